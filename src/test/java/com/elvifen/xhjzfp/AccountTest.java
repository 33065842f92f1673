/*
 * Robolectric tests for signing in, the token login on the home screen, signing out, changing the
 * password and profile, registering and the about screen. Each test gets a fresh StubServer
 * through the field initializer and stops it in tearDown. The tests both read and edit the
 * server's JSON database through user(index), then check what the app shows and what it stores in
 * LoginStorage, the ObjectPreferences profile cache and the local DAOs. Every click that reaches
 * the server is followed by TestSupport.settle() before any toast or stored value is checked.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.HomeTest.home;
import static com.elvifen.xhjzfp.HomeTest.openDrawer;
import static com.elvifen.xhjzfp.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvifen.xhjzfp.dao.DaoMaster;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.dao.SearchHistoryBeanDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.entity.SearchHistory;
import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.supportpoor.AboutSoftActivity;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.ModefipassActivity;
import com.elvifen.xhjzfp.supportpoor.ModifyUserMesaageActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.RegistActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.ObjectPreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started per test instance, because JUnit creates a new instance for each test.
     */
    private final StubServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        HomeTest.prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The login record as the app stores it; an empty token or name here means signed out.
     */
    private static LoginStorage storage() {
        return LoginStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The user at this index in the server's "users" array; changes to it show up in later
     * responses.
     */
    private JsonObject user(int index) {
        return server.state().db.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Home (settled), then the drawer item picked. */
    private static Activity fromDrawer(HomeActivity home, int item) {
        openDrawer(home);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return TestSupport.follow(home);
    }

    @Test
    public void signInFromATileReturnsHomeSignedIn() {
        // Signed out: tapping the project tile leads to the login screen instead of the projects.
        HomeActivity home = home();
        home.findViewById(R.id.ll_project).performClick();
        LoginActivity login = TestSupport.follow(home);
        fill(login, R.id.login_et_username, "zhangsan");
        fill(login, R.id.login_et_password, "123456");
        login.findViewById(R.id.login_bt_submit).performClick();
        TestSupport.settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("张三", storage().getLoginData().getName());
        // The role comes from the server's login response and is stored with the name.
        assertEquals(3, storage().getLoginData().getRole_id());
        // Login hands back to the home screen, where the same tile now opens the project list.
        HomeActivity again = TestSupport.follow(login);
        again.findViewById(R.id.ll_project).performClick();
        assertEquals("com.elvifen.xhjzfp.supportpoor.ProjectTypeListActivity", TestSupport.nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.login_et_username, "zhangsan");
        fill(login, R.id.login_et_password, "654321");
        login.findViewById(R.id.login_bt_submit).performClick();
        TestSupport.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves the stored token as an empty string.
        assertEquals("", storage().getLoginData().getAccess_token());

        // The username stays filled; only the empty password is tested here.
        fill(login, R.id.login_et_password, "");
        login.findViewById(R.id.login_bt_submit).performClick();
        TestSupport.settle();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        // The empty-field check happens in the app, so nothing is started.
        assertNull(TestSupport.nextStarted(login));
    }

    @Test
    public void homeCachesTheProfileFromTheTokenLogin() {
        signIn("lisi", "123456");
        // The remark is added on the server after sign-in, so it can reach the cache only through
        // the home screen's token login.
        user(2).addProperty("remark", "驻村工作队");
        home();
        // The profile cache is read straight from the "userdata" preferences under "userinfo".
        UserInfoBean info = new ObjectPreferences(RuntimeEnvironment.getApplication(), "userdata").getObject("userinfo", UserInfoBean.class);
        assertEquals("李四", info.getName());
        assertEquals("13800000003", info.getPhone());
        assertEquals("红星村第一书记", info.getPostion());
        assertEquals("驻村工作队", info.getRemark());
    }

    @Test
    public void anExpiredTokenClearsTheLoginAndOpensLogin() {
        signIn("admin", "123456");
        // Overwrites the stored token directly, so the server refuses the home screen's token
        // login.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", 0).edit().putString("access_token", "expired").commit();
        HomeActivity home = home();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", storage().getLoginData().getName());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheLoginAndLocalDataAndOpensLogin() {
        signIn("admin", "123456");
        // A local follow and a search-history row in xhjzfp.db, which signing out must clear.
        FollowDao.getInstance(RuntimeEnvironment.getApplication()).insert(new FollowBean(null, "511722101", "1"));
        SearchHistoryBeanDao history = new DaoMaster(new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "xhjzfp.db")
                .getWritableDb()).newSession().getSearchHistoryBeanDao();
        history.insert(new SearchHistory(null, "红星"));
        HomeActivity home = home();
        openDrawer(home);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // Lets another 400 ms pass before the cleared state is checked.
        TestSupport.pass(400);
        assertEquals("", storage().getLoginData().getAccess_token());
        assertTrue(FollowDao.getInstance(home).loadAll().isEmpty());
        assertTrue(history.loadAll().isEmpty());
        assertNull(new ObjectPreferences(home, "userdata").getObject("userinfo", UserInfoBean.class));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        // Home finishes, so Back cannot return to it signed out.
        assertTrue(home.isFinishing());
    }

    @Test
    public void changedPasswordWorksAtTheNextLogin() {
        signIn("zhangsan", "123456");
        // The drawer's change-password item must open ModefipassActivity.
        Activity modify = fromDrawer(home(), R.id.nav_modifii_password);
        assertTrue(modify instanceof ModefipassActivity);
        fill(modify, R.id.modifi_old, "123456");
        fill(modify, R.id.modifi_new, "654321");
        fill(modify, R.id.modifi_surenew, "654321");
        modify.findViewById(R.id.modifi_tijiao).performClick();
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // The server's copy of user 1 now holds the new password.
        assertEquals("654321", user(1).get("password").getAsString());
        // Signing in again with the new password is the final check.
        signIn("zhangsan", "654321");
    }

    @Test
    public void passwordChangeChecksTheConfirmationAndTheOldPassword() {
        signIn("zhangsan", "123456");
        Activity modify = Robolectric.buildActivity(ModefipassActivity.class).setup().get();
        fill(modify, R.id.modifi_old, "123456");
        fill(modify, R.id.modifi_new, "654321");
        // The confirmation differs by one digit, so the mismatch is caught before the old password
        // is checked.
        fill(modify, R.id.modifi_surenew, "654322");
        modify.findViewById(R.id.modifi_tijiao).performClick();
        TestSupport.settle();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // The confirmation is fixed and the old password made wrong, so only the server's check
        // can refuse it.
        fill(modify, R.id.modifi_old, "111111");
        fill(modify, R.id.modifi_surenew, "654321");
        modify.findViewById(R.id.modifi_tijiao).performClick();
        TestSupport.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        // Neither attempt changed the server's password.
        assertEquals("123456", user(1).get("password").getAsString());
    }

    @Test
    public void editedProfileIsSavedAndShownInTheDrawer() {
        signIn("lisi", "123456");
        // The controller is kept so the home screen can be paused and resumed after the edit.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        HomeActivity home = controller.get();
        Activity edit = fromDrawer(home, R.id.nav_edituserinfo);
        assertTrue(edit instanceof ModifyUserMesaageActivity);
        // The edit screen comes filled from the profile; user 2 is the signed-in user.
        assertEquals("13800000003", ((EditText) edit.findViewById(R.id.modify_user_mobile)).getText().toString());
        fill(edit, R.id.modify_user_mobile, "13900000003");
        edit.findViewById(R.id.modify_user_submit).performClick();
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The server stores the number under "mobile".
        assertEquals("13900000003", user(2).get("mobile").getAsString());

        // Coming back to home reloads the profile, and the drawer must show the new number.
        controller.pause().resume();
        TestSupport.settle();
        openDrawer(home);
        assertTrue(TestSupport.texts(home.findViewById(R.id.nav_view)).contains("13900000003"));
    }

    @Test
    public void registPicksAnAvatarAndSubmitSaysPendingReview() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.findViewById(R.id.regist_imghead).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_open_camera).performClick();   // the camera cancelled: nothing to crop or store
        // A cancelled camera result must start nothing else and show no toast.
        shadowOf(regist).receiveResult(shadowOf(regist).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(regist).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.btn_choose_img).performClick();
        Intent pick = shadowOf(regist).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(regist).getNextStartedActivity();
        // A picked image goes on to the system crop action with the same URI.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap avatar = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        // The crop result returns the bitmap in the "data" extra, and it becomes the avatar shown.
        shadowOf(regist).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", avatar));
        assertEquals(avatar, ((BitmapDrawable) ((ImageView) regist.findViewById(R.id.regist_imghead)).getDrawable()).getBitmap());

        regist.findViewById(R.id.login_bt_submit).performClick();
        // The submit check runs without settle, since no server call is made before this toast.
        assertEquals("注册待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsUpToDateTheVersionAndNoFeedback() {
        AboutSoftActivity about = Robolectric.buildActivity(AboutSoftActivity.class).setup().get();
        about.findViewById(R.id.aboutsoft_ll_update).performClick();
        assertEquals("已是最新", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.aboutsoft_ll_banbenMessage).performClick();
        // The version dialog's texts are collected from its decor view and searched for the
        // version string.
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("版本3.0"));
        about.findViewById(R.id.aboutsoft_ll_adjust).performClick();
        assertEquals("暂时不支持", ShadowToast.getTextOfLatestToast());
    }
}
