/*
 * Lists the towns for one poverty-relief category and opens a town's analysis page when a row is
 * tapped. initData reads the typename and type2 extras, maps the category name to a numeric code,
 * and wires up an adapter that shares dataList with the activity. loadData posts the stored user's
 * credentials with both type values and appends the returned rows to that same list. Tapping a row
 * passes the town's code, its name and the category code on to TownAnalyzeActivity.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.TownTourListAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouListBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TourTownListActivity extends BaseActivity {
    @Bind(R.id.dynamiac_recycle)
    XRecyclerView mRecycleview;

    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLoadinglyout;

    /**
     * The adapter holds this same list, so appending here and then notifying the adapter is how
     * rows reach the screen.
     */
    private List<LvyouListBean.DataBean> dataList = new ArrayList<>();

    private TownTourListAdapter adapter;

    private List<Integer> colorList = new ArrayList<>();

    private String typeName;

    private String subType;

    /**
     * Stays 0 when typename matches none of the three names checked in initData.
     */
    private int typeCode = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        mLoadinglyout.setStatus(LoadingLayout.Success);

        colorList.add(Color.rgb(255,64,73));
        colorList.add(Color.rgb(114,178,1));
        colorList.add(Color.rgb(171,120,186));
        colorList.add(Color.rgb(0,201,170));
        colorList.add(Color.rgb(8,169,242));
        colorList.add(Color.rgb(255,140,17));
        colorList.add(Color.rgb(11,114,211));
        colorList.add(Color.rgb(79,205,96));


        //获取传递过来的类型名，据此决定传给下一页的 position
        typeName = getIntent().getStringExtra("typename");
        // The typename extra must be present, because equals is called on it; for example "资源入股增收"
        // sets typeCode to 4.
        if (typeName.equals("产业增收")){
            typeCode = 2;
        }
        if (typeName.equals("资源入股增收")){
            typeCode = 4;
        }
        if (typeName.equals("就业培训")){
            typeCode = 5;
        }

        subType = getIntent().getStringExtra("type2");


        adapter = new TownTourListAdapter(R.layout.item_town_pie_wugong, dataList,typeName);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(linearLayoutManager);

        mRecycleview.setAdapter(adapter);

        // Pull-refresh and load-more are both off, so the single request in loadData is the only
        // source of rows.
        mRecycleview.setLoadingMoreEnabled(false);
        mRecycleview.setPullRefreshEnabled(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TourTownListActivity.this,TownAnalyzeActivity.class);
                // The click position is taken as one past the dataList index, so a reported
                // position of 1 reads dataList.get(0).
                intent.putExtra("towncode",dataList.get(position -1).getTown_code());
                intent.putExtra("townname",dataList.get(position -1).getTown_name());
                // Sent as "position"; TownAnalyzeActivity hands it to its first tab's fragment.
                intent.putExtra("position",typeCode);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        // The title is subType, read from the type2 extra, so initData must have run before this.
        new TitleBar2(this)
                .setTitle(subType)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    public void loadData() {


        // The credentials come from the stored login and are sent with the category and the
        // subtype.
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();

        com.lzy.okgo.OkGo.post("https://server.example/Server/Api/lvyou/county_detail")
                .params("user_id",userData.getUser_id())
                .params("access_token",userData.getAccess_token())
                .params("type",typeName)
                .params("type2",subType)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a code of "100" adds rows; any other code leaves the list
                            // unchanged, and a response that cannot be parsed as JSON is only
                            // logged.
                            if(jsonObject.getString("code").equals("100")){
                                LvyouListBean listBean = new Gson().fromJson(s, LvyouListBean.class);
                                List<LvyouListBean.DataBean> rows = listBean.getData();
                                // Rows are appended rather than replaced, so calling loadData
                                // again would add the same towns a second time.
                                dataList.addAll(rows);
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onMyClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; they are null until this runs.
        ButterKnife.bind(this);

    }
}
