/*
 * Lists the villages of one town for tourism analysis. The town code comes from the fragment
 * arguments, and loadVillages posts it with the stored user id, access token and onlymine set to
 * "1". The village list in the reply is appended to villageList, which backs the adapter.
 * Pull-to-refresh clears the list and loads again, while loading more is turned off. onMyClick
 * opens SearchLvyouViewActivity for the same town when the search button is clicked, though
 * initData hides that button.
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
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.LvyouVillageAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouVillageListBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchLvyouViewActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class VillageAnalyzeListfragment extends BaseFrgment {

    @Bind(R.id.fragment_townlist)
    XRecyclerView recycle_town;
    @Bind(R.id.searchview_btn)
    LinearLayout mSearchviewBtn;
    private LinearLayoutManager layoutManager;
    private LvyouVillageAdapter adapter;
    private String townCode;
    /**
     * Backs the adapter and is changed in place; replies append to it, so a reload has to clear it
     * first, as onRefresh does.
     */
    private List<LvyouVillageListBean.DataBean.VillageBean> villageList = new ArrayList<>();
    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;

    /**
     * Stores the town code under "towncodeone", the key initData reads back.
     */
    public static VillageAnalyzeListfragment newInstance(String townCode) {
        VillageAnalyzeListfragment fragment = new VillageAnalyzeListfragment();
        Bundle bundle = new Bundle();
        bundle.putString("towncodeone", townCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.searchview_recycle, container, false);
    }

    @Override
    public void initData() {
        mSearchviewBtn.setVisibility(View.GONE);
        townCode = getArguments().getString("towncodeone");
        mSearchviewBtn.setOnClickListener(this);
        adapter = new LvyouVillageAdapter(getContext(), R.layout.item_lvyouvillagelist, villageList);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_town.setLayoutManager(layoutManager);
        // Loading more is off, which is why onLoadMore is empty.
        recycle_town.setLoadingMoreEnabled(false);
        recycle_town.setRefreshProgressStyle(22);
        recycle_town.setLoadingMoreProgressStyle(22);
        recycle_town.setFadingEdgeLength(5);
        recycle_town.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cleared before the request because onSuccess appends rather than replaces;
                // without this, each refresh would repeat every village.
                villageList.clear();
                adapter.notifyDataSetChanged();
                loadVillages();
                // Runs right after the request is queued; the list fills later, when onSuccess
                // appends the reply.
                recycle_town.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void loadData() {
        // The request starts before the adapter is attached; both use villageList, so whenever the
        // reply lands it goes into the list the adapter shows.
        loadVillages();
        recycle_town.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.searchview_btn:
                Intent intent = new Intent(getContext(), SearchLvyouViewActivity.class);
                // The search screen receives typetag "3" and this fragment's town code.
                intent.putExtra("typetag", "3");
                intent.putExtra("town_code", townCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Requests the town's villages and appends them to villageList; it never clears the list
     * itself, so callers that want a fresh list clear it first.
     */
    private void loadVillages() {
        LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/lvyou/village_list")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("town_code", townCode)
                .params("onlymine", "1")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // the views are unbound when the user left before the reply came
                        if (mLoadinglyout == null) {
                            return;
                        }
                        // Success is set for every response before the code is checked. A code
                        // other than "100" then switches it to Error.
                        mLoadinglyout.setStatus(LoadingLayout.Success);
                        String code = null;
                        try {
                            // JsonResponseParser reads the result code from the raw reply; a
                            // JSONException from it is printed, and the layout stays at Success.
                            code = JsonResponseParser.parseResultCode(s);
                            if (code.equals("100")) {
                                Gson gson = new Gson();
                                LvyouVillageListBean lvyouVillageListBean = gson.fromJson(s, LvyouVillageListBean.class);
                                // The villages sit under data.village in the reply.
                                List<LvyouVillageListBean.DataBean.VillageBean> villageBeanList = lvyouVillageListBean.getData().getVillage();
                                villageList.addAll(villageBeanList);
                                adapter.notifyDataSetChanged();
                            } else {
                                mLoadinglyout.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
