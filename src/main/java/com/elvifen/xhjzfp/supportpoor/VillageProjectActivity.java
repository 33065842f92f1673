/*
 * Shows one village's projects, or its poor households when the "is_house" extra is "1", below a
 * header that summarizes the village. The village record arrives serialized in the "villagedata"
 * extra, and its id drives every request. A presenter loads pages into the shared projects list.
 * Each delivered page also refreshes the header from that record and reattaches the search
 * listener. A separate request fetches the sub-item count for the header. Search, refresh and
 * load-more all share page and keyword, so later pages repeat the last submitted search.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.callback.StringCallback;
import com.blankj.utilcode.utils.EmptyUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.project.VillageProjectAdapter;
import com.elvifen.xhjzfp.api.VillageProjectLoader;
import com.elvifen.xhjzfp.api.VillageProjectView;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectItemBean;
import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.view.CustomSearchView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一村庄的项目
 */

public class VillageProjectActivity extends BaseActivity implements VillageProjectView {

    private List<VillageProjectBean.DataBean.VillageProject> projects = new ArrayList<>();
    private VillageProjectAdapter adapter;
    private VillageProjectLoader presenter;

    /**
     * Required: initData reads its id immediately, so starting this screen without a "villagedata"
     * extra fails there.
     */
    private ProjectItemBean.DataBean.ListProjectBean villageData;

    private String villageId;

    /**
     * Header views, looked up once in initLayout and filled in later by showProjects and by the
     * count request in initData.
     */
    private TextView villageNameView, moneyView, timeView, ratioView, numView;
    private TextView numLabelView,listLabelView;

    private View headerView;
    @Bind(R.id.villagepro_recy)
    XRecyclerView mVillageXrecycleView;

    private int page = 1;
    /**
     * The name last searched, sent with every page; empty for the whole list.
     */
    private String keyword = "";

    /**
     * Stays null unless the intent carries a non-empty "is_house". Only "1" switches the header to
     * household labels, and the value is also passed to the adapter.
     */
    private String isHouse;

    private CustomSearchView mCustomSearchView;

    @Bind(R.id.mytitle)
    TextView mytitle;

