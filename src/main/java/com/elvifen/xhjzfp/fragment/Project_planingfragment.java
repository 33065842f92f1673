/*
 * Shows a project's plan entries for one stage in a pull-to-refresh list, and lets the user edit
 * or delete an entry by long-pressing it. newInstance stores the project id and stage in the
 * arguments. initData reads them, builds the multi-type adapter over planList and wires the
 * refresh listener; loadData then requests page 1 and attaches the adapter. Every load result
 * arrives in showPlanList, which appends to planList, so each reload path clears the list first. A
 * RefreshEvent on the EventBus triggers the same clear-and-reload.
 */
package com.elvifen.xhjzfp.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.elvifen.xhjzfp.adpter.project.ProjectPlanMediaDelegate;
import com.elvifen.xhjzfp.adpter.project.ProjectPlanActionDelegate;
import com.elvifen.xhjzfp.event.RefreshEvent;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.api.ProjectPlanView;
import com.elvifen.xhjzfp.api.ProjectPlanPresenter;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.javabean.ImageFileBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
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
 * 项目规划
 */
public class Project_planingfragment extends BaseFrgment implements ProjectPlanView {

    @Bind(R.id.recycle_layout)
    XRecyclerView proXrecycle;
    /**
     * Rows shown by planAdapter; the adapter reads this same list, so every change here is
     * followed by notifyDataSetChanged.
     */
    private List<ProjectBean_Plan.DataBean.DetailBean> planList = new ArrayList<>();
    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter planAdapter;
    private ProjectPlanPresenter planPresenter;
    private String projectId;
    /**
     * Page counter used only by onLoadMore; loadData and the refresh paths request page 1 directly
     * instead of reading it.
     */
    private int page = 1;
    private String projectStage;

    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;


    /**
     * Stores the project id under "newid" and the stage under "project_stage". initData calls
     * getArguments() without a null check, so the fragment must be created through this method.
     */
    public static Project_planingfragment newInstance(String projectId,String projectStage) {
        Project_planingfragment planingfragment = new Project_planingfragment();
        Bundle bundle = new Bundle();
        bundle.putString("newid", projectId);
        bundle.putString("project_stage", projectStage);
        planingfragment.setArguments(bundle);

        return planingfragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
    }

