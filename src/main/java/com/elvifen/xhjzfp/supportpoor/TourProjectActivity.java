/*
 * Lists the individual projects of one type page by page, with search, refresh, edit and delete.
 * initData reads type1, type2, code and code_type from the intent, registers with EventBus and
 * issues the first loadProjects call. Refresh, load-more, search and RefreshEvent all lead into
 * loadProjects, which appends server results to houseList. For type 项目建设投入 the search keyword is
 * sent as type3 and type2 is added to the request; for other types the keyword goes in house_name.
 * Each reset clears houseList and sets page back to 1 before loading.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.tour.Project_detaisAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvoyuProject_listBean;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用的项目详情展示界面
 */

public class TourProjectActivity extends BaseActivity {
    /**
     * 项目的展示列表
     */
    @Bind(R.id.dynamiac_recycle)
    XRecyclerView mDynamiacRecycle;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    @Bind(R.id.search_view)
    CustomSearchView mSearchView;
    private Project_detaisAdapter detailAdapter;
    /**
     * Backing list for detailAdapter; click callbacks read it at position - 1.
     */
    private List<LvoyuProject_listBean.DataBean.HouseBean> houseList = new ArrayList<>();
    public LoginBean.DataBean loginUser;
    /**
     * Next page to request; starts at 1 and is set back to 1 by every refresh, search and
     * RefreshEvent.
     */
    private int page = 1;
    private String typeName,typeName2,codeType,code;
    /**
     * Last trimmed search text, reused by pull-to-refresh and load-more so paging stays within the
     * same search.
     */
    private String keyword = "";
    /**
     * Index of the first-level type among the four known names, passed on to
     * PoorLvyouDetailActivity; any other name leaves it at 0.
     */
    private int typePosition = 0;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_title_serch_xrecycle);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so RefreshEvent posts reach this activity only
        // while it lives.
        EventBus.getDefault().register(this);
        loginUser =  LoginStorage.getInstance(TourProjectActivity.this).getUserData();
        codeType = getIntent().getStringExtra("code_type");
        code = getIntent().getStringExtra("code");
        typeName2 = getIntent().getStringExtra("type2");
        typeName = getIntent().getStringExtra("type1");
        // type1 must be present, because a switch on a null String throws NullPointerException;
        // e.g. 务工增收 maps to 1 and 就业培训 to 3.
        switch (typeName){
            case "产业增收":
                typePosition = 0;
                break;
            case "务工增收":
                typePosition =1;
                break;
            case "资源入股增收":
                typePosition =2;
                break;
            case "就业培训":
                typePosition = 3;
                break;
        }
        detailAdapter = new Project_detaisAdapter(TourProjectActivity.this,R.layout.item_projecttype, houseList,typeName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TourProjectActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDynamiacRecycle.setLayoutManager(layoutManager);

        // First load: page 1 with empty house_name and type3 filters.
        loadProjects(page,"","");
        mDynamiacRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh clears rows and restarts at page 1 but keeps the current keyword,
                // sending it as house_name or as type3 depending on the type.
                houseList.clear();
                detailAdapter.notifyDataSetChanged();
                page = 1;
                loadProjects(page,typeName.equals("项目建设投入") ? "" : keyword,typeName.equals("项目建设投入") ? keyword : "");
                mDynamiacRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so the first load-more asks for page 2 and
                // its rows are appended after page 1's.
                page++;
                loadProjects(page,typeName.equals("项目建设投入") ? "" : keyword,typeName.equals("项目建设投入") ? keyword : "");
                mDynamiacRecycle.loadMoreComplete();
            }
        });
        mDynamiacRecycle.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of 项目建设投入 open no detail screen; other rows open PoorLvyouDetailActivity
                // with the house code and typePosition.
                if (!(typeName).equals("项目建设投入")){
                    Intent intent = new Intent(TourProjectActivity.this,PoorLvyouDetailActivity.class);
                    // The row is read at position - 1, so the click position is taken to be one
                    // past the houseList index.
                    intent.putExtra("housecode",houseList.get(position-1).getHouse_code());
                    intent.putExtra("position",typePosition);
                    startActivity(intent);
                }

            }
        });
        detailAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter,View view, final int position) {
                // Two-entry sheet: which 0 edits, any other index goes to delete.
                List<String> operations = new ArrayList<>();
                operations.add("编辑");
                operations.add("删除");
                DialogUIUtils.showCenterSheet(TourProjectActivity.this, operations, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int which) {
                        if (which==0){
                            // Only items with file_type 1 can be edited; others get a toast saying
                            // projects that contain video can't be edited yet.
                            if (houseList.get(position-1).getFile_type().equals("1")){
                                // The edit screen receives fixed flag extras plus house code,
                                // detailed id and type name, and an EditUpBean prefilled with the
                                // item's description, type1 to type6 and files.
                                Intent intent = new Intent(TourProjectActivity.this, UploadEditPicActivity.class);
                                intent.putExtra("group","2");
                                intent.putExtra("codeadd",houseList.get(position-1).getHouse_code());
                                intent.putExtra("codetypeTag","4");
                                intent.putExtra("lvyou","1");
                                intent.putExtra("tag","1");
                                intent.putExtra("tag_where","basic");
                                intent.putExtra("type",typeName);
                                intent.putExtra("id",houseList.get(position-1).getDetailed_id());
                                EditUpBean editUpBean = new EditUpBean();
                                LvoyuProject_listBean.DataBean.HouseBean houseBean = houseList.get(position-1);
                                editUpBean.setTitle("旅游开发带动");
                                editUpBean.setContent(houseBean.getDescribe());
                                editUpBean.setType1(houseBean.getType1());
                                editUpBean.setType2(houseBean.getType2());
                                editUpBean.setType3(houseBean.getType3());
                                editUpBean.setType4(houseBean.getType4());
                                editUpBean.setType5(houseBean.getType5());
                                editUpBean.setType6(houseBean.getType6());
                                List<ImageFileBean> fileKeys = new ArrayList<ImageFileBean>();
                                // Files are copied as url and id pairs; setFileKeys runs only on
                                // the last pass, so with an empty file list the bean gets no key
                                // list at all.
                                for (int i = 0; i<houseBean.getFile().size();i++){
                                    ImageFileBean fileBean = new ImageFileBean();
                                    fileBean.setFileUrl(houseBean.getFile().get(i).getUrl());
                                    fileBean.setFilekey(houseBean.getFile().get(i).getId());
                                    fileKeys.add(fileBean);
                                    if (i==houseBean.getFile().size()-1){
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data",editUpBean);
                                startActivity(intent);
                            }else{
                                ToastUtils.showShortToast("暂时不能编辑包含视频的项目");
                            }

                        }else{
                            // Delete asks for confirmation first; only onPositive sends the remove
                            // request with the item's detailed id and the stored user's
                            // credentials.
                            DialogUIUtils.showMdAlert(TourProjectActivity.this, "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener() {
                                @Override
                                public void onPositive() {

                                    LoginBean.DataBean user =  LoginStorage.getInstance(TourProjectActivity.this).getUserData();
                                    OkGo.post("https://server.example/Server/Api/detailed/remove")
                                            .tag(this)
                                            .params("id",houseList.get(position - 1).getDetailed_id())
                                            .params("user_id",""+user.getUser_id())
                                            .params("access_token",user.getAccess_token())
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    try {
                                                        // On result code 100 the item is removed locally and
                                                        // the toast puts 删除 before the server message; any
                                                        // other code shows only the server message.
                                                        if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                                            Toast.makeText(TourProjectActivity.this, "删除" + JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                            // position is the value captured when the long press
                                                            // happened, applied with the same one-off shift as
                                                            // the click handlers.
                                                            houseList.remove(position - 1);
                                                            adapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(TourProjectActivity.this, JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();

                        }

                    }

                    @Override
                    public void onBottomBtnClick() {
                    }
                }).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
//        判断展示的是哪个项目的数据
        if (typeName.equals("项目建设投入")){
            // The hint matches the filter used: 项目建设投入 searches by title, other types by person
            // name.
            mSearchView.setHinttext("请根据标题进行搜索");
        }else{
            mSearchView.setHinttext("请输入人名进行搜索");
        }
        mSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                // Submitting trims the query, clears rows and loads page 1; e.g. "  abc " becomes
                // house_name abc for most types, or type3 abc for 项目建设投入.
                keyword = query.trim();
                houseList.clear();
                if(typeName.equals("项目建设投入")){
                    page =1;
                    loadProjects(page,"",keyword);
                }else{
                    page =1;
                    loadProjects(page,keyword,"");
                }

                // This notify shows the cleared list at once; new rows arrive later through the
                // notify inside loadProjects.
                detailAdapter.notifyDataSetChanged();

            }

            @Override
            public void onQueryTextChange(String newText) {
                // Typing reloads only when the trimmed text becomes empty, bringing back the
                // unfiltered list; non-empty text waits for submit.
                keyword = newText.trim();
                if (EmptyUtils.isEmpty(keyword)){
                    houseList.clear();
                    if(typeName.equals("项目建设投入")){
                        page =1;
                        loadProjects(page,"",keyword);
                    }else{
                        page =1;
                        loadProjects(page,keyword,"");
                    }

                    detailAdapter.notifyDataSetChanged();
                    return;
                }
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        new TitleBar2(this).setTitle("项目个数").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, RefreshEvent posts no longer reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh event reloads page 1 with no filter, while keyword keeps its old value for later
     * refresh and load-more calls.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event){
        if (event.isRefresh()){
            houseList.clear();
            detailAdapter.notifyDataSetChanged();
            page =1;
            loadProjects(page,"","");
        }
    }

    /**
     * houseName and title are the two filter slots; callers put the keyword in exactly one of them
     * and leave the other empty.
     */
    private void loadProjects(int page,String houseName,String title) {

        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        // User id, token, page and both filters are always sent, even when a filter is empty.
        com.lzy.okgo.request.PostRequest request = OkGo.post("https://server.example/Server/Api/lvyou/projectList_In_one")
                .params("user_id", user.getUser_id())
                .params("page", page)
                .params("access_token", user.getAccess_token())
                .params("house_name",houseName)
                .params("type3",title);
        // 项目建设投入 additionally sends type2; other types send only type1, code and code_type.
        if (typeName.equals("项目建设投入")){
            request.params("code",code)
                    .params("code_type",codeType)
                    .params("type1",typeName)
                    .params("type2",typeName2);
        }else{
            request.params("type1", typeName)
                    .params("code", code)
                    .params("code_type",codeType);
        }
        request.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Only code 100 is parsed; rows are appended and never replaced, so callers
                    // clear houseList before asking for page 1.
                    if (json.getString("code").equals("100")) {
                        LvoyuProject_listBean listBean = new Gson().fromJson(s, LvoyuProject_listBean.class);
                        List<LvoyuProject_listBean.DataBean.HouseBean> list = listBean.getData().getHouse();
                        houseList.addAll(list);
                        // total_num "0" switches the loading layout to its empty state; any other
                        // value shows the list.
                        if (listBean.getData().getTotal_num().equals("0")){
                            mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
                        }else{
                            mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                        }

                        detailAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mDynamiacRecycle, mLayoutLoadinglayout and mSearchView through
        // TourProjectActivity$$ViewBinder, matching each @Bind field by id.
        ButterKnife.bind(this);
    }
}
