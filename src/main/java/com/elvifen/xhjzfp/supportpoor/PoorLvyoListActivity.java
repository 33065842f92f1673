/*
 * Shows a searchable, paged list of houses fetched from a house_list endpoint, filtered by the
 * type, town and village given in the launching intent. loadHouses posts one page request and
 * appends the returned houses to the list the adapter shares. A search submit, a cleared query or
 * a pull-to-refresh first empties that list and returns to page 1. Load-more asks for the next
 * page with the current keyword. A LoadingLayout switches to its success or error state according
 * to the server's result code.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.LvyouHouseAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouHouseListBean;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class PoorLvyoListActivity extends BaseActivity {

    @Bind(R.id.loadinglyout)
    LoadingLayout mLoadinglyout;
    @Bind(R.id.customSearchView)
    CustomSearchView mCustomSearchView;
    @Bind(R.id.recycleview)
    XRecyclerView mRecyclePoorlist;

    private LvyouHouseAdapter adapter;

    /**
     * Page last requested. loadHouses takes the page as a parameter, so this field only tracks
     * where load-more continues.
     */
    private int page = 1;

    private List<LvyouHouseListBean.DataBean.HouseBean> houses = new ArrayList<>();
    /**
     * Keyword reused by refresh and load-more, so paging keeps the current search filter.
     */
    private String searchKeyword = "";
    private String type;
    private String townCode;
    private String villageCode;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_poor_lvyo_list);
    }

    @Override
    public void initData() {

        // These extras are sent unchanged as type, town_code and village_code. An absent extra
        // leaves its field null.
        type = getIntent().getStringExtra("type");
        townCode = getIntent().getStringExtra("town_code");
        villageCode = getIntent().getStringExtra("village_code");

        // Requests the first page with no keyword. Rows are added when the response arrives.
        loadHouses("",1);

        adapter = new LvyouHouseAdapter(this,R.layout.item_lvyoupoorlist,houses);

        mCustomSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                // A submitted " well " becomes the keyword "well". Page goes back to 1 and the
                // list is emptied before page 1 is fetched.
                searchKeyword = query.trim();
                page = 1;
                houses.clear();
                loadHouses(searchKeyword, 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryTextChange(String newText) {
                // Typing alone never sends a request; only clearing the text reloads the
                // unfiltered first page. The trimmed text is still kept as the keyword for later
                // refresh and load-more.
                searchKeyword = newText.trim();
                if (EmptyUtils.isEmpty(searchKeyword)) {
                    page = 1;
                    houses.clear();
                    adapter.notifyDataSetChanged();
                    loadHouses("",1);
                }
            }
        });
    }

    @Override
    public void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclePoorlist.setLayoutManager(layoutManager);

        mRecyclePoorlist.setRefreshProgressStyle(15);
        mRecyclePoorlist.setLoadingMoreProgressStyle(15);
        mRecyclePoorlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                houses.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadHouses(searchKeyword,1);
                mRecyclePoorlist.refreshComplete();
            }
            @Override
            public void onLoadMore() {
                // After 300 ms the next page is requested with the current keyword, for example
                // page 2 after page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadHouses(searchKeyword,page);
                    }
                }, 300);
            }
        });

        mRecyclePoorlist.setAdapter(adapter);

    }

    @Override
    public void initToolbar() {
        TitleBar2 titleBar2 = new TitleBar2(this);
        titleBar2.setTitle("受益信息列表").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPager() {

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * keyword is sent as the name parameter and page as page. The user id and access token are
     * read from LoginStorage on every call.
     */
    private void loadHouses(String keyword,int page){
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/house_list")
                .params("user_id", user.getUser_id())
                .params("name",keyword)
                .params("access_token", user.getAccess_token())
                .params("town_code",townCode)
                .params("village_code",villageCode)
                .params("onlymine", "1")
                .params("type",type)
                .params("page", page)
                .execute(new com.lzy.okgo.callback.StringCallback(){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Called first so the load-more footer stops for every successful HTTP
                        // reply, even when the result code is an error or parsing throws.
                        mRecyclePoorlist.loadMoreComplete();
                        try {
                            // Only result code "100" counts as success. Houses are appended, never
                            // replacing rows, so callers clear the list before requesting page 1.
                            if (JsonResponseParser.parseResultCode(s).equals("100")){
                                mLoadinglyout.setStatus(LoadingLayout.Success);
                                LvyouHouseListBean houseList = new Gson().fromJson(s, LvyouHouseListBean.class);
                                houses.addAll(houseList.getData().getHouse());
                                adapter.notifyDataSetChanged();
                            }else{
                                // The rows stay as they were and the layout shows its error state.
                                mLoadinglyout.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            // A JSONException is only logged. The rows and the layout status stay
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
