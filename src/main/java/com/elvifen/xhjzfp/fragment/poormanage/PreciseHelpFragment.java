/*
 * Shows a paged, pull-to-refresh list of detail records for one code, code type and group, and
 * lets a long press edit or delete a record. `initData` reads the arguments, creates the presenter
 * and asks for page 1. The presenter answers through `showList`, which appends rows to `dataList`,
 * the list the adapter was built over. Pull-down, load-more and a matching `RefreshEvent` all
 * issue further `loadDetailList` calls driven by the page counter. Editing packs the record into
 * an `EditUpBean` and opens a picture or video upload screen; deleting posts to the server and
 * drops the row locally on success.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Implements `BasicView` so the presenter can push results back. Of those callbacks, only
 * `showList` does any work here.
 */
public class PreciseHelpFragment extends BaseFrgment implements BasicView {

    @Bind(R.id.recycle_layout)
    XRecyclerView xrecyclePrecisehelp;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    /**
     * `code`, `codeType` and `group` come from the arguments and are passed unchanged to every
     * load request and every edit intent.
     */
    private String code;
    private String codeType;
    private String group;
    /**
     * Page for the next request. It starts at 1, is reset to 1 by pull-down refresh and by a
     * matching `RefreshEvent`, and is incremented just before each load-more request.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter, so changes here plus a notify call are all the list
     * needs. Clicked positions are read back as `dataList.get(position - 1)`.
     */
    private List<BasicBean.DataBean.DetailBean> dataList;
    private BasicHousePresenter presenter;
    private MultiItemTypeAdapter adapter;

    /**
     * The bundle keys written here are the ones `initData` reads back. Changing one side without
     * the other leaves that field null.
     */
    public static PreciseHelpFragment newInstance(String code,String codeType, String group){
        PreciseHelpFragment fragment=new PreciseHelpFragment();
        Bundle bundle=new Bundle();
        bundle.putString("code",code);
        bundle.putString("code_type",codeType);
        bundle.putString("group",group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_onlyrecycleview,container,false);
    }

    @Override
    public void initData() {
        // Relies on the bundle set by `newInstance`; without arguments, `getArguments` returns
        // null and the next line throws.
        Bundle arguments = getArguments();
        code = arguments.getString("code");
        codeType = arguments.getString("code_type");
        group = arguments.getString("group");
        presenter = new BasicHousePresenter(getContext(), this);
        // Registration is paired with the unregister in `onDestroy`. `RefreshEvent`s can arrive at
        // any point between the two.
        EventBus.getDefault().register(this);
        // Must exist before `initView`, because the adapter is constructed over this same list
        // reference.
        dataList = new ArrayList<>();
        // The first load always asks for page 1 directly, while the `page` field already holds 1.
        presenter.loadDetailList(code,codeType,group,1);
    }

