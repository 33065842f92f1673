/*
 * Shows a list of basic items for the code and group passed to newInstance, with a long-press menu
 * to edit or delete each item. initData starts two loaders together: BasicHousePresenter pages
 * items into basicList for basicAdapter, and PoorDetailLoader fills persons and, for group "1", a
 * header list plus a footer of four text fields. Results come back through the BasicView and
 * DetailView callbacks, which only append, so every reload path (pull refresh and RefreshEvent)
 * first clears both lists and resets page to 1. initView must run before setupAdapter, because the
 * header uses personAdapter, which initView creates.
 */
package com.elvifen.xhjzfp.fragment.detailperson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.PoorDetailAdapter;
import com.elvifen.xhjzfp.adpter.poor.ProjectDetailDelegate;
import com.elvifen.xhjzfp.adpter.poor.ProjectPlanAdapter;
import com.elvifen.xhjzfp.api.BasicView;
import com.elvifen.xhjzfp.api.BasicHousePresenter;
import com.elvifen.xhjzfp.api.DetailView;
import com.elvifen.xhjzfp.api.PoorDetailLoader;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.BasicBean;
import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 基本情况 能有删除 与编辑功能
 */
public class PoorBasicFragment extends BaseFrgment implements DetailView, BasicView {

    /**
     * Latest info block from showDetail; it is read there for the four footer fields and used
     * nowhere else in the fragment.
     */
    private PoorDetailBean.DataBean.InfoBean info;
    private BasicHousePresenter basicListPresenter;
    /**
     * Backs basicAdapter. Loads append to it, so reload paths clear it first; long-press edit and
     * delete index into it by adapter position less the header rows.
     */
    private ArrayList<BasicBean.DataBean.DetailBean> basicList=new ArrayList<>();
    /**
     * Built in initView with two item delegates and attached to basicRecycle in setupAdapter.
     */
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter basicAdapter;

    @Bind(R.id.recycle_layout)
    XRecyclerView basicRecycle;
    /**
     * Both are read from the arguments in createView. code keys every load, edit and delete; group
     * "1" turns on the family header in setupAdapter and the footer text in showDetail.
     */
    private String code;
    private String group;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    private PoorDetailLoader detailLoader;
    /**
     * headerView, headRecycle and the four TextViews below are created only when group is "1"; for
     * other groups they stay null.
     */
    private View headerView;
    private XRecyclerView headRecycle;
    private PoorDetailAdapter personAdapter;
    /**
     * Backs personAdapter in the header list; showDetail appends to it.
     */
    private List<PoorDetailBean.DataBean.PersonBean> persons=new ArrayList<>();
    /**
     * Page for the next list request: reset to 1 on each reload, and increased by onLoadMore
     * before the delayed request reads it.
     */
    private int page=1;
    private TextView nameText;
    private TextView telText;
    private TextView zuzhiText;
    private TextView idCardText;

