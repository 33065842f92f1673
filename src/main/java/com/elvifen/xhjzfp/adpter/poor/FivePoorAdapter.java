/*
 * Binds people records to RecyclerView rows, writing name, organisation, job title and mobile
 * number, plus a type label that is shown only when present.
 */
package com.elvifen.xhjzfp.adpter.poor;

import android.content.Context;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class FivePoorAdapter extends CommonAdapter<FiveBean.DataBean.FivePoorPerson> {
    public FivePoorAdapter(Context context, int layoutId, List<FiveBean.DataBean.FivePoorPerson> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FiveBean.DataBean.FivePoorPerson person, int position) {
        holder.setText(R.id.fiveone_poorname, person.getName());
        // Visibility is set in both branches because rows are recycled. Without the hide in the
        // else branch, a reused row would keep showing the previous person's type label.
        if (EmptyUtils.isNotEmpty(person.getType_name())) {
            holder.setText(R.id.fiveone_position, person.getType_name());
            holder.setVisible(R.id.fiveone_position, true);
        } else {
            holder.setVisible(R.id.fiveone_position,false);
        }
        holder.setText(R.id.fiveone_address,person.getCompany());
        holder.setText(R.id.fiveone_zhiwu,person.getPosition());
        holder.setText(R.id.fiveone_phone,person.getMobile());
    }
}
