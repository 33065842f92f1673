/*
 * Shows the details of one tourism project. The activity reads a project id, a type and a house
 * code from its starting intent. It posts the id, with the stored user's id and access token, to
 * the project detail endpoint and fills its bound views from the JSON reply. The callback sets the
 * description, the creation time, an image grid, a tourism list and a person list, and makes each
 * section visible only when its data is present. The title bar's right button leads on to
 * PoorLvyouDetailActivity with the house code, unless the type rules it out.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.blankj.utilcode.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.adpter.poor.ImageUrlAdapter;
import com.elvifen.xhjzfp.adpter.tour.LvyouDetaislShowAdapter;
import com.elvifen.xhjzfp.adpter.tour.PoorPersonShowAdapter;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.LvyouDetailsBean;
import com.elvifen.xhjzfp.javabean.PoorLvyouData;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.view.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游项目详情
 * */
public class ProjectLvyouDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.gridview_imgs)
    CustomGridView mGridviewImgs;
    @Bind(R.id.lvyou_recyclerview)
    RecyclerView mLvyouRecyclerview;
    @Bind(R.id.ll_lvyourecycle)
    RelativeLayout mLlLvyourecycle;
    @Bind(R.id.head)
    TextView mHead;
    @Bind(R.id.person_recyclerview)
    RecyclerView mPersonRecyclerview;
    @Bind(R.id.ll_recycle)
    RelativeLayout mLlRecycle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    /**
     * Set once in initData from the intent extras "id", "type" and "code". type and houseCode are
     * read later only by the title bar's right button.
     */
    private String projectId;
    private String type;
    private String houseCode;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_project_lvyou_details);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
        houseCode = getIntent().getStringExtra("code");
        projectId = getIntent().getStringExtra("id");
        // Credentials come from LoginStorage's stored user. The request sends that user's id and
        // access token together with the project id.
        LoginBean.DataBean userData = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.OkGo.post("https://api.example/app/Server/Api/lvyou/projectDetail").params("user_id", userData.getUser_id()).params("access_token", userData.getAccess_token()).params("id", projectId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String resultCode = jsonObject.getString("code");
                    // Only code "100" fills the screen; any other code leaves the views as the
                    // layout defines them. A reply that is not JSON, or has no "code", ends in the
                    // printed JSONException.
                    if (resultCode.equals("100")) {
                        LvyouDetailsBean detailsBean = new Gson().fromJson(s, LvyouDetailsBean.class);
                        LvyouDetailsBean.DataBean data = detailsBean.getData();
                        mTvTitle.setText(data.getDescribe());
                        // created_time is taken as seconds and turned into milliseconds by
                        // appending three zeros to its text. For example, "1500000000" becomes
                        // 1500000000000, which is then formatted in the device's default time
                        // zone.
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(data.getCreated_time()+"000")));
                        mTvTime.setText(time);
                        // The grid gets one URL per file entry, in the order the server sent them.
                        // It is hidden when the file list is empty.
                        if (data.getFile().size() > 0) {
                            List<String> imgList = new ArrayList<>();
                            for (int i = 0; i < data.getFile().size(); i++) {
                                imgList.add(data.getFile().get(i).getUrl());
                            }
                            ImageUrlAdapter adapter = new ImageUrlAdapter(ProjectLvyouDetailsActivity.this, R.layout.imgs_item, imgList);
                            mGridviewImgs.setAdapter(adapter);
                            mGridviewImgs.setVisibility(View.VISIBLE);
                        } else {
                            mGridviewImgs.setVisibility(View.GONE);
                        }
                        // Each list section has its own try, so a missing or malformed list leaves
                        // only that section untouched while the others still load. The container
                        // is switched to visible only when its list is non-empty.
                        try {
                            List<LvyouDetailsBean.DataBean.LvyouBean> lvyou = data.getLvyou();
                            if (lvyou.size() > 0) {
                                mLlLvyourecycle.setVisibility(View.VISIBLE);
                                LinearLayoutManager manager = new LinearLayoutManager(ProjectLvyouDetailsActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                mLvyouRecyclerview.setLayoutManager(manager);
                                LvyouDetaislShowAdapter detaislShowAdapter = new LvyouDetaislShowAdapter(R.layout.item_lvyoushow, lvyou);
                                mLvyouRecyclerview.setAdapter(detaislShowAdapter);
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (data.getPersons().size() > 0) {
                                mLlRecycle.setVisibility(View.VISIBLE);
                                LinearLayoutManager manager = new LinearLayoutManager(ProjectLvyouDetailsActivity.this);
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                mPersonRecyclerview.setLayoutManager(manager);
                                // The persons array is parsed a second time, straight from the raw
                                // JSON into PoorLvyouData's person type. That list is what
                                // PoorPersonShowAdapter receives; getPersons serves only for the
                                // size check.
                                List<PoorLvyouData.DataBean.HouseBean.PersonListBean> persons = new Gson().fromJson(jsonObject.getJSONObject("data")
                                        .getJSONArray("persons").toString(), new TypeToken<List<PoorLvyouData.DataBean.HouseBean.PersonListBean>>() {}.getType());
                                mPersonRecyclerview.setAdapter(new PoorPersonShowAdapter(R.layout.item_personshow, persons));
                            }
                        } catch (Exception e) {

                        }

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
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("项目详情").setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightText("跳转").setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Projects whose type is "项目建设投入" only show a toast. Every other type opens
                // PoorLvyouDetailActivity and passes on the house code, which arrived under
                // "code", under the key "housecode".
                if (type.equals("项目建设投入")) {
                    ToastUtils.showShortToast("项目投入不能跳转");
                } else {
                    Intent intent = new Intent(ProjectLvyouDetailsActivity.this, PoorLvyouDetailActivity.class);
                    intent.putExtra("housecode",houseCode);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
