/*
 * Binds each house bean to one list row through the zhy CommonAdapter. The name, type, num, money
 * and persons values go into text views, and the first attached file's URL is loaded into the icon
 * with Glide. A click on the row opens PoorLvyouDetailActivity and passes the bean's code under
 * the extra "housecode". The stored context serves both the image load and the activity start.
 */
package com.elvifen.xhjzfp.adpter.tour;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvifen.xhjzfp.javabean.LvyouHouseListBean;
import com.elvifen.xhjzfp.supportpoor.PoorLvyouDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class LvyouHouseAdapter extends CommonAdapter<LvyouHouseListBean.DataBean.HouseBean> {

    /**
     * Context given at construction; Glide loads and the detail-activity Intent both use it.
     */
    private Context mContext;

    public LvyouHouseAdapter(Context context, int layoutId, List<LvyouHouseListBean.DataBean.HouseBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }


    @Override
    protected void convert(ViewHolder holder, final LvyouHouseListBean.DataBean.HouseBean data, int position) {
        holder.setText(R.id.poorlist_tv_name,data.getName());
        // Any exception while setting the type text is dropped, so the fields after it are still
        // bound.
        try {
            holder.setText(R.id.poorlist_tv_status, data.getType());
        }catch (Exception e){}
        holder.setText(R.id.poorlist_tv_projectnum, data.getNum());
        holder.setText(R.id.poorlist_tv_money, data.getMoney());
        holder.setText(R.id.poorlist_tv_poornum, data.getPersons());
        // Only the first file's URL is shown. An empty file list leaves the icon view as it was.
        if (data.getFile().size()>0){
            Glide.with(mContext).load(data.getFile().get(0).getUrl())
                    .into((ImageView)holder.getView(R.id.ic_pooricon));
        }
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,PoorLvyouDetailActivity.class);
                // The listener reads the final parameter, so each row sends its own bean's code.
                intent.putExtra("housecode",data.getCode());
                mContext.startActivity(intent);
            }
        });
    }
}
