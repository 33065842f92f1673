/*
 * Binds each HeartBean to a row, with its title in heart_title and its value in heart_value; rows
 * have no click handling.
 */
package com.elvifen.xhjzfp.adpter;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.HeartPoorEntity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 贫困户心扶页的条目：标题与内容。
 */
public class HeartPoorAdapter extends CommonAdapter<HeartPoorEntity.HeartBean> {

    /**
     * Takes a plain Context because no screen is started from a row.
     */
    public HeartPoorAdapter(Context context, int layoutId, List<HeartPoorEntity.HeartBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HeartPoorEntity.HeartBean heart, int position) {
        holder.setText(R.id.heart_title, heart.getTitle());
        holder.setText(R.id.heart_value, heart.getValue());
    }
}
