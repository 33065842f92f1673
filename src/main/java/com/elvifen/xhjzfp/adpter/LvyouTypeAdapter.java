package com.elvifen.xhjzfp.adpter;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LvyouTypeBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c;

import java.util.List;

/**
 * Rows use only getName(), paired with R.id.text1, so the layout passed as layoutId must define
 * that id.
 */
public class LvyouTypeAdapter extends a_2<LvyouTypeBean> {


    public LvyouTypeAdapter(Context context, int layoutId, List<LvyouTypeBean> data) {
        super(context, layoutId, data);

    }

    @Override
    protected void a(c holder, LvyouTypeBean lvyouTypeBean, int position) {

        holder.m(R.id.text1, lvyouTypeBean.getName());

    }

}