    /**
     * Puts code and group in the arguments Bundle, which Android keeps when it recreates the
     * fragment, rather than passing them to a constructor.
     */
    public static PoorBasicFragment newInstance(String code,String group){
        PoorBasicFragment fragment=new PoorBasicFragment();
        Bundle bundle=new Bundle();
        bundle.putString("code",code);
        bundle.putString("group",group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // getArguments returns null for a fragment not made by newInstance, so this line depends
        // on it; code and group must be set here before initData uses them.
        Bundle bundle=getArguments();
        code = bundle.getString("code");
        group = bundle.getString("group");
        return inflater.inflate(R.layout.layout_onlyrecycleview,container,false);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroyView; while registered, a RefreshEvent triggers a
        // full reload.
        EventBus.getDefault().register(this);
        basicListPresenter=new BasicHousePresenter(getContext(),this);
        // Page 1 of the list and the detail request start together and may finish in either order,
        // since each callback appends only to its own list.
        basicListPresenter.loadBasicList(code,"4",group,1);

        detailLoader=new PoorDetailLoader(this,getContext());
        detailLoader.loadPoorDetail(code);
    }

    @Override
    public void initView() {

        // Both delegates share basicAdapter; MultiItemTypeAdapter asks each delegate which items
        // it renders.
        basicAdapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<BasicBean.DataBean.DetailBean>(getContext(), basicList);
        basicAdapter.addItemViewDelegate(new ProjectDetailDelegate(getContext(),"basic",true));
        basicAdapter.addItemViewDelegate(new ProjectPlanAdapter(getContext(),"basic",true));

        basicAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            // A long press opens a two-entry sheet: entry 0 edits the item, and any other entry
            // asks for confirmation and then deletes it.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Adapter positions run ahead of indexes in basicList by the refresh row, and by the
                // family header when group is "1" (see setupAdapter). Edit and delete both use index.
                final int index = "1".equals(group) ? position - 2 : position - 1;
                final List<String> stringList=new ArrayList<String>();
                stringList.add("编辑");
                stringList.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), stringList, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int which) {
                        if (which==0){
                            // Only items whose file_type is "1" open the edit screen; any other
                            // type shows a toast saying video items cannot be edited yet.
                            if (basicList.get(index).getFile_type().equals("1")){
                                // The extras carry the item id plus code, group and the same "4"
                                // passed to loadBasicList, so the edit screen works on this list.
                                Intent intent=new Intent(getContext(), UploadEditPicActivity.class);
                                intent.putExtra("group",group);
                                intent.putExtra("codeadd",code);
                                intent.putExtra("codetypeTag","4");
                                intent.putExtra("tag","1");
                                intent.putExtra("tag_where","basic");
                                intent.putExtra("id",basicList.get(index).getId());
                                EditUpBean editUpBean=new EditUpBean();
                                BasicBean.DataBean.DetailBean detailBean = basicList.get(index);
                                editUpBean.setTitle(detailBean.getTitle());
                                editUpBean.setContent(detailBean.getDescribe());
                                List<ImageFileBean> fileKeys=new ArrayList<ImageFileBean>();
                                // Copies each attached file's url and id into an ImageFileBean.
                                // The list is set on editUpBean only at the last index: with three
                                // files it is set once, at i = 2, holding all three; with no files
                                // setFileKeys is never called.
                                for (int i=0;i<detailBean.getFile().size();i++){
                                    ImageFileBean fileBean=new ImageFileBean();
                                    fileBean.setFileUrl(detailBean.getFile().get(i).getUrl());
                                    fileBean.setFilekey(detailBean.getFile().get(i).getId());
                                    fileKeys.add(fileBean);
                                    if (i==detailBean.getFile().size()-1){
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data",editUpBean);
                                startActivity(intent);
                            }else {
                                ToastUtils.showShortToast("视频项目暂时无法编辑");
                            }
                        }else {
                            // Delete needs confirmation; onNegative sends nothing.
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener() {


                                @Override
                                public void onPositive() {
                                    // The saved login supplies the credentials; user_id is sent as
                                    // a string next to the access token and the item id.
                                    LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
                                    String url="https://server.example/Server/Api/detailed/remove";
                                    com.lzy.okgo.OkGo.post(url)
                                            .tag(this)
                                            .params("id",basicList.get(index).getId())
                                            .params("user_id",userData.getUser_id()+"")
                                            .params("access_token",userData.getAccess_token())
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String result, Call call, Response response) {
                                                    try {
                                                        // A result code of "100" counts as success. The item
                                                        // is then removed locally at the same index instead
                                                        // of reloading, and notifyDataSetChanged redraws the
                                                        // whole list. Any other code shows the server's
                                                        // message, and a JSON parse error is only printed.
                                                        if ("100".equals(JsonResponseParser.parseResultCode(result))){
                                                            Toast.makeText(getContext(),"删除"+JsonResponseParser.parseMessage(result),Toast.LENGTH_SHORT).show();
                                                            basicList.remove(index);
                                                            basicAdapter.notifyDataSetChanged();
                                                        }else {
                                                            Toast.makeText(getContext(),JsonResponseParser.parseMessage(result),Toast.LENGTH_SHORT).show();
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


        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        basicRecycle.setLayoutManager(manager);
        basicRecycle.setRefreshProgressStyle(24);
        basicRecycle.setLoadingMoreProgressStyle(1);
        basicRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Both lists are cleared and notified before the requests go out, so appended results
            // do not stack on old rows. refreshComplete runs right after the requests are sent, so
            // the indicator does not wait for responses.
            @Override
            public void onRefresh() {
                //下拉刷新 动作
                persons.clear();
                basicList.clear();
                personAdapter.notifyDataSetChanged();
                basicAdapter.notifyDataSetChanged();
                page = 1;
                basicListPresenter.loadBasicList(code, "4", group, page);
                detailLoader.loadPoorDetail(code);
                basicRecycle.refreshComplete();
            }

            // page is increased first and read when the task runs 300 ms later, so from page 1 the
            // request asks for page 2. Each call makes a new Timer, and loadMoreComplete runs at
            // once, not after the load.
            @Override
            public void onLoadMore() {
                //加载更多
                page++;
                TimerTask task =new TimerTask() {
                    @Override
                    public void run() {
                        basicListPresenter.loadBasicList(code, "4", group, page);

                    }
                };
                Timer timer=new Timer();
                timer.schedule(task,300);
                basicRecycle.loadMoreComplete();
            }
        });

        // Created last: the refresh listener above reaches it only when a refresh happens, and
        // setupAdapter needs it to exist already.
        personAdapter=new PoorDetailAdapter(getContext(),R.layout.familyitem,persons);

    }

    @Override
    public void setupAdapter() {
        // Only group "1" gets the family header: a nested list of persons plus a footer whose four
        // TextViews showDetail fills. Other groups leave those fields null, which is why
        // showDetail checks group as well.
        if ("1".equals(group)) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.familyheadlayout,null);

            headRecycle = ButterKnife.findById(headerView, R.id.family_head_recycleview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            headRecycle.setLayoutManager(layoutManager);
            // The nested list neither pages nor refreshes; it shows only what showDetail appends
            // to persons.
            headRecycle.setLoadingMoreEnabled(false);
            headRecycle.setRefreshing(false);

            //创建footer
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_poor,null);
            nameText = (TextView) footerView.findViewById(R.id.item_poor_name);
            telText = (TextView) footerView.findViewById(R.id.item_poor_tel);
            zuzhiText = (TextView) footerView.findViewById(R.id.item_poor_zhuzu);
            idCardText = (TextView) footerView.findViewById(R.id.item_poor_idcard);

            headRecycle.setFootView(footerView);
            headRecycle.setAdapter(personAdapter);
            // The header is added before basicRecycle gets its adapter.
            basicRecycle.addHeaderView(headerView);

        }
        basicRecycle.setAdapter(basicAdapter);

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Same reset as pull-to-refresh, but without refreshComplete. No threadMode is given, so
     * EventBus calls this on the posting thread; the method name does not choose the main thread.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        //接收到更新事件 重新加载数据
        if (event.isRefresh()) {
            persons.clear();
            basicList.clear();
            personAdapter.notifyDataSetChanged();
            basicAdapter.notifyDataSetChanged();
            page=1;
            basicListPresenter.loadBasicList(code,"4",group,page);
            detailLoader.loadPoorDetail(code);
        }
    }
    /**
     * These status callbacks, like showLoading, hideLoading and showMessage below, are left empty;
     * the loading layout is set only to Success, and only by showDetail and showBasicList.
     */
    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onLoadMoreDone() {
    }

    @Override
    public void onPersonsLoaded() {
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void showDetail(PoorDetailBean.DataBean data) {
        // The four fields exist only when group is "1" (see setupAdapter). Each is then always set,
        // and shows "----" when EmptyUtils reports the value empty, so no field keeps text from an
        // earlier load.
        info = data.getInfo();
        if ("1".equals(group)) {
            if (EmptyUtils.isEmpty(info.getDangyuan_name())){
                //为空 字串 是null
                nameText.setText("----");
            }else {
                nameText.setText(info.getDangyuan_name());
            }
            if (EmptyUtils.isEmpty(info.getDangyuan_tel())){
                //为空 字串 是null
                telText.setText("----");
            }else {
                telText.setText(info.getDangyuan_tel());
            }
            if (EmptyUtils.isEmpty(info.getDangyuan_zuzhi())){
                //为空 字串 是null
                zuzhiText.setText("----");
            }else {
                zuzhiText.setText(info.getDangyuan_zuzhi());
            }
            if (EmptyUtils.isEmpty(info.getDangyuan_cardid())){
                //为空 字串 是null
                idCardText.setText("----");
            }else {
                idCardText.setText(info.getDangyuan_cardid());
            }
        }

        // Status becomes Success even when no persons come back. persons is appended to, so only
        // the reload paths keep rows from repeating.
        Log.v("deta",data.toString());
        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
        persons.addAll(data.getPerson());
        personAdapter.notifyDataSetChanged();
    }

    /**
     * The empty flag is not read: an empty page appends nothing but still marks the layout
     * Success. Each page appends, so page 2 follows page 1 in basicList.
     */
    @Override
    public void showBasicList(List<BasicBean.DataBean.DetailBean> list, boolean empty) {
        Log.v("deta",list.toString());

        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
        basicList.addAll(list);
        basicAdapter.notifyDataSetChanged();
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
    public void onResume() {
        super.onResume();

    }

    /**
     * Unbinding sets both bound views to null, and unregistering stops further RefreshEvents,
     * which would otherwise reach adapters whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
