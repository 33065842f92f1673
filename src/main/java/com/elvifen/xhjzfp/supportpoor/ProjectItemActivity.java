/*
 * Shows one project: a header with its name, amount, creation date, item count, description and
 * status, above a pull-to-refresh, load-more list of its items that can be filtered by village
 * name. The project comes from the "itemdata" extra. initData starts the first request through
 * ProjectItemLoader and wires up the list, and the loader answers through this activity's
 * callbacks. onProjectListLoaded appends each result to projectList, so every path that restarts
 * at page 1 clears the list first. The page and keyword fields are shared by refresh, load-more
 * and search, so later pages repeat the last search.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.utils.EmptyUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.project.ProjectItemAdapter;
import com.elvifen.xhjzfp.api.ProjectItemLoader;
import com.elvifen.xhjzfp.api.ProjectItemView;
import com.elvifen.xhjzfp.api.VillageListView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectItemBean;
import com.elvifen.xhjzfp.javabean.poormanage.VillageListbean;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 项目的所有列表
 */
public class ProjectItemActivity extends BaseActivity implements ProjectItemView, VillageListView{
    @Bind(R.id.dynamiac_recycle)
    XRecyclerView projectitemRecy;
    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;
    /**
     * Project passed in the "itemdata" extra. It supplies the id sent with every request and all
     * of the header text.
     */
    private ProjectBean.DataBean.ProjectDataBean projectData;
    /**
     * Backing list handed to the adapter. It is only appended to or cleared, and the adapter is
     * notified after each change.
     */
    private List<ProjectItemBean.DataBean.ListProjectBean> projectList = new ArrayList<>();
    private ProjectItemAdapter adapter;
    /**
     * Inflated in initContentView and added as the list's header in initData, so it scrolls with
     * the items and holds the search view.
     */
    private View headerView;
    private CustomSearchView mSearchView;
    /**
     * The last page requested. Load-more asks for the one after it; every reload of page 1 sets
     * it back to 1.
     */
    private int page = 1;
    /**
     * The village name last searched, sent with every page; empty for the whole list.
     */
    private String keyword = "";
    private String projectId;
    /**
     * Stays "0" (not a household project) unless the "is_house" extra is non-empty.
     */
    private String isHouse = "0";

    //headerView
    private TextView nameText;
    private TextView timeText;
    private TextView moneyText;
    private TextView countText;
    private TextView describeText;
    private TextView statusText;
    private ImageView statusImage;
    /**
     * Status code from projectData, read once in initData. onProjectListLoaded maps "0" through
     * "3" to a label and image, and leaves the header status untouched for any other value.
     */
    private String status;

