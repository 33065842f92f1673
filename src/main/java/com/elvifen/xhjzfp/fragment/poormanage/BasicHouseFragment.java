/*
 * Shows a paged list of detail records for one house code, under a header row with that house's
 * year, type and method, and lets the user edit or delete a record with a long press. initData
 * reads code, codetype and group from the arguments, creates the presenter and requests page 1.
 * Results come back through showDataList, which appends them to dataList, the same list the
 * adapter renders. initView requests the header over HTTP and builds the adapter and the refresh
 * and load-more listeners; attachAdapter then puts the adapter on the list. The page counter is
 * shared by refresh, load-more and RefreshEvent handling: each either clears dataList and resets
 * it to 1, or increments it before the next request.
 */
package com.elvifen.xhjzfp.fragment.poormanage;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.EmptyUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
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
import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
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

public class BasicHouseFragment extends BaseFrgment implements  BasicView{

    @Bind(R.id.recycle_layout)
    XRecyclerView basicRecycle;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * Backing list that the adapter renders. Pages from the presenter are appended to it, and it
     * is emptied before any reload from page 1.
     */
    private ArrayList<BasicBean.DataBean.DetailBean> dataList;
    private BasicHousePresenter presenter;
    private String houseCode;
    /**
     * Draws each row with whichever of the two delegates added in initView claims that row.
     */
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter adapter;
    private View headerView;
    /**
     * Decides which RefreshEvents make this fragment reload, and is passed on to both edit
     * screens.
     */
    private String group;
    private String codeType;
    /**
     * The fragment must be created through this method, because initData reads these three keys
     * back from the arguments.
     */
    public static BasicHouseFragment newInstance(String code,String codetype,String group){
        BasicHouseFragment basicHouseFragment=new BasicHouseFragment();
        Bundle bundle=new Bundle();
        bundle.putString("code",code);
        bundle.putString("codetype",codetype);
        bundle.putString("group",group);
        basicHouseFragment.setArguments(bundle);
        return basicHouseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Returns the view without attaching it, leaving the attaching to the fragment framework.
        return inflater.inflate(R.layout.layout_onlyrecycleview,container,false);
    }

    @Override
    public void initData() {

        sensorManager = (SensorManager) getActivity()
                .getSystemService(Context.SENSOR_SERVICE);
        Bundle arguments = getArguments();
        houseCode = arguments.getString("code");
        codeType=arguments.getString("codetype");
        group=arguments.getString("group");
        // The presenter reports its results back through this fragment's BasicView callbacks,
        // mainly showDataList.
        presenter=new BasicHousePresenter(getContext(),this);
        // Paired with the unregister call in onDestroyView, so events stop arriving once the view
        // is gone.
        EventBus.getDefault().register(this);
        page = 1;
        // dataList must exist before initView wraps it in the adapter and before the first page
        // reaches showDataList.
        dataList=new ArrayList<>();
        presenter.loadList(houseCode,codeType,group,page);



    }