    private ProgressDialog progressDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_village_project);
        // Inflated without a parent because the recycler adds it as a header in initData. The
        // lookups below therefore read from this detached view.
        headerView = LayoutInflater.from(this).inflate(R.layout.v_villageprojectheadview, null);
        villageNameView = (TextView) headerView.findViewById(R.id.projectvillage_villagename);
        moneyView = (TextView) headerView.findViewById(R.id.projectvillage_money);
        timeView = (TextView) headerView.findViewById(R.id.projectvillage_time);
        ratioView = (TextView) headerView.findViewById(R.id.projectvillage_ratio);
        numView = (TextView) headerView.findViewById(R.id.projectvillage_num);

        numLabelView =(TextView) headerView.findViewById(R.id.projectvillage_tv_num);
        listLabelView =(TextView) headerView.findViewById(R.id.projectvillage_tv_name);

        mCustomSearchView = (CustomSearchView) headerView.findViewById(R.id.customSearchView);

        // Set here so that it is ready when initData passes isHouse to the adapter constructor.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("is_house"))) {
            isHouse = getIntent().getStringExtra("is_house");
        }

    }

    @Override
    public void initData() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中，请稍...");

        villageData = (ProjectItemBean.DataBean.ListProjectBean) getIntent().getSerializableExtra("villagedata");
        villageId = villageData.getId();
        presenter = new VillageProjectLoader(this, this);
        adapter = new VillageProjectAdapter(this,R.layout.item_villageprojectlist,projects,isHouse);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mVillageXrecycleView.setLayoutManager(manager);
        // Added before loadData sets the adapter, so the header sits above the first page of rows.
        mVillageXrecycleView.addHeaderView(headerView);

        mVillageXrecycleView.setRefreshProgressStyle(22);
        mVillageXrecycleView.setLoadingMoreProgressStyle(22);
        mVillageXrecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with the current keyword, so a pull-to-refresh keeps the active
                // search.
                projects.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                presenter.loadVillageProjects(villageId,1,keyword);
                mVillageXrecycleView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // page is incremented now, but the request runs 300 ms later on the Timer's own
                // thread, using whatever page and keyword hold at that moment. Each load-more
                // creates a new Timer.
                page++;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        presenter.loadVillageProjects(villageId,page,keyword);
                        
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task,300);//上拉加载

            }
        });

        // Runs independently of the presenter. It posts the village id with the stored user id and
        // access token. On code "100" it writes data.son_nums into the count view, so "12" shows
        // as "12个". A JSON parse error is only printed.
        LoginBean.DataBean user = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/Special/detailVilPro").params("id",villageId).params("user_id",user.getUser_id())
                .params("access_token",user.getAccess_token()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("100".equals(code)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String sonNums = data.optString("son_nums");
                        numView.setText("" + sonNums + "个");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar() {
        TitleBar2 titleBar = new TitleBar2(this);
        titleBar.setTitle("村的项目").setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void loadData() {
        // The initial load uses page 1 and an empty keyword, matching the field defaults.
        presenter.loadVillageProjects(villageId,1,"");//初始加载
        mVillageXrecycleView.setAdapter(adapter);
    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public void showProjects(List<VillageProjectBean.DataBean.VillageProject> list) {
        // Every delivered page ends the load-more spinner. No other callback in this class does
        // so.
        mVillageXrecycleView.loadMoreComplete();
        String moneyStr = villageData.getMoney();
        // Money is truncated, not rounded: "12.98" becomes "12" and is shown as "12万".
        moneyStr = moneyStr.contains(".") ? moneyStr.substring(0, moneyStr.indexOf(".")) : moneyStr;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3);
        // Scale is a fraction turned into a percentage with at most three decimals, formatted in
        // the default locale: "0.12345" gives 12.345 and is shown as "12.345%".
        String ratio = nf.format((Double.parseDouble(villageData.getScale()) * 100));
        mytitle.setText(villageData.getVillage_name()+"的项目");
        villageNameView.setText(villageData.getTown_name() + villageData.getVillage_name());
        ratioView.setText(ratio + "%");

        // created_time is in seconds. Appending "000" turns it into milliseconds, so "1500000000"
        // parses as 1500000000000.
        String createdDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(villageData.getCreated_time() + "000")));

        timeView.setText(createdDate);
        moneyView.setText(moneyStr + "万");

        // Pages are appended here. Refresh and search clear projects before requesting, so this
        // method only ever adds.
        projects.addAll(list);

        adapter.notifyDataSetChanged();

        // Both branches install the same listener behaviour; "1" changes only the labels and the
        // hint. The listener is replaced on every delivered page.
        if ("1".equals(isHouse)) {
            numLabelView.setText("贫困户个数:");
            listLabelView.setText("贫困户列表");
            mCustomSearchView.setHinttext("请输入户主名进行查询");
            mCustomSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
                @Override
                public void onQueryTextSubmit(String query) {
                    projects.clear();
                    page = 1;
                    keyword = query.trim();
                    presenter.loadVillageProjects(villageId,1,query.trim());//submit 加载
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onQueryTextChange(String newText) {
                    // Typing alone never searches. Only emptying the box, or leaving only spaces,
                    // resets keyword to "" and reloads the full page 1.
                    if (EmptyUtils.isEmpty(newText.trim())) {
                        projects.clear();
                        page = 1;
                        keyword = "";
                        presenter.loadVillageProjects(villageId,1,newText.trim());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            mCustomSearchView.setHinttext("请输入项目名进行查询");
            mCustomSearchView.setOnQueryTextListener(new CustomSearchView.OnQueryTextListener() {
                @Override
                public void onQueryTextSubmit(String query) {
                    // Same reset as in the household branch: clear, restart at page 1, and keep
                    // the trimmed query for later pages.
                    projects.clear();
                    page = 1;
                    keyword = query.trim();
                    presenter.loadVillageProjects(villageId,1,query.trim());//submit 加载
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onQueryTextChange(String newText) {
                    // As above, only an empty or all-space box reloads the unfiltered list.
                    if (EmptyUtils.isEmpty(newText.trim())) {
                        projects.clear();
                        page = 1;
                        keyword = "";
                        presenter.loadVillageProjects(villageId,1,newText.trim());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * Failures, empty results and end of data show nothing on screen. The load-more spinner ends
     * only when showProjects runs.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }
}
