/*
 * Runs the app's home screen, a grid of entry tiles, an image carousel fed from a server list, and
 * a side drawer with account actions. onCreate reads the stored login once, and each onResume
 * rebuilds listeners, reloads the carousel, refreshes user data and checks for updates. Most tile
 * taps and the drawer button re-read the login from LoginStorage, send the user to LoginActivity
 * when no name is stored, and branch on role_id for some screens. The scan tile goes through a
 * camera permission request, whose result comes back through FcPermissions to
 * onPermissionsGranted. Back presses close the drawer first and otherwise need a second press
 * within two seconds.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.google.gson.Gson;
import com.lypeer.fcpermission.FcPermissions;
import com.lypeer.fcpermission.impl.FcPermissionsCallbacks;
import com.umeng.message.PushAgent;
import com.elvifen.xhjzfp.api.ToastView;
import com.elvifen.xhjzfp.api.UserDataLoader;
import com.elvifen.xhjzfp.prefs.PrefsHelper;
import com.elvifen.xhjzfp.base.BaseApplication;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.dao.LocalDao;
import com.elvifen.xhjzfp.javabean.CarouselBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.utils.AppUpdater;
import com.elvifen.xhjzfp.utils.BannerImageLoader;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.ObjectPreferences;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener, FcPermissionsCallbacks, ToastView {
    @Bind(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @Bind(R.id.ll_leader_like)
    LinearLayout llLeaderLike;
    @Bind(R.id.ll_poor_object)
    LinearLayout llPoorObject;
    @Bind(R.id.ll_project)
    LinearLayout llProject;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;
    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;
    @Bind(R.id.nav_view)
    NavigationView navView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;//这里是侧边栏的控件
    @Bind(R.id.viewback)
    View viewback;
    @Bind(R.id.iv_home_back)
    ImageView ivHomeBack;
    @Bind(R.id.home_title)
    TextView homeTitle;
    @Bind(R.id.img_homescanview)
    ImageView mImgHomescanview;
    @Bind(R.id.ll_usercenter)
    LinearLayout mLlUsercenter;
    /**
     * Image addresses given to the carousel, built one per slider entry in sliderList's order; an
     * index into one list therefore matches the same index in the other.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Replaced by each successful carousel response; onPageSelected reads slide titles from it by
     * page position.
     */
    private List<CarouselBean.DataBean.SliderBean> sliderList = new ArrayList<>();
    private TextView navName, navRemark, navPosition, navMobile;
    /**
     * Read only once, in onCreate, so it stays null if loading threw or returned nothing and it
     * does not see later logins.
     */
    private LoginBean.DataBean loginInfo;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private UserDataLoader userDataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);// 注册ButterKnife
        BaseApplication.addActivity(this);
        try {
            // A failed read is swallowed here, leaving loginInfo null, and onResume's own try
            // block then skips loading user info.
            loginInfo = LoginStorage.getInstance(this).getLoginData();
        } catch (Exception e) {
        }

        PushAgent.getInstance(this).onAppStart();//umeng 统计打开APP

    }

    /**
     * Runs on every onResume, so listeners are set again each time, which only replaces the
     * earlier ones. The drawer header TextViews are looked up here and later filled by the
     * iv_home_back click.
     */
    private void initView() {
        viewback.getBackground().setAlpha(80);//透明度0~255之间.。0全透明，255不透明

        //主功能控件设置监听
        llDynamic.setOnClickListener(this);
        llLeaderLike.setOnClickListener(this);
        llPoorObject.setOnClickListener(this);
        llProject.setOnClickListener(this);
        llRank.setOnClickListener(this);
        mLlUsercenter.setOnClickListener(this);
        mImgHomescanview.setOnClickListener(this);

        //NavigationView导航栏设置
        ivHomeBack.setOnClickListener(this);
        navView.setNavigationItemSelectedListener(this);//给NavigationView 设置监听事件
        View headerLayout = navView.getHeaderView(0);//NavigationView取顶部布局控件
        navName = (TextView) headerLayout.findViewById(R.id.nav_name);
        navRemark = (TextView) headerLayout.findViewById(R.id.nav_remark);
        navPosition = (TextView) headerLayout.findViewById(R.id.nav_postion);
        navMobile = (TextView) headerLayout.findViewById(R.id.nav_mobile);
        navMobile.setOnClickListener(this);
    }

    /**
     * The steps run in a fixed order: resume auto-scroll, wire views, request carousel data, load
     * user data when a token exists, check for updates, then check permissions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the URLs from an earlier load. Before any response has arrived the list is empty,
        // so auto-scrolling every 4000 ms starts only on a later resume once more than one image
        // is known.
        if (bannerUrls.size() > 1) {
            mConvenientBanner.startTurning(4000);
        }

        // initView must run before the loaders below because the click and header fields it sets
        // are used by their results.
        initView();//初始化布局

        loadCarousel();//图片轮播加载
        try {
            // If loginInfo is null, the call throws and the empty catch skips user info loading,
            // so this branch runs only for a stored, non-empty access token.
            if (EmptyUtils.isNotEmpty(loginInfo.getAccess_token())) {
                // The activity is passed as both arguments; as a ToastView, its showToast shows
                // short toasts for the loader.
                userDataLoader = new UserDataLoader(HomeActivity.this, this);
                userDataLoader.loadUserInfo();
            }
        } catch (Exception e) {
        }

        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.checkUpdate();

        // The callbacks are all empty, so the outcome of this check does not change anything in
        // this activity.
        HiPermission.create(this).checkMutiPermission(new PermissionCallback() {

            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startTurning in onResume so the carousel does not scroll while the screen is
        // paused.
        mConvenientBanner.stopTurning();
    }

    //NavigationView item选中事件监听
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case opens one screen or, for exit, shows a confirmation dialog; nav_about does
        // nothing. Whatever item is picked, the drawer is closed afterwards.
        switch (item.getItemId()) {
            case R.id.nav_getnotice:
                //通知
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case R.id.nav_myattention:
                //我的关注
                startActivity(new Intent(this, AttentionActivity.class));
                break;
            case R.id.nav_edituserinfo:
                //修改用户信息
                startActivity(new Intent(this, ModifyUserMesaageActivity.class));
                break;
            case R.id.nav_modifii_password:
                //修改密码
                startActivity(new Intent(this, ModefipassActivity.class));
                break;
            case R.id.nav_about:
                //关于
                break;
            case R.id.nav_exit:
                //退出登录
                //普通的对话框，中心提示框
                DialogUIUtils.showMdAlert(this, "提示", "确认退出登录吗？", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        // The logout work runs 400 ms after the confirm tap, on a Handler bound to
                        // the thread that handles the tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stored login, followed items and local data are all cleared
                                // before LoginActivity starts, so the next screen finds no saved
                                // session. The dialog is then dismissed and this activity finished
                                // so Back cannot return to it.
                                LoginStorage.getInstance(HomeActivity.this).clearLogin();
                                FollowDao.getInstance(HomeActivity.this).clearAll();
                                LocalDao.getInstance(HomeActivity.this).clearAll();
                                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                DialogUIUtils.dismiss();
                                finish();
                            }
                        }, 400);
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();

                break;

        }

        //关闭侧边栏
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the picked item as handled and selected.
        return true;
    }

    //主功能和导航视图中总布局的点击监听
    @Override
    public void onClick(View view) {
        // Each tile that needs a session re-reads LoginStorage on the tap rather than using
        // loginInfo, so a login made after onCreate is seen here.
        switch (view.getId()) {
            case R.id.iv_home_back:
                //打开侧边栏

                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {// 判断侧边栏是否打开
                    // Opening the drawer is skipped when it is already open. An empty name goes to
                    // the else branch, while a missing login or name throws and is sent to
                    // LoginActivity by the outer catch.
                    try {
                        if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                            drawerLayout.openDrawer(GravityCompat.START);
                            try {
                                // The profile is read from the "userdata" preferences file under
                                // the key "userinfo" as a UserInfoBean.
                                ObjectPreferences objectPreferences = new ObjectPreferences(HomeActivity.this, "userdata");//用那个文件来存对象的
                                UserInfoBean userInfo = objectPreferences.getObject("userinfo", UserInfoBean.class);
                                // Only non-empty profile fields replace the header text, so empty
                                // values keep whatever the header showed before.
                                if (EmptyUtils.isNotEmpty(userInfo)) {
                                    if (EmptyUtils.isNotEmpty(userInfo.getName())) {
                                        navName.setText(userInfo.getName());
                                    }
                                    if (EmptyUtils.isNotEmpty(userInfo.getRemark())) {
                                        navRemark.setText(userInfo.getRemark());
                                    }
                                    if (EmptyUtils.isNotEmpty(userInfo.getPhone())) {
                                        navMobile.setText(userInfo.getPhone());
                                    }
                                    if (EmptyUtils.isNotEmpty(userInfo.getPostion())) {
                                        navPosition.setText(userInfo.getPostion());
                                    }

                                }

                            } catch (Exception e) {
                                // Reading the cached profile failed. Unlike the outer catch,
                                // this path also finishes HomeActivity.
                                ToastUtils.showShortToast("登录异常！");
                                // Unlike the other failure paths in onClick, this one also
                                // finishes HomeActivity.
                                startActivity(new Intent(this, LoginActivity.class));
                                finish();
                            }
                        } else {
                            ToastUtils.showShortToast("您还未登录！");
                            startActivity(new Intent(this, LoginActivity.class));
                        }

                    } catch (Exception e) {
                        ToastUtils.showShortToast("登录异常！");
                        startActivity(new Intent(this, LoginActivity.class));
                    }


                }
                break;
            case R.id.ll_dynamic:
                //跳转到动态页面
                Intent dynamic = new Intent(this, NewsActivity.class);
                dynamic.putExtra("newtypeid", "dynamic");
                startActivity(dynamic);
                break;
            case R.id.ll_leader_like:
                //跳转到领导活动
                Intent leader = new Intent(this, NewsActivity.class);
                leader.putExtra("newtypeid", "leader");
                startActivity(leader);
                break;
            case R.id.ll_poor_object:
                //跳转精准扶贫对象
                try {
                    // Tapping without a stored login, or with one that makes these calls throw,
                    // shows a toast and goes to LoginActivity.
                    if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                        // role_id 4 or 3 opens TypeActivity and every other role opens
                        // CountyActivity; LoginStorage is read again for each comparison.
                        if (4 == LoginStorage.getInstance(this).getLoginData().getRole_id()|| 3 ==LoginStorage.getInstance(this).getLoginData().getRole_id()) {
                            Intent intent = new Intent(this, TypeActivity.class);
                            // The role goes along as a String extra, for example role 3 becomes
                            // "3".
                            intent.putExtra("roleid", LoginStorage.getInstance(this).getLoginData().getRole_id() + "");
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(this, CountyActivity.class));
                        }
                    } else {
                        ToastUtils.showShortToast("您还未登录！");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast("您还未登录！");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_project:
                //跳转扶贫项目
                try {
                    if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                        Intent projectintent = new Intent(this, ProjectTypeListActivity.class);
                        startActivity(projectintent);
                    } else {
                        ToastUtils.showShortToast("您还未登录！");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (Exception e) {

                    ToastUtils.showShortToast("登录异常！");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_rank:
                //跳转排行榜
                try {
                    if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                        // Role 4 gets only a "no permission" toast here; every other logged-in
                        // role opens TourActivity.
                        if(LoginStorage.getInstance(this).getLoginData().getRole_id()!=4){
                            Intent rankintent = new Intent(this, TourActivity.class);
                            startActivity(rankintent);
                        }else {
                            ToastUtils.showShortToast("无权限查看");
                        }
                    } else {
                        ToastUtils.showShortToast("您还未登录！");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (Exception e) {

                    ToastUtils.showShortToast("登录异常！");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_homescanview:
                //扫一扫
                try {
                    if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                        // ScanActivity is not started here; it opens only from
                        // onPermissionsGranted once the camera request succeeds.
                        requestPermission();//请求打开相机权限
                    } else {
                        ToastUtils.showShortToast("您还未登录！");
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast("登录异常！");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Unlike the other tiles, this case has no try block, so an exception from reading the
            // login is not caught here.
            case R.id.ll_usercenter:
                //生活中心 排行榜
                if (!LoginStorage.getInstance(this).getLoginData().getName().isEmpty()) {
                    //跳转到排行榜界面
                    Intent intent = new Intent(this, RankActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("您还未登录！");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }

    }

    //侧边栏 打开或关闭
    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so the exit timer in exit() only starts
        // counting once the drawer is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            exit();
        }

    }

    protected void exit() {
        // Example: at 0 the first press at 10000 ms gives 10000 > 2000, so the hint shows and
        // 10000 is stored; a press at 11500 gives 1500, so the app goes to the home screen; a
        // press at 12500 instead gives 2500 and shows the hint again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {// 当前系统时间 - 记录的时间 > 2000ms
            // 提示用户退出
            ToastUtils.showShortToast("再按一次退出应用程序");
            lastBackPressTime = System.currentTimeMillis();// 更新记录时间
        } else {
            // 返回手机桌面
            returnHome();
        }
    }

    /**
     * 返回手机桌面
     */
    public void returnHome() {
        // Starts the launcher with ACTION_MAIN and CATEGORY_HOME instead of finishing, so this
        // activity stays in its task and the app comes back to it when reopened.
        Intent intent = new Intent(Intent.ACTION_MAIN);// 回到桌面
        intent.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated unbind, which sets every bound view field to null; no view field may
        // be used after this.
        ButterKnife.unbind(this);
    }

    /**
     * Implements ToastView so helpers given this activity, such as UserDataLoader, show their
     * messages as short toasts.
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Posts status=1 to the slider list endpoint; the response fills bannerUrls and sliderList and
     * sets up the carousel pages, indicator and title updates. A JSONException from reading the
     * result code is printed and leaves the carousel unchanged.
     */
    private void loadCarousel() {
        com.lzy.okgo.OkGo.post("https://app.example/Server/Api/slider/lists")
                .params("status", "1")
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            String resultCode = JsonResponseParser.parseResultCode(s);
                            // Any result code other than "100" leaves the previous carousel data
                            // in place.
                            if ("100".equals(resultCode)) {
                                Log.v("s",s);
                                // Clearing before refilling keeps repeated onResume loads from
                                // stacking duplicate URLs.
                                bannerUrls.clear();
                                CarouselBean carouselBean = new Gson().fromJson(s, CarouselBean.class);
                                sliderList = carouselBean.getData().getSlider();
                                if (EmptyUtils.isNotEmpty(sliderList)) {
                                    // A load mode is stored only when none is saved yet, so an
                                    // existing choice is never overwritten here.
                                    if(EmptyUtils.isEmpty(PrefsHelper.getLoadMode(HomeActivity.this))){
                                        PrefsHelper.saveLoadMode("load_net",HomeActivity.this);//如果本地设置为空，加载到网络模式
                                    }
                                    for (int i = 0; i < sliderList.size(); i++) {
                                        String path = sliderList.get(i).getFile_path();
                                        // Empty paths are added unchanged so bannerUrls keeps one
                                        // entry per slider. Paths not starting with "http:" get
                                        // the server's file prefix, so "a/b.jpg" becomes that
                                        // prefix plus "a/b.jpg"; "http:" paths get a fixed query
                                        // suffix appended instead.
                                        if (path.length() > 0) {
                                            //判断是否是外链的图片
                                            if (!path.substring(0, 5).equals("http:")) {
                                                path = "http://app.example/FileManager2/" + path;
                                            } else {
                                                path = path + "?imageView2/0/w/800/h/800";
                                            }
                                        }
                                        bannerUrls.add(path);
                                    }
                                    // The title bar starts with the first slide's name and is then
                                    // updated by onPageSelected.
                                    if (!sliderList.isEmpty()) {
                                        homeTitle.setText(sliderList.get(0).getName());//设置标题栏内容
                                    }
                                    //设置图片加载器
                                    mConvenientBanner.setPages(new CBViewHolderCreator<BannerImageLoader>() {
                                        @Override
                                        public BannerImageLoader createHolder() {
                                            return new BannerImageLoader();
                                        }
                                    }, bannerUrls)
                                            //设置指示器图片
                                            //设置指示器的方向
                                            .setPageIndicator(new int[]{R.mipmap.page_bai, R.mipmap.page_hong})
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                                    // Only onPageSelected does anything, setting the title from
                                    // the slider at the same index as the shown page.
                                    mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        //正在滑动的回调
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        //页面选中的回调工作
                                        @Override
                                        public void onPageSelected(int position) {
                                            // Depends on sliderList and bannerUrls having the same
                                            // length and order, as built in the loop above.
                                            homeTitle.setText(sliderList.get(position).getName());
                                            mConvenientBanner.notifyDataSetChanged();//当top的标题改变时更新对应的ui
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 9527 is the request code passed in requestPermission; other codes are ignored.
        if (requestCode == 9527) {
            startActivity(new Intent(this, ScanActivity.class));//申请成功 直接跳转
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "已被拒绝获取相机权限",
                Toast.LENGTH_LONG).show();
        // When the user has chosen not to be asked again, FcPermissions shows this explanation
        // with the settings and cancel button strings.
        FcPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "我们需要您提供相机权限以使我们能够更好的为您服务",
                R.string.permission_setting, R.string.permission_cancle, null, perms);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding to FcPermissions is what leads to onPermissionsGranted or onPermissionsDenied
        // being called; without it the scan flow never continues.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将结果交给FcPermissions处理
        FcPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 请求相机权限
     */
    private void requestPermission() {
        // The rationale text is shown with request code 9527, which onPermissionsGranted checks
        // before starting ScanActivity.
        FcPermissions.requestPermissions(this, "允许相机权限，才能进行二维码扫码",
                9527,
                Manifest.permission.CAMERA
        );
    }

}
