/*
 * Shows a refreshable list of house records fetched from a remote service for one village code,
 * and lets a long-pressed row be edited in an upload screen or deleted on the server. newInstance
 * packs the type, codes and flag into arguments, and initData reads them back, builds the adapter
 * over the shared houseList and issues the first load. Each load appends parsed records to
 * houseList and switches the loading layout to Empty, Success or Error. Pull-to-refresh and a
 * RefreshEvent from EventBus both clear the list before loading page 1. The fragment registers
 * with EventBus in initData and unregisters in onDestroyView.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.tour.PoorPersonLvyouAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.PoorLvyouData;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class WorkLvyouListPoorFragment extends BaseFrgment {

    @Bind(R.id.recycle_layout)
    XRecyclerView mRecycleLayout;
    private String type;
    private PoorPersonLvyouAdapter poorAdapter;
    /**
     * Handed to the adapter at construction. Loads append to it, refresh and RefreshEvent clear
     * it, and a confirmed delete removes from it, each followed by a notify call on the adapter.
     */
    private List<PoorLvyouData.DataBean.HouseBean> houseList = new ArrayList<>();
    private String townCode;
    private String villageCode;
    private ColumnChartView columnChart;
    private LoginBean.DataBean loginUser;
    private View headView;
    /**
     * Page number sent with each load. It starts at 1, is reset to 1 on pull-to-refresh and is
     * incremented by onLoadMore.
     */
    private int page = 1;
    private boolean house;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    /**
     * Arguments go into a Bundle so the fragment can be recreated with them. initData reads them
     * back under the same keys, with house defaulting to false.
     */
    public static WorkLvyouListPoorFragment newInstance(String type, String townCode, String villageCode,
                                                        boolean house) {
        WorkLvyouListPoorFragment fragment = new WorkLvyouListPoorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("town_code", townCode);
        bundle.putString("village_code", villageCode);
        bundle.putBoolean("house", house);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, attachToRoot);
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroyView. onEventMainThread receives RefreshEvent only
        // while the fragment is registered.
        EventBus.getDefault().register(this);
        // loginUser supplies the user_id and access_token for every load, so it must be set before
        // the loadHouses call at the end of this method.
        loginUser = LoginStorage.getInstance(getContext()).getUserData();
        type = getArguments().getString("type");
        townCode = getArguments().getString("town_code");
        villageCode = getArguments().getString("village_code");
        house = getArguments().getBoolean("house", false);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_pie, null);
        columnChart = ButterKnife.findById(headView, R.id.head_pie);
        // The adapter gets the same type string that each load sends as its type parameter.
        poorAdapter = new PoorPersonLvyouAdapter(getContext(), R.layout.item_poor_chanye, houseList, type);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleLayout.setLayoutManager(manager);
        mRecycleLayout.setLoadingMoreEnabled(false);
        mRecycleLayout.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // loadHouses only appends, so clearing first keeps page 1 from being added on top
                // of the old rows.
                houseList.clear();
                poorAdapter.notifyDataSetChanged();
                page = 1;
                loadHouses(page);
                mRecycleLayout.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the request is sent, so the counter moves whatever the
                // outcome of that load.
                page++;
                loadHouses(page);
                mRecycleLayout.loadMoreComplete();
            }
        });
        mRecycleLayout.setAdapter(poorAdapter);
        // A long press opens a two-entry sheet. Index 0 opens an edit screen for the pressed
        // record, and any other index asks for confirmation and then deletes it.
        poorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
                final List list = new ArrayList();
                list.add("编辑");
                list.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int index) {
                        // position is offset by one for the recycler view's refresh header
                        if (index == 0) {
                            // A file type of exactly "1" routes to UploadEditPicActivity, and any
                            // other value goes to UploadEditVideoActivity.
                            if (houseList.get(position - 1).getFile_type().equals("1")) {
                                Intent intent = new Intent(getContext(), UploadEditPicActivity.class);
                                // These fixed extras, plus the record's detailed id, are the same
                                // on both paths; the two paths differ only in the target activity.
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("lvyou", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                intent.putExtra("id", houseList.get(position - 1).getDetailed_id());
                                // EditUpBean carries the record's description and its six type
                                // fields so the edit screen can prefill them. The title is a fixed
                                // string.
                                EditUpBean editBean = new EditUpBean();
                                PoorLvyouData.DataBean.HouseBean data = houseList.get(position - 1);
                                editBean.setTitle("旅游开发带动");
                                editBean.setContent(data.getDescribe());
                                editBean.setType1(data.getType1());
                                editBean.setType2(data.getType2());
                                editBean.setType3(data.getType3());
                                editBean.setType4(data.getType4());
                                editBean.setType5(data.getType5());
                                editBean.setType6(data.getType6());
                                List<ImageFileBean> fileKeyList = new ArrayList<>();
                                // Each file becomes an ImageFileBean holding its url and id.
                                // setFileKeys runs only on the last iteration, so for three files
                                // the list is attached when j == 2, and a record with no files
                                // leaves the bean's file keys unset.
                                for (int j = 0; j < data.getFile().size(); j++) {
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(data.getFile().get(j).getUrl());
                                    imageFileBean.setFilekey(data.getFile().get(j).getId());
                                    fileKeyList.add(imageFileBean);
                                    if (j == data.getFile().size() - 1) {
                                        editBean.setFileKeys(fileKeyList);
                                    }
                                }
                                // The bean travels as an Intent extra, which requires EditUpBean
                                // to be Serializable or Parcelable for this putExtra call to
                                // compile.
                                intent.putExtra("data", editBean);
                                startActivity(intent);
                            } else {
                                // Same extras and the same bean construction as the picture path
                                // above.
                                Intent intent = new Intent(getContext(), UploadEditVideoActivity.class);
                                intent.putExtra("group", "2");
                                intent.putExtra("codeadd", villageCode);
                                intent.putExtra("codetypeTag", "4");
                                intent.putExtra("lvyou", "1");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                intent.putExtra("id", houseList.get(position - 1).getDetailed_id());
                                EditUpBean editBean = new EditUpBean();
                                PoorLvyouData.DataBean.HouseBean data = houseList.get(position - 1);
                                editBean.setTitle("旅游开发带动");
                                editBean.setContent(data.getDescribe());
                                editBean.setType1(data.getType1());
                                editBean.setType2(data.getType2());
                                editBean.setType3(data.getType3());
                                editBean.setType4(data.getType4());
                                editBean.setType5(data.getType5());
                                editBean.setType6(data.getType6());
                                List<ImageFileBean> fileKeyList = new ArrayList<>();
                                for (int j = 0; j < data.getFile().size(); j++) {
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(data.getFile().get(j).getUrl());
                                    imageFileBean.setFilekey(data.getFile().get(j).getId());
                                    fileKeyList.add(imageFileBean);
                                    if (j == data.getFile().size() - 1) {
                                        editBean.setFileKeys(fileKeyList);
                                    }
                                }
                                intent.putExtra("data", editBean);
                                startActivity(intent);
                            }
                        } else {
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？",
                                    new com.dou361.dialogui.listener.DialogUIListener() {
                                        @Override
                                        public void onPositive() {
                                            // User data is read fresh from LoginStorage when the
                                            // delete is confirmed, rather than taken from
                                            // loginUser.
                                            final LoginBean.DataBean userData =
                                                    LoginStorage.getInstance(getContext()).getUserData();
                                            // The remove request sends the record's detailed id
                                            // with the user's credentials. The row is removed
                                            // locally only after the server answers with code
                                            // "100".
                                            com.lzy.okgo.OkGo.post(
                                                    ("https://service.example/xhtpgj/Server/Api/detailed/remove"))
                                                    .tag(this)
                                                    .params("id", houseList.get(position - 1).getDetailed_id())
                                                    .params("user_id", "" + userData.getUser_id())
                                                    .params("access_token", userData.getAccess_token())
                                                    .execute(new com.lzy.okgo.callback.StringCallback() {
                                                        @Override
                                                        public void onSuccess(String s, Call call, Response response) {
                                                            try {
                                                                if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                                                    Toast.makeText(getContext(), "删除" + JsonResponseParser.parseMessage
                                                                            (s), Toast.LENGTH_SHORT).show();
                                                                    // Removes the same index whose id was sent to the
                                                                    // server, using the same header offset.
                                                                    houseList.remove(position - 1);
                                                                    // adapter is the one delivered to onItemLongClick,
                                                                    // and this listener is registered on poorAdapter.
                                                                    adapter.notifyDataSetChanged();
                                                                } else {
                                                                    Toast.makeText(getContext(), JsonResponseParser.parseMessage(s),
                                                                            Toast
                                                                                    .LENGTH_SHORT).show();
                                                                }
                                                            } catch (JSONException e) {
                                                                // A response that cannot be parsed is only logged,
                                                                // so no toast appears and the list is left
                                                                // unchanged.
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onNegative() {
                                            //点击取消按钮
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
        // The first load happens here, and it requests page 1 because page starts at 1.
        loadHouses(page);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onMyClick(View v) {


    }

    /**
     * Posts the query for one page and appends the results. Callers that want a fresh list clear
     * houseList first. The parameter shadows the field, so a load never changes the stored page
     * number.
     */
    private void loadHouses(int page) {
        com.lzy.okgo.OkGo.post(("https://service.example/xhtpgj/Server/Api/lvyou/house_detail"))
                .params("type", type)
                .params("page", page)
                .params("user_id", loginUser.getUser_id())
                .params("code", villageCode)
                .params("access_token", loginUser.getAccess_token())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A response whose code is not "100" leaves the list and shows the error
                            // status.
                            if (JsonResponseParser.parseResultCode(s).equals("100")) {
                                // Gson mapping happens only after the code check, so error
                                // responses are never mapped into PoorLvyouData.
                                PoorLvyouData dataBean = new Gson().fromJson(s, PoorLvyouData.class);
                                // Total_num is compared as a string. Exactly "0" shows the Empty
                                // state and leaves houseList as it is; any other value, such as
                                // "12", switches to Success and appends that page's house entries.
                                if (dataBean.getData().getTotal_num().equals("0")) {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
                                } else {
                                    mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                                    houseList.addAll(dataBean.getData().getHouse());
                                    poorAdapter.notifyDataSetChanged();
                                }

                            } else {
                                mLayoutLoadinglayout.setStatus(LoadingLayout.Error);
                            }
                        } catch (JSONException e) {
                            // On a parse failure only a stack trace is logged, and the loading
                            // layout keeps whatever status it had before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Any event whose isRefresh is true clears the list and loads page 1; events with false are
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.isRefresh()) {
            houseList.clear();
            poorAdapter.notifyDataSetChanged();
            loadHouses(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycleLayout.removeAllViews();
        // Registration happens in initData, so every view creation must be matched by this
        // unregister, because EventBus refuses to register a subscriber that is already
        // registered.
        EventBus.getDefault().unregister(this);
    }
}
