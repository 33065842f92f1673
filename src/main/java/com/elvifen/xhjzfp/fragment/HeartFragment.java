/*
 * Lists the entries for one household, fetched by posting the house code from the fragment
 * arguments to a remote endpoint. initData starts the first request, builds the adapter over
 * heartList and sets up the list. A successful reply is parsed with Gson and replaces heartList's
 * contents in place, and then the adapter is told to redraw. Pull-to-refresh sends the request
 * again, while load-more only ends its spinner. If the house code is empty or absent, no request
 * is sent.
 */
package com.elvifen.xhjzfp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.HeartPoorAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.HeartPoorEntity;
import com.elvifen.xhjzfp.supportpoor.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 贫困F的心扶页
 */
public class HeartFragment extends BaseFrgment {
    @Bind(R.id.recycle_layout)
    XRecyclerView xRecyclerView;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * Stays null until initData reads it; loadHeartPoorData sends nothing while it is null or
     * empty.
     */
    private String houseCode=null;
    private HeartPoorAdapter heartAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled here and never
     * reassigned.
     */
    private List<HeartPoorEntity.HeartBean> heartList = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview,container,false);
    }

    @Override
    public void initData() {
        houseCode = getArguments().getString("house_code");
        // Runs before the adapter exists. The response comes back later and writes into heartList,
        // the same list the adapter below is given, and then notifies the adapter.
        loadHeartPoorData();

        //填充adapter
        heartAdapter = new HeartPoorAdapter(getContext(), R.layout.itme_heartpoor,heartList);
        //设置recycle的布局管理者
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);

        //设置下拉刷新，加载更多的样式
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request runs asynchronously, so refreshComplete stops the spinner before the
                // reply comes back; the list updates whenever the reply arrives.
                loadHeartPoorData();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();

            }
        });
        //设置view
        xRecyclerView.setAdapter(heartAdapter);

    }

    @Override
    public void initView() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 加载扶贫心数据
     */
    private void loadHeartPoorData() {
        //请求数据
        if(EmptyUtils.isNotEmpty(houseCode)){
            // EmptyUtils.isNotEmpty is false for both null and "", so either one skips the request
            // entirely.
            com.lzy.okgo.OkGo.post("https://server.example/xhtpgj/Server/Api/Qrcode/tempBenefit")
                    .params("house_code",houseCode)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            Gson gson = new Gson();
                            // Assumes the body is JSON in the HeartPoorEntity shape that carries a
                            // code, because getCode() is compared below without a null check.
                            HeartPoorEntity retBean = gson.fromJson(body,HeartPoorEntity.class);
                            // Only code "100" counts as success: its entries replace the list.
                            // Any other code leaves the list and the loading layout unchanged.
                            if (retBean.getCode().equals("100")) {
                                mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                                heartList.clear();
                                // getData() has to return a non-null list for addAll to succeed.
                                heartList.addAll(retBean.getData());
                                heartAdapter.notifyDataSetChanged();
                                }
                        }

                    });
        }

    }
}
