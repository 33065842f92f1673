/*
 * Shows a page-by-page list of detail items in an XRecyclerView, where a long press edits or
 * deletes an item. newInstance packs six strings into the arguments, and initData unpacks them,
 * builds the presenter and asks for page 1. Each page arrives through showList, the BasicView
 * callback that appends items to detailList and redraws. Pull-to-refresh, a RefreshEvent for the
 * same group and load-more all go back through presenter.loadBasicList with the shared page
 * counter. Editing opens a picture or video editor with an EditUpBean built from the item;
 * deleting posts a remove request and drops the item when the server answers with status 100.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.ProjectDetailDelegate;
import com.elvifen.xhjzfp.adpter.poor.ProjectPlanAdapter;
import com.elvifen.xhjzfp.api.BasicHousePresenter;
import com.elvifen.xhjzfp.api.BasicView;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class BasicFragment extends BaseFrgment implements BasicView {


    @Bind(R.id.recycle_layout)
    XRecyclerView basicRecycle;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    /**
     * code, codeType, group, mTag, fromTag and isLvyou are filled from the arguments in initData
     * and reused as request parameters and as Intent extras for the editors.
     */
    private String code;
    private String codeType;
    private BasicHousePresenter presenter;
    /**
     * Backing list for the adapter; it is cleared on every full reload, extended by showList and
     * indexed with position-1 by the long-press handlers.
     */
    private ArrayList<BasicBean.DataBean.DetailBean> detailList;
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter;
    private String group;
    private String mTag;
    private String fromTag;
    private String isLvyou;

    /**
     * Page number of the most recent request; set to 1 on every full reload and advanced by
     * onLoadMore before its request is sent.
     */
    private int page = 1;

    /**
     * The keys written here must match the ones initData reads, for example "codetype" in lower
     * case.
     */
    public static BasicFragment newInstance(String code, String codeType, String group,String tag,String from,String lvyou) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("codetype", codeType);
        args.putString("group", group);
        args.putString("tag", tag);
        args.putString("from", from);
        args.putString("lvyou", lvyou);
        BasicFragment fragment = new BasicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // attachToRoot is not used and false is passed, so the inflated view is returned
        // unattached.
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
    }

    @Override
    public void initData() {
        // getArguments is null unless the fragment was given arguments, as newInstance does, and
        // then the next line throws.
        Bundle bundle = getArguments();
        code = bundle.getString("code");
        codeType = bundle.getString("codetype");
        group = bundle.getString("group");
        mTag = bundle.getString("tag");
        fromTag = bundle.getString("from");
        isLvyou = bundle.getString("lvyou");
        presenter = new BasicHousePresenter(getContext(), this);
        // Paired with the call in onDestroyView; both run on EventBus.getDefault().
        EventBus.getDefault().register(this);
        // detailList must exist before initView builds the adapter over it; resetting page keeps
        // this first request at page 1.
        detailList = new ArrayList<>();
        page = 1;
        // Asks for page 1; the items reach the view through showList.
        presenter.loadBasicList(code, codeType, group, page);
    }

    @Override
    public void initView() {

        // The adapter is built over detailList; every later change to that list is followed by
        // notifyDataSetChanged to redraw the rows.
        adapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter(getContext(), detailList);
        // Two item delegates are registered, and each row is drawn by the delegate that accepts
        // its item.
        adapter.addItemViewDelegate(new ProjectDetailDelegate(getContext(), "basic",true));
        adapter.addItemViewDelegate(new ProjectPlanAdapter(getContext(), "basic",true));

        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            // A long press opens a centered sheet whose choice decides between editing and
            // deleting the item in that row.
            @Override
            public boolean onItemLongClick(View view, final RecyclerView.ViewHolder holder, final int position) {

                // which is 0 for the first entry and 1 for the second; only 0 opens an editor, and
                // any other value goes to the delete confirmation.
                List<String> list = new ArrayList();
                list.add("编辑");
                list.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int which) {
                        // the list position counts the refresh header, hence position-1
                        if (which==0){
                            // file_type "1" sends the item to the picture editor; any other value
                            // goes to the video editor, and a null file_type throws here.
                            if (detailList.get(position-1).getFile_type().equals("1")){
                                Intent intent = new Intent(getContext(), UploadEditPicActivity.class);
                                // The editor gets the same six values plus the item id, with some
                                // keys differing from the argument keys, such as codeadd for code.
                                intent.putExtra("group", group);
                                intent.putExtra("codeadd", code);
                                intent.putExtra("codetypeTag", codeType);
                                intent.putExtra("lvyou", isLvyou);
                                intent.putExtra("tag", mTag);
                                intent.putExtra("tag_where", fromTag);
                                intent.putExtra("id", detailList.get(position-1).getId());
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean detailBean = detailList.get(position-1);
                                editUpBean.setTitle(detailBean.getTitle());
                                editUpBean.setContent(detailBean.getDescribe());
                                // Any exception in this block, such as a null lvyou list, is
                                // caught and dropped, so the editor still opens with title and
                                // content set.
                                try{
                                    List<BasicBean.DataBean.LvyouBean> lvyou = detailList.get(position-1).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeans = new ArrayList<>();
                                    if (lvyou.size()>0){
                                        // Splits the first lvyou value on the em dash into at most
                                        // six type fields: "A—B—C" sets type1 to A, type2 to B and
                                        // type3 to C, and parts beyond the sixth are ignored.
                                        String[] parts = lvyou.get(0).getValue().split("—");
                                        for (int i=0;i<parts.length;i++){
                                            if (i==0){
                                                editUpBean.setType1(parts[0]);
                                            }else if (i==1){
                                                editUpBean.setType2(parts[1]);
                                            }else if (i==2){
                                                editUpBean.setType3(parts[2]);
                                            }else if (i==3){
                                                editUpBean.setType4(parts[3]);
                                            }else if (i==4){
                                                editUpBean.setType5(parts[4]);
                                            }else if (i==5){
                                                editUpBean.setType6(parts[5]);
                                            }
                                        }
                                    }
                                    editUpBean.setWriteBeans(writeBeans);
                                }catch (Exception e){

                                }
                                List<ImageFileBean> list = new ArrayList<>();
                                // Copies each file's url and id into an ImageFileBean; setFileKeys
                                // runs once, on the last index, so an item with no files leaves
                                // the file keys unset.
                                for (int i=0;i<detailBean.getFile().size();i++){
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(detailBean.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(detailBean.getFile().get(i).getId());
                                    list.add(imageFileBean);
                                    if (i==detailBean.getFile().size()-1){
                                        editUpBean.setFileKeys(list);
                                    }
                                }
                                // EditUpBean goes into the Intent as an extra, so it must be
                                // Serializable or Parcelable.
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }else {
                                // Builds the EditUpBean exactly as the picture branch does; only
                                // the target activity differs.
                                Intent intent = new Intent(getContext(), UploadEditVideoActivity.class);
                                intent.putExtra("group", group);
                                intent.putExtra("codeadd", code);
                                intent.putExtra("codetypeTag", codeType);
                                intent.putExtra("lvyou", isLvyou);
                                intent.putExtra("tag", mTag);
                                intent.putExtra("tag_where", fromTag);
                                intent.putExtra("id", detailList.get(position-1).getId());
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean detailBean = detailList.get(position-1);
                                editUpBean.setTitle(detailBean.getTitle());
                                editUpBean.setContent(detailBean.getDescribe());
                                try{
                                    List<BasicBean.DataBean.LvyouBean> lvyou = detailList.get(position-1).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeans = new ArrayList<>();
                                    if (lvyou.size()>0){
                                        String[] parts = lvyou.get(0).getValue().split("—");
                                        for (int i=0;i<parts.length;i++){
                                            if (i==0){
                                                editUpBean.setType1(parts[0]);
                                            }else if (i==1){
                                                editUpBean.setType2(parts[1]);
                                            }else if (i==2){
                                                editUpBean.setType3(parts[2]);
                                            }else if (i==3){
                                                editUpBean.setType4(parts[3]);
                                            }else if (i==4){
                                                editUpBean.setType5(parts[4]);
                                            }else if (i==5){
                                                editUpBean.setType6(parts[5]);
                                            }
                                        }
                                    }
                                    editUpBean.setWriteBeans(writeBeans);
                                }catch (Exception e){

                                }
                                List<ImageFileBean> list = new ArrayList<>();
                                for (int i=0;i<detailBean.getFile().size();i++){
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(detailBean.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(detailBean.getFile().get(i).getId());
                                    list.add(imageFileBean);
                                    if (i==detailBean.getFile().size()-1){
                                        editUpBean.setFileKeys(list);
                                    }
                                }
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }
                        }else {
                            // Deletion happens only after the positive button of this
                            // confirmation.
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    // The stored login supplies user_id and access_token, which
                                    // are sent with the item id.
                                    LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getLoginData();
                                        // Inside this callback, this is the dialog listener
                                        // object, so that is what tag(this) tags the request with,
                                        // not the fragment.
                                        com.lzy.okgo.OkGo.post("https://api.example/xhtpgj/Server/Api/detailed/remove")
                                        .tag(this)
                                        .params("id", detailList.get(position-1).getId())
                                        .params("user_id", userData.getUser_id() + "")
                                        .params("access_token", userData.getAccess_token())
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    try {
                                                        // Status "100" is treated as success: the item at
                                                        // the same position-1 index is removed and the list
                                                        // redrawn. Any other status only shows the server
                                                        // message.
                                                        String status = JsonResponseParser.parseResultCode(s);
                                                        if ("100".equals(status)){
                                                            Toast.makeText(getContext(), "删除"+JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                            detailList.remove(position-1);
                                                            adapter.notifyDataSetChanged();
                                                        }else {
                                                            Toast.makeText(getContext(), JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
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
                // Returning true consumes the long press.
                return true;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        basicRecycle.setLayoutManager(layoutManager);
        basicRecycle.setRefreshProgressStyle(22);
        basicRecycle.setLoadingMoreProgressStyle(22);
        basicRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Full reload: the list is emptied and redrawn before page 1 is requested, so old
                // rows are not mixed with new ones. refreshComplete is called right away, not when
                // the new data arrives.
                detailList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadBasicList(code, codeType, group, page);
                basicRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // After a 300 ms delay the page counter moves on and the next page is requested;
                // after the first load, the first load-more asks for page 2. showList appends that
                // page and calls loadMoreComplete.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page++;
                        presenter.loadBasicList(code, codeType, group, page);
                    }
                }, 300);
            }
        });
    }

    @Override
    public void bindAdapter() {
        // Attaches the adapter built in initView to the list.
        basicRecycle.setAdapter(adapter);
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind runs the generated binder's unbind, which sets basicRecycle and
        // mLayoutLoadinglayout to null.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDeleteStart() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    /**
     * With no threadMode given, EventBus delivers this event on the thread that posts it.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.isRefresh()) {
            // The comparison is done on the string form of getGroup(), so a group of 3 matches the
            // group string "3". A match reloads from page 1, the same way onRefresh does.
            if (group.equals(event.getGroup() + "")) {
                detailList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadBasicList(code, codeType, group, page);
            }
        }
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onLoadMoreDone() {

    }

    @Override
    public void showList(List<BasicBean.DataBean.DetailBean> list, boolean empty) {
        // Items are appended only when empty is false. An empty result only sets the loading
        // layout to Empty and does not call loadMoreComplete.
        if (empty) {
            mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
        } else {
            // Success shows the list content; new items go after those already loaded.
            mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
            detailList.addAll(list);
            adapter.notifyDataSetChanged();
            // loadMoreComplete ends the footer's loading state started by onLoadMore.
            basicRecycle.loadMoreComplete();
        }
    }
}