    @Override
    public void initView() {
        // Wraps `dataList` itself rather than a copy, so `showList`, refresh and delete all mutate
        // what the adapter renders.
        adapter = new MultiItemTypeAdapter<>(getContext(),dataList);
        adapter.addItemViewDelegate(new ProjectDetailDelegate(getContext(), "help", true));
        adapter.addItemViewDelegate(new ProjectPlanAdapter(getContext(), "help", true));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, RecyclerView.ViewHolder holder, final int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The order of these entries sets the `which` index in the sheet callback: 0 is
                // edit and 1 is delete.
                List<String> data = new ArrayList<String>();
                data.add("编辑");
                data.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), data, new com.dou361.dialogui.listener.DialogUIItemListener() {

                    @Override
                    public void onBottomBtnClick() {

                    }

                    @Override
                    public void onItemClick(CharSequence text, int which) {
                        // Only index 0 edits; any other index falls through to the delete
                        // confirmation.
                        if (which == 0) {
                            //编辑记录
                            if(dataList.get(position-1).getFile_type().equals("1")){
                                Intent intent = new Intent(getContext(), UploadEditPicActivity.class);
                                intent.putExtra("group", group);
                                intent.putExtra("codeadd", code);
                                intent.putExtra("codetypeTag", codeType);
                                intent.putExtra("lvyou", "0");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where","basic");
                                intent.putExtra("id", dataList.get(position - 1).getId());
                                // The bean carries the record's title, description, up to six type
                                // values and its files into the editor as the "data" extra.
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean detailBean = dataList.get(position - 1);
                                editUpBean.setTitle(detailBean.getTitle());
                                editUpBean.setContent(detailBean.getDescribe());
                                // If reading or splitting the first `lvyou` entry throws (for
                                // example a null list), the type fields and `setWriteBeans` are
                                // both skipped silently. The intent is still sent.
                                try {
                                    final List<BasicBean.DataBean.LvyouBean> lvyou = dataList.get(position - 1).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeans=new ArrayList<>();
                                    if (lvyou.size()>0) {
                                        String value = lvyou.get(0).getValue();
                                        // The value is split on an em dash. For example, "A—B—C"
                                        // sets `Type1`=A, `Type2`=B and `Type3`=C. Pieces beyond
                                        // the sixth are ignored, and a value with no dash fills
                                        // only `Type1`.
                                        String[] split = value.split("—");
                                        for (int i = 0; i < split.length; i++) {
                                            if (i == 0) {
                                                editUpBean.setType1(split[0]);
                                            } else if (i == 1) {
                                                editUpBean.setType2(split[1]);
                                            } else if (i == 2) {
                                                editUpBean.setType3(split[2]);
                                            } else if (i == 3) {
                                                editUpBean.setType4(split[3]);
                                            } else if (i == 4) {
                                                editUpBean.setType5(split[4]);
                                            } else if (i == 5) {
                                                editUpBean.setType6(split[5]);
                                            }
                                        }
                                    }
                                    // Always an empty list here, because nothing is added to
                                    // `writeBeans` above.
                                    editUpBean.setWriteBeans(writeBeans);
                                } catch (Exception e) {
                                }
                                List<ImageFileBean> fileKeys = new ArrayList<ImageFileBean>();
                                // Builds one `ImageFileBean` per attached file, copying the file's
                                // url and its id as the key.
                                for (int i = 0; i < detailBean.getFile().size(); i++) {
                                    ImageFileBean beanFile = new ImageFileBean();
                                    String fileUrl = detailBean.getFile().get(i).getUrl();
                                    beanFile.setFileUrl(fileUrl);
                                    String filekey = detailBean.getFile().get(i).getId();
                                    beanFile.setFilekey(filekey);
                                    fileKeys.add(beanFile);
                                    // The list is handed over only on the last iteration. With
                                    // three files it is set at i == 2 holding all three entries.
                                    // With no files, `setFileKeys` is never called.
                                    if (i == detailBean.getFile().size() - 1) {
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }else{
                                // Mirrors the picture branch step for step, with the same extras
                                // and the same bean assembly. Only the target activity differs.
                                Intent intent = new Intent(getContext(), UploadEditVideoActivity.class);
                                intent.putExtra("group", group);
                                intent.putExtra("codeadd", code);
                                intent.putExtra("codetypeTag", codeType);
                                intent.putExtra("lvyou", "0");
                                intent.putExtra("tag", "3");
                                intent.putExtra("tag_where","basic");
                                intent.putExtra("id", dataList.get(position - 1).getId());
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean detailBean = dataList.get(position - 1);
                                editUpBean.setTitle(detailBean.getTitle());
                                editUpBean.setContent(detailBean.getDescribe());
                                try {
                                    final List<BasicBean.DataBean.LvyouBean> lvyou = dataList.get(position - 1).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeans=new ArrayList<>();
                                    if (lvyou.size()>0){
                                        String value = lvyou.get(0).getValue();
                                        String[] split = value.split("—");
                                        for (int i = 0; i < split.length; i++) {
                                            if (i == 0) {
                                                editUpBean.setType1(split[0]);
                                            } else if (i == 1) {
                                                editUpBean.setType2(split[1]);
                                            } else if (i == 2) {
                                                editUpBean.setType3(split[2]);
                                            } else if (i == 3) {
                                                editUpBean.setType4(split[3]);
                                            } else if (i == 4) {
                                                editUpBean.setType5(split[4]);
                                            } else if (i == 5) {
                                                editUpBean.setType6(split[5]);
                                            }
                                        }
                                    }
                                    editUpBean.setWriteBeans(writeBeans);
                                } catch (Exception e) {
                                }
                                List<ImageFileBean> fileKeys = new ArrayList<ImageFileBean>();
                                for (int i = 0; i < detailBean.getFile().size(); i++) {
                                    ImageFileBean beanFile = new ImageFileBean();
                                    String fileUrl = detailBean.getFile().get(i).getUrl();
                                    beanFile.setFileUrl(fileUrl);
                                    String filekey = detailBean.getFile().get(i).getId();
                                    beanFile.setFilekey(filekey);
                                    fileKeys.add(beanFile);
                                    if (i == detailBean.getFile().size() - 1) {
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }
                        } else {
                            //删除弹窗
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener(){
                                @Override
                                public void onPositive() {
                                    // The stored login supplies the user id and access token that
                                    // the remove request sends alongside the record id.
                                    LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
                                    // The request is tagged with the dialog listener instance, so
                                    // any cancel-by-tag has to use that same object.
                                    com.lzy.okgo.OkGo.post("https://app.example/app/Server/Api/detailed/remove")
                                            .tag(this)
                                            .params("id",dataList.get(position-1).getId())
                                            .params("user_id",""+userData.getUser_id())
                                            .params("access_token",userData.getAccess_token())
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    try {
                                                        // Only a parsed result code of "100" counts as
                                                        // success. Any other code just shows the server's
                                                        // message and leaves the list untouched.
                                                        if ("100".equals(JsonResponseParser.parseResultCode(s))){
                                                            Toast.makeText(getContext(), "删除"+JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                            // Uses the position captured at long-press time. If
                                                            // the list changed while the request was in flight
                                                            // (say a refresh cleared it), this index may point
                                                            // at a different row or be out of range.
                                                            dataList.remove(position-1);
                                                            adapter.notifyDataSetChanged();
                                                        }else {
                                                            Toast.makeText(getContext(), JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        // A response that cannot be parsed is only logged;
                                                        // the user sees no toast.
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

                }).show();
                return true;
            }
        });
        // A vertical linear layout, so rows stack in `dataList` order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrecyclePrecisehelp.setLayoutManager(layoutManager);
        xrecyclePrecisehelp.setRefreshProgressStyle(22);//设置下拉刷新样式
        xrecyclePrecisehelp.setLoadingMoreProgressStyle(22);//设置上拉加载更多样式
        xrecyclePrecisehelp.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadDetailList(code,codeType,group,page);
                // Called right after the request is issued, so the pull-down header closes before
                // the new rows arrive via `showList`.
                xrecyclePrecisehelp.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Waits 300 ms before asking for the next page. The footer is released later, in
                // `showList`, only when a non-empty page comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载更多
                        page++;
                        presenter.loadDetailList(code,codeType,group,page);
                    }
                }, 300);
            }
        });

    }

    @Override
    public void bindAdapter() {
        // Attaches the adapter that `initView` built, so `initView` has to have run first.
        xrecyclePrecisehelp.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder. The list and adapter fields
        // survive until the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in `onDestroy` rather than `onDestroyView`. Events can therefore still reach
        // `onEventMainThread` while the fragment has no view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event){
        if (event.isRefresh()) {
            // Converts the event's group to a string before comparing. A group of 5 matches only
            // when this fragment's group is "5", and a null event group becomes "null".
            if (group.equals(""+event.getGroup())) {
                // Same reset sequence as pull-down refresh: clear, notify, page back to 1, then
                // reload page 1 for this fragment's filters only.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadDetailList(code, codeType, group, page);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {
    }

    /**
     * empty switches the loading layout to its Empty state and appends nothing, even when earlier
     * pages are already shown. Otherwise rows are appended and the load-more footer is released.
     */
    @Override
    public void showList(List<BasicBean.DataBean.DetailBean> list,boolean empty) {
        if (empty) {
            // Leaves `dataList` as it was, so on a later page the earlier rows stay in the list
            // even though the layout now shows its Empty state.
            mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
        }else{
            mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
            // Appends rather than replaces. Refresh paths clear `dataList` beforehand, so page 1
            // does not duplicate old rows.
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            xrecyclePrecisehelp.loadMoreComplete();
        }
    }

}
