/*
 * Binds village-level summary rows and, on tap, opens TourProjectActivity for the row's type2
 * value. The type string decides which bean fields feed the project, population and name views:
 * 务工增收 reads num, persons and house_name, and every other type reads project_num, person_num and
 * type2. houseFlag, set at construction, switches tap navigation off; convert only forwards to
 * bind.
 */
package com.elvifen.xhjzfp.adpter.tour;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouVillageBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;

import java.util.List;

public class LvyouVillageShowAdapter extends BaseQuickAdapter<LvyouVillageBean.DataBean,BaseViewHolder> {
    private Context mContext;
    private String type;
    private String parentCode;
    /**
     * Sent as the code extra on tap; it is the same for every row of this adapter.
     */
    private String code;
    private boolean houseFlag=false;

    @Override
    protected void convert(BaseViewHolder helper, LvyouVillageBean.DataBean item) {
        bind(helper, item);
    }

    public LvyouVillageShowAdapter(Context mContext,int layoutResId, List<LvyouVillageBean.DataBean> data,String type,String parentCode,String code,boolean houseFlag) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.type=type;
        this.parentCode=parentCode;
        this.code=code;
        this.houseFlag = houseFlag;
    }


    protected void bind(final BaseViewHolder holder, final LvyouVillageBean.DataBean bean){
        // Household count and money are filled the same way for every type.
        holder.setText(R.id.poorlist_tv_housenum,bean.getHouse_num());
        holder.setText(R.id.poorlist_tv_money,bean.getMoney());
        if (!type.equals("务工增收")) {
            holder.setText(R.id.tv_lvyouprojectnum,bean.getProject_num());
            holder.setText(R.id.tv_lvyoupersonnum,bean.getPerson_num());
            holder.setText(R.id.tv_lvyouvillagename,bean.getType2());
            // A null or empty name makes substring throw. The catch leaves the initial view and
            // its background unchanged.
            try {
                holder.setText(R.id.tv_townname_one,bean.getType2().substring(0,1));
                holder.setBackgroundRes(R.id.tv_townname_one,R.drawable.villagecircleview);
            }catch (Exception e){

            }
        }else {
            holder.setText(R.id.tv_lvyouprojectnum,bean.getNum());
            holder.setText(R.id.tv_lvyoupersonnum,bean.getPersons());
            holder.setText(R.id.tv_lvyouvillagename,bean.getHouse_name());
            try {
                holder.setText(R.id.tv_townname_one,bean.getHouse_name().substring(0,1));
                holder.setBackgroundRes(R.id.tv_townname_one,R.drawable.villagecircleview);
            }catch (Exception e){

            }
        }
        // For 就业培训 the project label becomes a training count and ll_peixun is made invisible.
        // Other types leave both as the layout or a prior bind set them.
        if (type.equals("就业培训")) {
            holder.setText(R.id.tv_lvyouprojecttag,"培训次数(次)");
            holder.setVisible(R.id.ll_peixun,false);

        }
        if (type.equals("务工增收")) {
            // setGone with true makes tv_gangwei visible before its job-provider text is set; for
            // every other type the view is hidden.
            holder.setGone(R.id.tv_gangwei,true);
            holder.setText(R.id.tv_gangwei,"提供岗位主体:"+bean.getType2());
        }else {
            holder.setGone(R.id.tv_gangwei,false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the project list only when houseFlag is false. It always passes the
                // adapter's code with code_type "2", whatever the type.
                if(!houseFlag){
                    Intent intent=new Intent(mContext,TourProjectActivity.class);
                    intent.putExtra("type1",type);//项目类型
                    intent.putExtra("type2",bean.getType2());//村名
                    intent.putExtra("code",code);
                    intent.putExtra("code_type","2");
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
