/*
 * Shows a paged, searchable list of projects of one type, optionally filtered by year and keyword.
 * Every query goes through ProjectPresenter.loadProjects with the current page, type, year and
 * keyword. Results come back through showProjectList, which appends them to the shared projectList
 * and refreshes the adapter. A new search, a refresh or a year choice resets page to 1 and empties
 * the list before asking again. Load-more increments page and keeps what is already shown.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.utils.EmptyUtils;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.adpter.project.ProjectAdapter;
import com.elvifen.xhjzfp.api.ProjectPresenter;
import com.elvifen.xhjzfp.api.ProjectView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 专项项目管理
 */
public class SpecialProjectActivity extends BaseActivity implements ProjectView {
    @Bind(R.id.project_recy)
    XRecyclerView projectRecy;
    @Bind(R.id.customSearchView)
    CustomSearchView mCustomSearchView;
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.image_heart)
    Button mImageHeart;
    /**
     * Project type read from the Intent's "type" extra (null if the Intent lacks it) and passed
     * unchanged to every load.
     */
    private    String type;
    private ProgressDialog progressDialog;
    private ArrayList<ProjectBean.DataBean.ProjectDataBean> projectList;
    private ProjectAdapter adapter;
    /**
     * Page of the latest request; 1 is the first page, and only onLoadMore raises it.
     */
    private int page = 1;
    /**
     * An empty string means no year filter; otherwise this holds the picked year text with its
     * last character removed.
     */
    private String year="";
    private String keyword="";
    private ProjectPresenter presenter;
    private List<String> timeList= new ArrayList<>();
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_specialproject);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String[] years=getResources().getStringArray(R.array.timelist);
        for(String entry:years){
            timeList.add(entry);
        }
        mImageBack.setOnClickListener(this);
        mImageHeart.setOnClickListener(this);

        //获取传递过来的type值
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        presenter = new ProjectPresenter(this, this);
        // Requests the first page with no year or keyword filter as soon as the presenter exists.
        presenter.loadProjects(1,type,year,keyword);
        mCustomSearchView.setHinttext("请输入项目名称进行查询");
        mCustomSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextSubmit(String query) {
                keyword = query.trim();
                page = 1;
                // The list is emptied because showProjectList only appends; without this, the new
                // results would follow the old ones.
                projectList.clear();
                presenter.loadProjects(1, type, year, keyword);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryTextChange(String newText) {
                keyword = newText.trim();
                // Typing non-empty text only stores it. A reload happens here only when the box is
                // cleared, so the full list returns without a submit.
                if (EmptyUtils.isEmpty(keyword)) {
                    page = 1;
                    projectList.clear();
                    adapter.notifyDataSetChanged();

                    presenter.loadProjects(1, type, year, keyword);

                }
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍后...");
        projectList=new ArrayList<>();
        adapter=new ProjectAdapter(this,R.layout.item_projectall,projectList);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        projectRecy.setLayoutManager(manager);
        projectRecy.setRefreshProgressStyle(22);
        projectRecy.setLoadingMoreProgressStyle(22);
        projectRecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                projectList.clear();
                adapter.notifyDataSetChanged();
                presenter.loadProjects(1,type,year,keyword);
                // Marks the refresh finished right after the request is sent, not when the results
                // arrive.
                projectRecy.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                page++;
                // The next page is requested after a 300 ms delay on the Timer's own thread. Since
                // page was already incremented, the request asks for the new page.
                TimerTask task=new TimerTask() {
                    @Override
                    public void run() {
                        presenter.loadProjects(page,type,year,keyword);
                    }
                };
                Timer timer=new Timer();
                timer.schedule(task,300);
            }
        });
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initAdapter() {
        // Uses the adapter built in initData, so initData must have run before this.
        projectRecy.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.image_heart:
                final DataPickerDialog.Builder builder=new DataPickerDialog.Builder(this);
                builder.setData(timeList).setSelection(0).setTitle("取消").setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String message, int tag) {
                        // Spaces are stripped first, so the comparison with "全部年份" and the
                        // trimming below see the bare text.
                        String yearText=message.replaceAll(" ","");
                        mImageHeart.setText(yearText);
                        page = 1;
                        if(yearText.equals("全部年份")){
                            projectList.clear();
                            year="";
                            presenter.loadProjects(1,type,year,keyword);
                        }else{
                            projectList.clear();
                            // Drops the last character of the picked text; for example, a
                            // six-character choice leaves its first five characters as the year
                            // filter.
                            year=yearText.substring(0,yearText.length()-1);
                            presenter.loadProjects(1,type,year,keyword);
                        }
                        adapter.notifyDataSetChanged();

                        }

                    @Override
                    public void onCancel() {
                    }}).create().show();
                break;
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
    public void onSubmitSuccess() {

    }

    @Override
    public void onSubmitFailed() {

    }

    @Override
    public void showProjectList(List<ProjectBean.DataBean.ProjectDataBean> projectList) {
        // Appends instead of replacing, which lets load-more pages stack; callers clear the list
        // when they want a fresh first page. loadMoreComplete then ends the footer loading state.
        this.projectList.addAll(projectList);
        adapter.notifyDataSetChanged();
        projectRecy.loadMoreComplete();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailed() {

    }
}