    @Override
    public void initView() {

        // The header request is asynchronous, so the header row is added only when the response
        // arrives, which can be after the first page is shown.
        loadHeaderInfo();
        adapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter(getContext(),dataList);
        adapter.addItemViewDelegate(new ProjectDetailDelegate(getContext(),"basic",true));
        adapter.addItemViewDelegate(new ProjectPlanAdapter(getContext(),"basic",true));
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            // list positions are offset by the two header rows
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {

                // Builds a two-entry sheet. Index 0 opens an edit screen; any other index asks to
                // delete the record.
                List<String> list=new ArrayList<>();
                list.add("编辑");
                list.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), list, new com.dou361.dialogui.listener.DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int index) {
                        if(index==0){
                            // A file_type of "1" opens the picture editor and any other value
                            // opens the video editor. Both branches send the same extras and the
                            // same payload.
                            if(dataList.get(position-2).getFile_type().equals("1")){
                                Intent intent=new Intent(getContext(),UploadEditPicActivity.class);
                                intent.putExtra("group",group);
                                intent.putExtra("codeadd",houseCode);
                                intent.putExtra("codetypeTag",codeType);
                                intent.putExtra("lvyou", "0");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                intent.putExtra("id",dataList.get(position - 2).getId());
                                // The payload carries the record's title, its describe text as
                                // content, up to six type values and its file list.
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean bean = dataList.get(position - 2);
                                editUpBean.setTitle(bean.getTitle());
                                editUpBean.setContent(bean.getDescribe());
                                // Any exception in this block, such as from a null lvyou list, is
                                // swallowed. The edit screen then still opens with only the title,
                                // content and files filled in.
                                try {
                                    List<BasicBean.DataBean.LvyouBean> lvyou = dataList.get(position - 2).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeanList = new ArrayList<>();
                                    // Only the first lvyou entry is read. Its value is split on
                                    // the dash and up to six pieces go into type1 to type6. For
                                    // example, "a—b—c" sets type1=a, type2=b and type3=c and
                                    // leaves the rest unset. Any pieces after the sixth are
                                    // ignored.
                                    if (lvyou.size() > 0) {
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
                                            } else if(i==5){
                                                editUpBean.setType6(split[5]);
                                            }
                                        }
                                    }
                                    editUpBean.setWriteBeans(writeBeanList);
                                } catch (Exception e) {
                                }
                                List<ImageFileBean> fileKeys = new ArrayList<>();
                                // setFileKeys runs only on the last iteration, after every entry
                                // has been added. With three files the payload gets all three;
                                // with an empty file list it gets no file list at all.
                                for (int i = 0; i < bean.getFile().size(); i++) {
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(bean.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(bean.getFile().get(i).getId());
                                    fileKeys.add(imageFileBean);
                                    if (i == bean.getFile().size() - 1) {
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                // putExtra only accepts an object here because EditUpBean is
                                // Serializable or Parcelable.
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }else{
                                // Same payload as the picture branch, sent to the video editor.
                                Intent intent=new Intent(getContext(),UploadEditVideoActivity.class);
                                intent.putExtra("group",group);
                                intent.putExtra("codeadd",houseCode);
                                intent.putExtra("codetypeTag",codeType);
                                intent.putExtra("lvyou", "0");
                                intent.putExtra("tag", "1");
                                intent.putExtra("tag_where", "basic");
                                intent.putExtra("id",dataList.get(position - 2).getId());
                                EditUpBean editUpBean = new EditUpBean();
                                BasicBean.DataBean.DetailBean bean = dataList.get(position - 2);
                                editUpBean.setTitle(bean.getTitle());
                                editUpBean.setContent(bean.getDescribe());
                                try {
                                    List<BasicBean.DataBean.LvyouBean> lvyou = dataList.get(position - 2).getLvyou();
                                    ArrayList<EditUpBean.WriteBean> writeBeanList = new ArrayList<>();
                                    if (lvyou.size() > 0) {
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
                                            } else if(i==5){
                                                editUpBean.setType6(split[5]);
                                            }
                                        }
                                    }
                                    editUpBean.setWriteBeans(writeBeanList);
                                } catch (Exception e) {
                                }
                                List<ImageFileBean> fileKeys = new ArrayList<>();
                                for (int i = 0; i < bean.getFile().size(); i++) {
                                    ImageFileBean imageFileBean = new ImageFileBean();
                                    imageFileBean.setFileUrl(bean.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(bean.getFile().get(i).getId());
                                    fileKeys.add(imageFileBean);
                                    if (i == bean.getFile().size() - 1) {
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data", editUpBean);
                                startActivity(intent);
                            }
                        }else{
                            // Nothing is removed until the user confirms. Choosing the negative
                            // button does nothing.
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
                                    // Posts the record id together with the stored user id,
                                    // converted to a string, and the access token.
                                    com.lzy.okgo.OkGo.post("https://server.example/Server/Api/detailed/remove")
                                            .tag(this)
                                            .params("id",dataList.get(position-2).getId())
                                            .params("user_id",userData.getUser_id()+"")
                                            .params("access_token",userData.getAccess_token())
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String body, Call call, Response response) {
                                                    try {
                                                        // A result code of "100" counts as success: the
                                                        // record is removed locally and the list redrawn.
                                                        // Any other code only shows the server's message and
                                                        // leaves the list as it is.
                                                        if("100".equals(JsonResponseParser.parseResultCode(body))){
                                                        Toast.makeText(getContext(),"删除"+JsonResponseParser.parseMessage(body),Toast.LENGTH_SHORT).show();
                                                            // Uses the position captured when the sheet opened,
                                                            // so the right row is removed only if the list has
                                                            // not changed since then.
                                                            dataList.remove(position-2);
                                                            adapter.notifyDataSetChanged();
                                                        }else{
                                                            Toast.makeText(getContext(),JsonResponseParser.parseMessage(body),Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        // A response that cannot be parsed is only logged;
                                                        // the list is not changed.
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
                // Reports the long press as handled.
                return true;
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        basicRecycle.setLayoutManager(linearLayoutManager);
        basicRecycle.setRefreshProgressStyle(22);
        basicRecycle.setLoadingMoreProgressStyle(22);
        basicRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears the list and rewinds to page 1 before reloading, so the new first page is
                // not appended after the old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadList(houseCode,codeType,group,page);
                // Called as soon as the request goes out; the rows arrive later through
                // showDataList.
                basicRecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page 300 ms later, on the looper of the thread that called
                // onLoadMore. page is incremented inside the delayed task, so it only rises when
                // the request is actually sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        presenter.loadList(houseCode,codeType,group,page);
                    }
                },300);


            }
        });



    }