    private ProgressDialog progressDialog;
    private ProjectItemLoader presenter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_title_xrecycle);
        // Inflated without a parent and attached only when initData adds it as a header row. The
        // text views are looked up once here and reused on every load.
        headerView = LayoutInflater.from(this).inflate(R.layout.v_projectheadview, null);
        nameText = (TextView) headerView.findViewById(R.id.projectitem_name);
        timeText = (TextView) headerView.findViewById(R.id.projectitem_time);
        moneyText = (TextView) headerView.findViewById(R.id.projectitem_money);
        countText = (TextView) headerView.findViewById(R.id.projectitem_count);
        describeText = (TextView) headerView.findViewById(R.id.projectitem_describe);
        statusText = (TextView) headerView.findViewById(R.id.projectitem_status);
        statusImage = (ImageView) headerView.findViewById(R.id.projectitem_imgback);

        mSearchView = (CustomSearchView) headerView.findViewById(R.id.customSearchView);

        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("is_house"))){
            isHouse = getIntent().getStringExtra("is_house");
        }
    }

    @Override
    public void initData() {
        //获取项目的数据
        projectData = (ProjectBean.DataBean.ProjectDataBean) getIntent().getSerializableExtra("itemdata");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍后...");
        // Fails if the "itemdata" extra is missing, since projectData would be null.
        projectId = projectData.getId();
        status = projectData.getStatus_id();

        presenter = new ProjectItemLoader(this, this);
        // First request: page 1 with no keyword. Its result comes back through
        // onProjectListLoaded.
        presenter.loadProjectItems(projectId, 1, "");

        // isHouse is never empty, so the list below is always set up: the adapter, layout
        // manager, header and loading listener.
        if (EmptyUtils.isNotEmpty(isHouse)){

            adapter = new ProjectItemAdapter(this, R.layout.item_villageprojectall, projectList, isHouse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        projectitemRecy.setLayoutManager(layoutManager);
        projectitemRecy.setRefreshProgressStyle(22);  //设置下拉刷新的样式
        projectitemRecy.setLoadingMoreProgressStyle(22);  //设置上拉加载的样式
        projectitemRecy.addHeaderView(headerView);

        //下拉刷新   上拉加载  监听
        projectitemRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // The list is cleared so page 1 replaces it instead of being appended. The current
                // keyword is kept, so a refresh repeats the last search.
                projectList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadProjectItems(projectId, 1, keyword);
                // Ends the pull indicator straight away, without waiting for the reload to answer.
                projectitemRecy.refreshComplete();//刷新完成

            }

            @Override
            public void onLoadMore() {//上拉加载
                // After 300 ms on the Timer's thread, page is advanced and the next page is
                // requested; for example, with page at 1 the request is for page 2.
                // loadMoreComplete in onProjectListLoaded ends the footer spinner.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        page = page + 1;
                        presenter.loadProjectItems(projectId, page, keyword);

                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 300);
            }
        });

        }

    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).
                setTitle("项目概况").
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initAdapter() {
        projectitemRecy.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
    }

    @Override
    public void onProjectListLoaded(List<ProjectItemBean.DataBean.ListProjectBean> listProject) {

        // Appends rather than replaces. Refresh and search clear the list first, while load-more
        // relies on this to extend it.
        projectList.addAll(listProject);
        adapter.notifyDataSetChanged();
        projectitemRecy.loadMoreComplete();

        //头布局
        nameText.setText(projectData.getName());
        // Keeps only the whole part of the amount: "12.50" gives "12", shown as "12万"; "12" stays.
        String money = projectData.getMoney();
        money = money.contains(".") ? money.substring(0, money.indexOf(".")) : money;
        moneyText.setText(money +"万");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // created_time is read as seconds: appending "000" makes milliseconds, so "1500000000"
        // becomes 1500000000000 before it is formatted as yyyy-MM-dd. parseLong throws if the
        // value is not numeric.
        String timeStr = dateFormat.format(new Date(Long.parseLong(projectData.getCreated_time() + "000")));
        timeText.setText(timeStr);
        countText.setText(projectData.getNum() + "个");
        describeText.setText(projectData.getDesc());

        if ("0".equals(status)) {
            statusText.setText("未开始");
            statusImage.setImageResource(R.mipmap.status_no);
        } else if ("1".equals(status)) {
            statusText.setText("进行中");
            statusImage.setBackgroundResource(R.mipmap.status_wait);
        } else if ("2".equals(status)) {
            statusText.setText("已结束");
            statusImage.setBackgroundResource(R.mipmap.status_done);
        }else if ("3".equals(status)){
            statusText.setText("将完工");
            statusImage.setBackgroundResource(R.mipmap.status_ing);
        }


        //search
        mSearchView.setHinttext("只能输入村名进行查询");
        mSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                projectList.clear();
                page = 1;
                // The trimmed query is kept in keyword so refresh and later pages keep the filter.
                keyword = query.trim();
                presenter.loadProjectItems(projectId, 1, query.trim());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryTextChange(String newText) {
                // Acts only when the box becomes blank: it drops the filter and reloads the full
                // list from page 1. Other text does nothing until it is submitted.
                if (EmptyUtils.isEmpty(newText.trim())) {
                    projectList.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    keyword = "";
                    presenter.loadProjectItems(projectId, 1, newText.trim());
                }
            }
        });

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * Left empty, like the other status callbacks, so a failed, empty or offline load leaves the
     * list and the loading layout as they were.
     */
    @Override
    public void onLoadFailed(String errorMsg) {


    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onVillagesLoaded(List<VillageListbean.Village.VillagesBean> villageBeans) {

    }

    @Override
    public void onVillagesUpdated(List<VillageListbean.Village.VillagesBean> villageBeans) {

    }

    @Override
    public void onUploadComplete() {

    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void showContent() {

        // Switches the loading layout to its success state so the list content is shown.
        mLayoutLoadinglayout.setStatus(LoadingLayout.Success);//隐藏
    }


}
