package com.elvifen.xhjzfp.adpter;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.HeartPoorEntity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.a.b.a.c;
import com.zhy.a.b.a_2;

import java.util.List;

/**
 * 贫困户心扶页的条目：标题与内容。
 */
public class HeartPoorAdapter extends a_2<HeartPoorEntity.HeartBean> {

    public HeartPoorAdapter(Context context, int layoutId, List<HeartPoorEntity.HeartBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void a(c holder, HeartPoorEntity.HeartBean heart, int position) {
        holder.n(R.id.heart_title, heart.getTitle());
        holder.n(R.id.heart_value, heart.getValue());
    }
}
