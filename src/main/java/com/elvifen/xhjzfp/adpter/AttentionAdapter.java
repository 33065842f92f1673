/*
 * Binds each followed town, village or poor household to a row showing its name and a type label,
 * with a checkbox that starts checked. Unchecking asks the server to unfollow through
 * FollowDialog. Only when the server reports success is the item deleted from the local FollowDao
 * table, removed from the adapter's list and reported through OnCheckListener. Tapping the row
 * opens the detail screen chosen by the same type code.
 */
package com.elvifen.xhjzfp.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elvifen.xhjzfp.api.FollowDialog;
import com.elvifen.xhjzfp.api.ResultCallback;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.javabean.AttentionBean;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 我的关注：名称和类型（乡镇 / 村 / 贫困户）。点击打开对应详情页；取消勾选即取消关注并移出列表。
 */
public class AttentionAdapter extends CommonAdapter<AttentionBean.DataBean.ResultsBean> {
    /**
     * Used as the context for FollowDialog, FollowDao and the detail intents.
     */
    private Activity mActivity;
    private OnCheckListener onCheckListener;

    public AttentionAdapter(Activity activity, int layoutId, List<AttentionBean.DataBean.ResultsBean> datas) {
        super(activity, layoutId, datas);
        mActivity = activity;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    protected void convert(ViewHolder holder, final AttentionBean.DataBean.ResultsBean bean, int position) {
        holder.setText(R.id.attention_name, bean.getName());
        // Type "1" is a town and "2" a village. Any other value, null included, is labelled as a
        // poor household, matching the click branch below.
        holder.setText(R.id.attention_type, "1".equals(bean.getType()) ? "乡镇" : "2".equals(bean.getType()) ? "村" : "贫困户");
        CheckBox checkBox = holder.getView(R.id.attention_check);
        // Clearing the listener first stops setChecked on a recycled row from firing the previous
        // row's unfollow handler.
        checkBox.setOnCheckedChangeListener(null);
        // Every row is a followed item, so the box is always drawn checked.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle, in either direction, sends an unfollow for this code.
                new FollowDialog(mActivity, new ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals("取消关注成功")) {
                            // The id comes from Long.parseLong of the code, so the code must be
                            // all digits or this throws NumberFormatException.
                            FollowDao.getInstance(mActivity).delete(new FollowBean(Long.parseLong(bean.getCode()), bean.getCode(), bean.getType()));
                            mDatas.remove(bean);
                            if (onCheckListener != null) {
                                onCheckListener.onCheck(false);
                            }
                        }
                        // This also runs on failure, where rebinding redraws the row checked again
                        // and undoes the user's uncheck.
                        notifyDataSetChanged();
                    }
                }).unfollow(bean.getCode());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Each type starts a different activity with its own extra keys: towncode and
                // townname, code and name, or housecode alone.
                if ("1".equals(bean.getType())) {
                    intent = new Intent(mActivity, TownDetailActivity.class);
                    intent.putExtra("towncode", bean.getCode());
                    intent.putExtra("townname", bean.getName());
                } else if ("2".equals(bean.getType())) {
                    intent = new Intent(mActivity, VillgeDetailActivity.class);
                    intent.putExtra("code", bean.getCode());
                    intent.putExtra("name", bean.getName());
                } else {
                    intent = new Intent(mActivity, PoorListDetailActivity.class);
                    intent.putExtra("housecode", bean.getCode());
                }
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Receives false after a row has been unfollowed and removed from the list.
     */
    public interface OnCheckListener {
        void onCheck(Boolean isCheck);
    }
}
