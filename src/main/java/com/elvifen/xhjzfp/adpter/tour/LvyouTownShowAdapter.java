/*
 * Binds town-level summary rows (a name with a one-character initial, plus project, household,
 * population and money figures) and opens TourProjectActivity on tap. The type string set at
 * construction picks the name field, the extra labels and which code the click sends. houseFlag
 * switches tap navigation off. convert only forwards to bind, and all state is fixed in the
 * constructor.
 */
package com.elvifen.xhjzfp.adpter.tour;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.javabean.LvyouTownBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;

import java.util.List;

public class LvyouTownShowAdapter extends BaseQuickAdapter<LvyouTownBean.DataBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Matched against fixed category strings in bind and sent as the type1 extra; bind calls
     * equals on it, so it must not be null.
     */
    private String type;
    private String code;
    private boolean houseFlag=false;

    @Override
    protected void convert(BaseViewHolder helper, LvyouTownBean.DataBean item) {
        bind(helper, item);
    }

    public LvyouTownShowAdapter(Context mContext, int layoutResId, List<LvyouTownBean.DataBean> data,String type,String code,boolean houseFlag) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.type=type;
        this.code=code;
        this.houseFlag = houseFlag;
    }
    protected void bind(final BaseViewHolder holder, final LvyouTownBean.DataBean bean){
        // For 项目建设投入 rows the name and initial come from type2; every other type uses the village
        // name.
        if (type.equals("项目建设投入")) {
            holder.setText(R.id.tv_lvyouvillagename,bean.getType2());
            // substring throws on a null or empty name. The catch then skips the initial and its
            // circle background, leaving that view as it was.
            try {
                holder.setText(R.id.tv_townname_one,bean.getType2().substring(0,1));
                holder.setBackgroundRes(R.id.tv_townname_one,R.drawable.villagecircleview);
            }catch (Exception e){

            }
        }else {
            holder.setText(R.id.tv_lvyouvillagename,bean.getVillage_name());
            try {
                holder.setText(R.id.tv_townname_one,bean.getVillage_name().substring(0,1));
                holder.setBackgroundRes(R.id.tv_townname_one,R.drawable.villagecircleview);
            }catch (Exception e){

            }
        }
        if (type.equals("务工增收")) {
            holder.setText(R.id.tv_gangwei,"提供岗位主体:"+bean.getType2());//岗位主体
        }else {
            // setGone with false hides the view, so the job-provider line is set only for 务工增收 and
            // hidden for every other type.
            holder.setGone(R.id.tv_gangwei,false);
        }
        if (type.equals("就业培训")) {
            holder.setText(R.id.tv_lvyouprojecttag,"培训次数(次)");
            holder.setVisible(R.id.ll_peixun,false);
        }
        holder.setText(R.id.tv_lvyouprojectnum,bean.getNum());//项目数

        holder.setText(R.id.poorlist_tv_housenum,bean.getHouse_num());//覆盖户数
        holder.setText(R.id.tv_lvyoupersonnum,bean.getPersons());//覆盖人口

        holder.setText(R.id.poorlist_tv_money,bean.getMoney());//资金数
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when houseFlag is false.
                if(!houseFlag){
                    Intent intent=new Intent(mContext,TourProjectActivity.class);
                    intent.putExtra("type1",type);
                    // The project-investment type sends the adapter's own code with code_type "1".
                    // Other types send the tapped row's village code with "2".
                    if (type.equals("项目建设投入")) {
                        intent.putExtra("code",code);
                        intent.putExtra("code_type","1");
                    }else {
                        intent.putExtra("code",bean.getVillage_code());//村级别传的是code
                        intent.putExtra("code_type","2");
                    }
                    intent.putExtra("type2",bean.getType2());
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
