/*
 * Lists the fund types and opens SpecialProjectActivity for the one tapped. initData starts the
 * type-list request and sets up the list with an empty backing list and an adapter. When the reply
 * arrives, the callback appends the types to that same list and notifies the adapter. typeList and
 * adapter are the state shared by the request callback and the item click handler.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lzy.okgo.callback.StringCallback;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.project.ProjectTypeAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.ProjectTypeBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目类型列表
 * */
public class ProjectTypeListActivity extends BaseActivity {
    @Bind(R.id.dynamiac_recycle)
    XRecyclerView mDynamiacRecycle;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * The callback adds to typeList and refreshes adapter without creating either, so both must
     * already be assigned when the response is delivered.
     */
    private ProjectTypeAdapter adapter;
    private List<ProjectTypeBean.TypeBean> typeList;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_xrecycle);
    }

    @Override
    public void initData() {
        // The request starts before typeList and adapter are assigned below. This relies on the
        // asynchronous reply arriving after initData has finished.
        loadTypeList();
        typeList = new ArrayList<>();
        adapter = new ProjectTypeAdapter(this, R.layout.itme_projecttype, typeList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh and load-more are both off, so the list is filled once, from the single
        // request.
        mDynamiacRecycle.setPullRefreshEnabled(false);
        mDynamiacRecycle.setLoadingMoreEnabled(false);
        mDynamiacRecycle.setLayoutManager(manager);
        mDynamiacRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(ProjectTypeListActivity.this, SpecialProjectActivity.class);
                // Click positions run one ahead of typeList, so position 1 opens the type at index
                // 0. The type's id is passed as the "type" extra.
                intent.putExtra("type",typeList.get(position-1).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle("资金类型");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onMyClick(View v) {

    }

    private void loadTypeList() {
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/special/speTypeList")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                ProjectTypeBean typeBean = gson.fromJson(s, ProjectTypeBean.class);
                List<ProjectTypeBean.TypeBean> data = typeBean.getData();
                // data is read before the code is checked, but it is used only when the code is
                // "100". In that case the loading layout switches to its success state and the
                // types are appended. Any other code leaves the loading layout in the state it was
                // in.
                if (typeBean.getCode().equals("100")) {
                    mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                    typeList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
