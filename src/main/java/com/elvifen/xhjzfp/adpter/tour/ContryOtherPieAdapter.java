/*
 * Binds each string item to a row by writing the same fixed text into tv_lvyoutype, ignoring the
 * item itself; the protected constructor passes layout id 0.
 */
package com.elvifen.xhjzfp.adpter.tour;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.supportpoor.R;

public class ContryOtherPieAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    protected ContryOtherPieAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bind(helper, item);
    }
    protected void bind(final BaseViewHolder holder, String item){
        holder.setText(R.id.tv_lvyoutype,"我是测试数据");

    }
}
