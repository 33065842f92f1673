/*
 * Lists the current user's own submissions, one page at a time, filtered by the review status
 * given to newInstance. initData builds a multi-type adapter over detailList from two row
 * delegates, each extended with showDateAndStatus. load fetches a page: "100" selects the
 * unfiltered request and any other value the per-status one. On success the page is parsed with
 * Gson into detailList, which the adapter and the loader share and which is cleared only when page
 * 1 arrives.
 */
package com.elvifen.xhjzfp.fragment.usercenter;

import android.os.Bundle;

import com.google.gson.Gson;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.ProjectDetailDelegate;
import com.elvifen.xhjzfp.adpter.poor.ProjectPlanAdapter;
import com.elvifen.xhjzfp.fragment.PagedListFragment;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的发布：按审核状态（"100" 全部，"0" 待审核，"1" 已通过，"2" 未通过，"127" 已删除）列出自己提交的记录
 */
public class MinePublishFragment extends PagedListFragment {
    private List<BasicBean.DataBean.DetailBean> detailList = new ArrayList<>();
    private String status;

    public static MinePublishFragment newInstance(String status) {
        MinePublishFragment fragment = new MinePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        status = getArguments().getString("status");
        // 图片记录和视频记录各用原有的条目，标题后加上日期，补上未通过、已删除两种状态
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter<BasicBean.DataBean.DetailBean> multi = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<>(getContext(), detailList);
        // Both delegates receive the same records; which one draws a given record is decided
        // inside the delegate classes.
        multi.addItemViewDelegate(new ProjectDetailDelegate(getContext(), "basic", true) {
            @Override
            public void convert(ViewHolder holder, BasicBean.DataBean.DetailBean detail, int position) {
                super.convert(holder, detail, position);
                showDateAndStatus(holder, detail);
            }
        });
        multi.addItemViewDelegate(new ProjectPlanAdapter(getContext(), "basic", true) {
            @Override
            public void bindItem(ViewHolder holder, BasicBean.DataBean.DetailBean item, int position) {
                super.bindItem(holder, item, position);
                showDateAndStatus(holder, item);
            }
        });
        adapter = multi;
        initRecycle(true);
    }

    /**
     * created_time is read as seconds and turned into milliseconds by appending three zeros, e.g.
     * "1500000000" becomes 1500000000000. A null or non-numeric time makes Long.parseLong throw
     * NumberFormatException.
     */
    private void showDateAndStatus(ViewHolder holder, BasicBean.DataBean.DetailBean detail) {
        String date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(detail.getCreated_time() + "000")));
        holder.setText(R.id.tv_project_name, detail.getTitle() + "\n" + date);
        // Only statuses "2" and "127" replace the status text and background; every other status
        // keeps what the parent delegate drew.
        if ("2".equals(detail.getStatus()) || "127".equals(detail.getStatus())) {
            holder.setText(R.id.tv_project_status, "2".equals(detail.getStatus()) ? "未通过" : "已删除");
            holder.setImageResource(R.id.img_background, R.mipmap.status_no);
        }
    }

    @Override
    protected void load(final int loadPage) {
        ApiClient apiClient = new ApiClient(getContext());
        // Status "100" means all records and uses the unfiltered request. The result code checked
        // below also uses "100", and there the code treats it as success.
        Observable<String> request = "100".equals(status) ? apiClient.getMineDetailedList(loadPage)
                : apiClient.getMineDetailedListByStatus(status, loadPage);
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The reply can arrive after the fragment's view is gone, when the layouts can no
                // longer be updated, so it is dropped.
                if (getView() == null) {
                    return;
                }
                // Ends the load-more state before parsing, so it stops whether the reply succeeds
                // or fails.
                mRecycleLayout.loadMoreComplete();
                try {
                    if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                        // Page 1 is a refresh and replaces the list; later pages append to it.
                        if (loadPage == 1) {
                            detailList.clear();
                        }
                        detailList.addAll(new Gson().fromJson(s, BasicBean.class).getData().getDetail());
                        adapter.notifyDataSetChanged();
                        // Empty is judged on the whole accumulated list, not on the page just
                        // received.
                        mLoadingLayout.setStatus(detailList.isEmpty() ? LoadingLayout.Empty : LoadingLayout.Success);
                    } else {
                        mLoadingLayout.setStatus(LoadingLayout.Error);
                    }
                } catch (JSONException e) {
                    mLoadingLayout.setStatus(LoadingLayout.Error);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only a failed first page switches to the no-network view. A failed later page
                // leaves the rows already loaded on screen.
                if (getView() != null && loadPage == 1) {
                    mLoadingLayout.setStatus(LoadingLayout.No_Network);
                }
            }
        });
    }
}
