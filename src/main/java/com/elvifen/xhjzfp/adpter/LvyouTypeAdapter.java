/*
 * Binds a list of tour-type entries to an AbsListView-style row layout by writing each entry's
 * name into the row's text1 view.
 */
package com.elvifen.xhjzfp.adpter;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LvyouTypeBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LvyouTypeAdapter extends CommonAdapter<LvyouTypeBean> {


    public LvyouTypeAdapter(Context context, int layoutId, List<LvyouTypeBean> data) {
        super(context, layoutId, data);

    }

    @Override
    protected void convert(ViewHolder holder, LvyouTypeBean lvyouTypeBean, int position) {

        // The layout passed to the constructor must contain a view with id text1, or the name has
        // nowhere to go.
        holder.setText(R.id.text1, lvyouTypeBean.getName());

    }

}
