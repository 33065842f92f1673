/*
 * Shows one village's tourism households, limited to the current user's own, in a pull-to-refresh
 * list with a loading-state overlay. newInstance puts the village code into the arguments, and
 * initData reads it and builds the adapter over the shared houseList. initView sets up the list
 * and its refresh listener, and loadData starts the first request and attaches the adapter. Each
 * reply of loadHouseList appends to houseList and sets the overlay to Empty, Success or Error. A
 * refresh clears the list first. The search button opens a search screen scoped to the same
 * village.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.LvyouHouseAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouHouseListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchLvyouViewActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class PoorAnalyzeListFragment extends BaseFrgment {
    @Bind(R.id.fragment_townlist)
    XRecyclerView mRecyclePoorlist;
    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;

    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    private LvyouHouseAdapter adapter;
    /**
     * The adapter is built over this same instance, so this class only clears it or appends to it
     * and never assigns a new list.
     */
    private List<LvyouHouseListBean.DataBean.HouseBean> houseList=new ArrayList<>();
    private String villageCode;

    /**
     * Only "code" is read back, in initData; "type" is stored alongside it.
     */
    public static PoorAnalyzeListFragment newInstance(String code, String type) {
        PoorAnalyzeListFragment fragment = new PoorAnalyzeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return layoutInflater.inflate(R.layout.searchview_recycle, viewGroup, false);
    }

    @Override
    public void initData() {
        mSearchviewBtn.setOnClickListener(this);
        // Both the list request and the search intent read this field, so they always use the
        // village this fragment was created for.
        villageCode = getArguments().getString("code");
        adapter=new LvyouHouseAdapter(getActivity(), R.layout.item_lvyoupoorlist,houseList);
    }

    @Override
    public void initView() {
        //-----------------设置Recycleview布局管理器
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclePoorlist.setLayoutManager(layoutManager);
        //设置下拉刷新内容，和上拉加载
        mRecyclePoorlist.setLoadingMoreEnabled(false);
        mRecyclePoorlist.setRefreshProgressStyle(15);
        mRecyclePoorlist.setLoadingMoreProgressStyle(15);
        //刷新监听
        mRecyclePoorlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reply callback only appends, so clearing first keeps a refresh from showing
                // the same households twice.
                houseList.clear();
                adapter.notifyDataSetChanged();
                loadHouseList();
                // loadHouseList only starts the request, so the refresh indicator stops before the
                // reply arrives.
                mRecyclePoorlist.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void loadData() {
        loadHouseList();
        // The reply comes back later through a callback, so attaching the adapter after starting
        // the request still happens before houseList is filled.
        mRecyclePoorlist.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.searchview_btn:
                Intent intent = new Intent(getContext(), SearchLvyouViewActivity.class);
                intent.putExtra("typetag","4");
                intent.putExtra("villagecode",villageCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取农户列表（仅本人的）
     */
    private void loadHouseList() {
        // Credentials come from the stored login. Only result code "100" counts as success, and
        // any other code shows the Error overlay.
        LoginBean.DataBean userBean = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/xhtpgj/Server/Api/lvyou/house_list")
                .params("user_id",userBean.getUser_id())
                .params("access_token",userBean.getAccess_token())
                .params("village_code",villageCode)
                .params("onlymine","1")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            String code = JsonResponseParser.parseResultCode(s);
                            // Example: code "100" with total_num "0" shows Empty and leaves
                            // houseList unchanged, while code "100" with total_num "3" appends the
                            // returned house entries and shows Success.
                            if(code.equals("100")){
                                Gson gson=new Gson();
                                LvyouHouseListBean bean=gson.fromJson(s,LvyouHouseListBean.class);
                                if(bean.getData().getTotal_num().equals("0")){//查询成功 但是没有数据
                                    mLoadinglyout.setStatus(LoadingLayout.Empty);
                                }else{
                                    mLoadinglyout.setStatus(LoadingLayout.Success);
                                    houseList.addAll(bean.getData().getHouse());
                                    adapter.notifyDataSetChanged();
                                }
                            }else{//数据加载失败
                                mLoadinglyout.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