    @Override
    public void initData() {

        // Each row is drawn by whichever registered delegate accepts that item, so action rows and
        // media rows can share one list.
        planAdapter = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter<ProjectBean_Plan.DataBean.DetailBean>(getContext(), planList);
        planAdapter.addItemViewDelegate(new ProjectPlanActionDelegate(getContext()));
        planAdapter.addItemViewDelegate(new ProjectPlanMediaDelegate(getContext()));
        // The arguments are read after the adapter is built but before the presenter and the
        // listener that pass them on to loadPlanList.
        projectId = getArguments().getString("newid");
        projectStage = getArguments().getString("project_stage");

        planPresenter = new ProjectPlanPresenter(getContext(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Paired with the unregister call in onDestroyView; the subscription is what lets
        // onEventMainThread receive RefreshEvents.
        EventBus.getDefault().register(this);
        // Load-more is switched off, so scrolling to the end does not trigger the onLoadMore
        // handler below while this stays false.
        proXrecycle.setLoadingMoreEnabled(false);
        proXrecycle.setLayoutManager(manager);
        proXrecycle.setRefreshProgressStyle(22);
        proXrecycle.setLoadingMoreProgressStyle(22);
        proXrecycle.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Clears the list before reloading page 1 because showPlanList appends.
                // refreshComplete is called as soon as the request is issued, not when results
                // arrive.
                planList.clear();
                planAdapter.notifyDataSetChanged();
                planPresenter.loadPlanList(projectId,projectStage, 1);
                proXrecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {

                // Advances the page before scheduling. The request runs 300 ms later on the
                // Timer's own thread and reads page at that moment.
                page += 1;
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        planPresenter.loadPlanList(projectId,projectStage, page);

                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 300);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

        // Results land in planList, which is already the adapter's list, so the order of the
        // request and setAdapter does not change what is shown.
        planPresenter.loadPlanList(projectId,projectStage, 1);
        proXrecycle.setAdapter(planAdapter);

        planAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                List<String> strings=new ArrayList<String>();
                strings.add("编辑");
                strings.add("删除");
                DialogUIUtils.showCenterSheet(getContext(), strings, new com.dou361.dialogui.listener.DialogUIItemListener() {

                    @Override
                    public void onItemClick(CharSequence charSequence, int whichButton) {
                        if (whichButton==0){

                            // A file_type of "1" opens UploadEditPicActivity. Any other value
                            // opens UploadEditVideoActivity with the same extras and data.
                            if (planList.get(position-1).getFile_type().equals("1")){
                                Intent intent=new Intent(getContext(),UploadEditPicActivity.class);
                                // Fixed extras read by the upload screen, plus the stage under
                                // codetypeTag and the entry's id under id.
                                intent.putExtra("group","9");
                                intent.putExtra("codeadd","");
                                intent.putExtra("codetypeTag",projectStage);
                                intent.putExtra("lvyou","0");
                                intent.putExtra("tag","1");
                                intent.putExtra("tag_where","project");
                                intent.putExtra("id",planList.get(position-1).getId());

                                // Pre-fills the editor with the entry's title, its progress text
                                // as content, and one ImageFileBean per attached file carrying
                                // that file's url and id.
                                EditUpBean editUpBean=new EditUpBean();
                                ProjectBean_Plan.DataBean.DetailBean detail = planList.get(position - 1);
                                editUpBean.setTitle(detail.getTitle());
                                editUpBean.setContent(detail.getProgress());

                                List<ImageFileBean> fileKeys=new ArrayList<ImageFileBean>();

                                for (int i=0;i<detail.getFile().size();i++){
                                    ImageFileBean imageFileBean=new ImageFileBean();
                                    imageFileBean.setFileUrl(detail.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(detail.getFile().get(i).getId());
                                    fileKeys.add(imageFileBean);


                                    // setFileKeys runs only on the last iteration, once the list
                                    // is complete. When the entry has no files the loop body never
                                    // runs, so fileKeys is never set on the bean.
                                    if (i==detail.getFile().size()-1){
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                // putExtra accepts the bean only as a Serializable or Parcelable,
                                // so EditUpBean must remain one of those.
                                intent.putExtra("data",editUpBean);
                                startActivity(intent);
                            }else {
                                // The video branch repeats the picture branch step for step; only
                                // the target activity differs.
                                Intent intent=new Intent(getContext(),UploadEditVideoActivity.class);
                                intent.putExtra("group","9");
                                intent.putExtra("codeadd","");
                                intent.putExtra("codetypeTag",projectStage);
                                intent.putExtra("lvyou","0");
                                intent.putExtra("tag","1");
                                intent.putExtra("tag_where","project");
                                intent.putExtra("id",planList.get(position-1).getId());

                                EditUpBean editUpBean=new EditUpBean();
                                ProjectBean_Plan.DataBean.DetailBean detail = planList.get(position - 1);
                                editUpBean.setTitle(detail.getTitle());
                                editUpBean.setContent(detail.getProgress());

                                List<ImageFileBean> fileKeys=new ArrayList<ImageFileBean>();

                                for (int i=0;i<detail.getFile().size();i++){
                                    ImageFileBean imageFileBean=new ImageFileBean();
                                    imageFileBean.setFileUrl(detail.getFile().get(i).getUrl());
                                    imageFileBean.setFilekey(detail.getFile().get(i).getId());
                                    fileKeys.add(imageFileBean);

                                    if (i==detail.getFile().size()-1){
                                        editUpBean.setFileKeys(fileKeys);
                                    }
                                }
                                intent.putExtra("data",editUpBean);
                                startActivity(intent);
                            }
                        }else {
                            // Delete asks for confirmation first. Only onPositive sends the
                            // request, and onNegative does nothing.
                            DialogUIUtils.showMdAlert(getContext(), "删除", "您确定要删除此项目？", new com.dou361.dialogui.listener.DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    // The request carries the entry's id with the stored user's id
                                    // and access token. getUserData is used without a null check,
                                    // so a logged-in user is assumed.
                                    LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
                                    com.lzy.okgo.OkGo.post("https://app.example/service/Server/Api/special/removeProgress")
                                            .tag(this)
                                            .params("id", planList.get(position - 1).getId())
                                            .params("user_id", userData.getUser_id() + "")
                                            .params("access_token", userData.getAccess_token())
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    try {
                                                        // A result code of "100" counts as success: the
                                                        // toast shows the server message, the row is removed
                                                        // from planList and the list is redrawn. Any other
                                                        // code only shows the message, and a JSON parse
                                                        // failure is just logged.
                                                        if ("100".equals(JsonResponseParser.parseResultCode(s))) {
                                                            Toast.makeText(getContext(), "删除" + JsonResponseParser.parseMessage(s), Toast.LENGTH_SHORT).show();
                                                            planList.remove(position - 1);
                                                            planAdapter.notifyDataSetChanged();
                                                        } else {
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

                return true;
            }
        });
    }

    @Override
    public void onMyClick(View view) {

    }

    /**
     * Unbinds the views through the generated ViewBinder and undoes the EventBus registration made
     * in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent){
        if (refreshEvent.isRefresh()){
            planList.clear();
            planAdapter.notifyDataSetChanged();
            planPresenter.loadPlanList(projectId,projectStage, 1);
        }
    }


    @Override
    public void showPlanList(List<ProjectBean_Plan.DataBean.DetailBean> detail) {

        planList.addAll(detail);
        planAdapter.notifyDataSetChanged();

        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
        proXrecycle.loadMoreComplete();
    }
}
