/*
 * Fills one ranking row per list entry with a name, an optional town name, pending and approved
 * counts and a sort number. The type string given at construction picks which name fields are
 * filled.
 */
package com.elvifen.xhjzfp.adpter.rank;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.RankBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RankAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<RankBean.DataBean.ListBean> {
    private String type;

    public RankAdapter(Context context, int layoutResId, List<RankBean.DataBean.ListBean> data, String type) {
        super(context, layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder helper, RankBean.DataBean.ListBean item, int position) {
        // Type "2" fills only the name. Type "3" also shows and fills the town name. Any other
        // type leaves both name views untouched.
        if ("2".equals(type)) {
            helper.setText(R.id.rank_name, item.getName());
        } else if ("3".equals(type)) {
            helper.setVisible(R.id.rank_townname, true);
            helper.setText(R.id.rank_townname,item.getTown_name());
            helper.setText(R.id.rank_name, item.getName());
        }
        helper.setText(R.id.rank_status_doing, "待审核："+item.getNot_reviewed());
        helper.setText(R.id.rank_status_done, "已通过："+item.getNormal());
        // Shows the position as passed in, followed by a dot, so position 4 reads "4.".
        helper.setText(R.id.rank_sort, position+".");

    }
}
