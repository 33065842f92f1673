/*
 * Shows one project's details in a header placed above an XRecyclerView. inflateView inflates the
 * list layout and, separately, a header whose TextViews it caches in fields. initData creates the
 * adapter over an empty person list, configures the list and attaches the header. loadData posts
 * the project id with the stored login credentials, fills the header from the parsed reply and
 * then sets the adapter. The header fields are assigned only in inflateView, so initData and
 * loadData need it to have run first.
 */
package com.elvifen.xhjzfp.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.adpter.poor.FivePoorAdapter;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBaiscBean;
import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.LoginStorage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class Project_baiscfragment extends BaseFrgment {
    @Bind(R.id.recycle_layout)
    XRecyclerView proXrecycle;
    private View headerView;
    private TextView detailName;
    private TextView detailDesc;
    private TextView detailAddress;
    private TextView detailUserName;
    private TextView detailType;
    private TextView detailMoney;
    private TextView detailStatus;
    private TextView detailContent;
    private TextView detailTime;
    /**
     * Passed to the adapter by reference and starts empty.
     */
    private ArrayList<FiveBean.DataBean.FivePoorPerson> poorPersons = new ArrayList<>();

    private FivePoorAdapter adapter;

    @Bind(R.id.layout_loadinglayout)
    LoadingLayout mLayoutLoadinglayout;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_onlyrecycleview, container, false);
        //初始化header
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.pro_basiclhead, null);
        detailName = (TextView) headerView.findViewById(R.id.project_detailname);
        detailUserName = (TextView) headerView.findViewById(R.id.project_detailusername);
        detailDesc = (TextView) headerView.findViewById(R.id.project_detaildesic);
        detailAddress = (TextView) headerView.findViewById(R.id.project_detaildwhere);
        detailType = (TextView) headerView.findViewById(R.id.project_detaildtype);
        detailMoney = (TextView) headerView.findViewById(R.id.project_detailmoney);
        detailStatus = (TextView) headerView.findViewById(R.id.project_detaildstatus);
        detailContent = (TextView) headerView.findViewById(R.id.project_detaildcontent);
        detailTime = (TextView) headerView.findViewById(R.id.project_detailtime);
        return view;
    }

    @Override
    public void initView() {


    }

    /**
     * loadData reads "newid" as the request id and "is_house" as a string compared with "1".
     */
    public static Project_baiscfragment newInstance(String projectId, String isHouse) {

        Project_baiscfragment fragment = new Project_baiscfragment();
        Bundle args = new Bundle();
        args.putString("newid", projectId);
        args.putString("is_house", isHouse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The adapter is only created here; loadData attaches it to the list after queuing the
        // request.
        adapter = new FivePoorAdapter(getActivity(), R.layout.fiveoneitem, poorPersons);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        proXrecycle.setLayoutManager(manager);
        proXrecycle.setRefreshProgressStyle(22);
        proXrecycle.setLoadingMoreProgressStyle(22);
        //设置header
        proXrecycle.addHeaderView(headerView);
        // Both callbacks just end the indicator at once, so pull-to-refresh and load-more fetch
        // nothing.
        proXrecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                proXrecycle.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                proXrecycle.loadMoreComplete();
            }
        });

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        String newId = arguments.getString("newid");
        final String isHouse = arguments.getString("is_house");
        LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();

        OkGo.post("https://app.example/Server/Api/special/detail")
                .tag(this)
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("id", newId)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The loading layout is switched to success before parsing, so it is set even if a
                // later step below throws.
                mLayoutLoadinglayout.setStatus(LoadingLayout.Success);
                ProjectBaiscBean baiscBean = new Gson().fromJson(s, ProjectBaiscBean.class);
                ProjectBaiscBean.ProjectContentBean infodetail = baiscBean.getData();
                detailName.setText(infodetail.getName());
                // Keeps at most the first four characters. For example, "123456" becomes "1234万"
                // and "12" becomes "12万". A null money field would throw here.
                String money = infodetail.getMoney().substring(0, Math.min(4, infodetail.getMoney().length()));
                detailMoney.setText(money + "万");
                detailDesc.setText(infodetail.getDesc());
                detailAddress.setText(infodetail.getAddress());
                detailContent.setText(infodetail.getContent());
                detailType.setText(infodetail.getNature());
                // Only the value "1" changes the label; any other value, including null, leaves
                // the layout's own text.
                if ("1".equals(isHouse)) {
                    detailUserName.setText("户主名：");
                }
                //创建时间以秒为单位，补 "000" 转为毫秒
                Date date = new Date(Long.parseLong(infodetail.getCreated_time() + "000"));
                // Formats in the device's default time zone, so the shown day can differ between
                // devices for the same timestamp.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = simpleDateFormat.format(date);
                detailTime.setText(time);
                Log.v("xx", infodetail.getStatus_id());
                // Status ids "0" to "3" map to gray, orange, green and red texts; any other id
                // leaves the status text and color as the layout set them.
                if ("0".equals(infodetail.getStatus_id())) {
                    detailStatus.setText("未开始");
                    detailStatus.setTextColor(getResources().getColor(R.color.cycle_gray));
                } else if ("1".equals(infodetail.getStatus_id())) {
                    detailStatus.setText("进行中");
                    detailStatus.setTextColor(getResources().getColor(R.color.cycle_orange));
                } else if ("2".equals(infodetail.getStatus_id())) {
                    detailStatus.setText("已经结束");
                    detailStatus.setTextColor(getResources().getColor(R.color.cycle_green));

                } else if ("3".equals(infodetail.getStatus_id())) {
                    detailStatus.setText("即将完工");
                    detailStatus.setTextColor(getResources().getColor(R.color.cycle_red));

                }
            }
        });
        // Runs right after the request is queued, not in the callback, so the header appears at
        // once with its layout defaults until the reply fills it.
        proXrecycle.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the list and loading-layout fields; the header TextViews keep their
        // references.
        ButterKnife.unbind(this);
    }
}