    @Override
    public void attachAdapter() {
        // Must run after initView, because that is where the adapter is created.
        basicRecycle.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {

        }
    }



    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {


    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onEditSuccess() {

    }

    @Override
    public void onEditFailed() {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, after which basicRecycle and mLayoutLoadinglayout are
        // null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The number of the most recently requested page, starting from 1.
     */
    private int page=1;
    private SensorManager sensorManager;
    /**
     * Reloads from page 1 when the event asks for a refresh and its group, turned into a string,
     * equals this fragment's group. Events for other groups, or events not asking for a refresh,
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event){
        if(event.isRefresh()){
            if(group.equals(event.getGroup()+"")){
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadList(houseCode,codeType,group,page);
            }
        }
    }



    /**
     * When the presenter reports the result as empty, the status switches to Empty, nothing is
     * appended and loadMoreComplete is not called. Otherwise the rows are added after those from
     * earlier pages, the status becomes Success and the load-more indicator is finished.
     */
    @Override
    public void showDataList(List<BasicBean.DataBean.DetailBean> dataList, boolean empty) {
        if(empty){
            mLayoutLoadinglayout.setStatus(LoadingLayout.Empty);
        }else {
            mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            basicRecycle.loadMoreComplete();
        }

    }
    /**
     * Fetches the house detail for houseCode, using the stored user id and access token, and fills
     * the header row from it.
     */
    private void loadHeaderInfo() {
        LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
        com.lzy.okgo.OkGo.post("https://server.example/Server/Api/house/detail")
                .params("user_id",userData.getUser_id())
                .params("access_token",userData.getAccess_token())
                .params("code",houseCode)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson=new Gson();
                        PoorDetailBean poorDetailBean=gson.fromJson(body,PoorDetailBean.class);
                        // If the response has no data object, no header is added.
                        if (poorDetailBean.getData() == null) {
                            return;
                        }
                        PoorDetailBean.DataBean.InfoBean info = poorDetailBean.getData().getInfo();
                        // Inflated without a parent, because XRecyclerView takes ownership of the
                        // view once it is added as a header.
                        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_house, null);
                        TextView year = (TextView) headerView.findViewById(R.id.head_year);
                        TextView type = (TextView) headerView.findViewById(R.id.head_type);
                        TextView method = (TextView) headerView.findViewById(R.id.head_method);
                        // Each label is set only when its value is non-empty, so a missing field
                        // keeps the layout's default text. When a value is present, the label is a
                        // fixed prefix followed by the value; the year also gets a suffix.
                        if(EmptyUtils.isNotEmpty(info.getGs_year())){
                            year.setText("实施年度: "+info.getGs_year()+"年");
                        }
                        if(EmptyUtils.isNotEmpty(info.getGs_type())){
                            type.setText("建设类别: "+info.getGs_type());
                        }
                        if(EmptyUtils.isNotEmpty(info.getGs_method())){
                            method.setText("改造方式: "+info.getGs_method());
                        }
                        // Each call adds one more header, so this must run only once per view,
                        // which it does from initView.
                        basicRecycle.addHeaderView(headerView);

                    }
                });


    }


}
