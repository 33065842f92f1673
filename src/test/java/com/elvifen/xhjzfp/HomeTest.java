/*
 * Exercises the home screen under Robolectric against a stub HTTP server that each test instance
 * starts and tearDown stops. Every test first grants permissions and makes Rx IO run inline, then
 * builds HomeActivity and settles the main looper so server replies are in the views before
 * anything is asserted. Sign-in is seeded through TestSupport.signIn before the activity is built.
 * That state decides whether a tile opens its screen or redirects to login, and which screen a
 * role reaches. The drawer is opened by drawing frames so its slide animation advances, and these
 * helpers are package-visible so other tests can reuse them.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.supportpoor.CountyActivity;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.NewsActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TourActivity;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.TypeActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.elvifen.xhjzfp.utils.AppConfig;
import com.elvifen.xhjzfp.utils.ObjectPreferences;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A field initializer, so each fresh JUnit instance, one per test, gets its own server, which
     * tearDown stops again.
     */
    private final StubServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        // Runs before every test, so the grants and inline IO are in place before any activity is
        // built.
        prepare();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Grants HiPermission's permissions (Home asks for them on each resume) and makes the Rx calls send their HTTP
     * when subscribed, so a settle after a click sees their answers. Shared with AccountTest.
     */
    static void prepare() {
        TestSupport.grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.immediateIo();
    }

    static HomeActivity home() {
        // setup() drives create, start and resume. settle then runs the queued main-thread work,
        // including the replies the inline IO produced, so the returned activity already shows
        // server data.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        return home;
    }

    /** Taps the drawer button once the drawer rests, then lets it slide open. */
    static void openDrawer(HomeActivity home) {
        frames(home);
        home.findViewById(R.id.iv_home_back).performClick();
        frames(home);
    }

    /** Draws the screen for half a second, as the system would, so the drawer's slide runs. */
    private static void frames(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // One bitmap is reused for all ten draws. createBitmap rejects a zero width or height, so
        // the decor view must already be laid out when this runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten steps of 50 ms make the half second. Drawing after each step lets the animation
        // advance frame by frame instead of jumping.
        for (int i = 0; i < 10; i++) {
            TestSupport.pass(50);
            root.draw(canvas);
        }
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.home_title)).getText().toString();
    }

    @Test
    public void bannerShowsTheSlidesAndTurnsFromTheNextResume() {
        // Keeps the controller, unlike home(), so the same instance can be paused and resumed
        // later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.settle();
        HomeActivity home = controller.get();
        // The banner's first child is taken as its ViewPager. Its two pages are the slides the
        // stub server returns.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("示例县精准扶贫", title(home));
        // Four seconds after the first resume the title still shows the first slide, so setup's
        // own resume does not start the turning.
        TestSupport.pass(4000);
        assertEquals("示例县精准扶贫", title(home));

        // A second pause/resume cycle starts the turning. Four seconds later the pager is on item
        // 1 and the title follows the second slide.
        controller.pause().resume();
        TestSupport.settle();
        TestSupport.pass(4000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("旅游扶贫助力增收", title(home));
    }

    @Test
    public void signedOutOnlyTheNewsTilesOpen() {
        // No signIn call here, so the activity sees the signed-out state.
        HomeActivity home = home();
        home.findViewById(R.id.ll_dynamic).performClick();
        // The news tile is the one that works signed out; it starts NewsActivity with type
        // "dynamic".
        Intent news = TestSupport.nextStarted(home);
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("dynamic", news.getStringExtra("newtypeid"));

        // Each of these, including the drawer button, shows the not-signed-in toast and starts
        // LoginActivity instead. nextStarted consumes one intent per pass, so every pass checks
        // its own tile.
        int[] tiles = {R.id.ll_poor_object, R.id.ll_project, R.id.ll_usercenter, R.id.iv_home_back};
        for (int tile : tiles) {
            home.findViewById(tile).performClick();
            assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        }
        // The drawer button also went to login, so the drawer stays shut.
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void signedInTheDrawerOpensWithTheProfileFromTheServer() {
        // Signing in before the activity is built makes its profile request carry the account. The
        // drawer texts checked below come from the server's answer.
        signIn("admin", "123456");
        HomeActivity home = home();
        openDrawer(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertTrue(TestSupport.texts(home.findViewById(R.id.nav_view)).containsAll(
                Arrays.asList("管理员", "县扶贫局", "13800000001", "县级账号")));
    }

    @Test
    public void aCachedProfileWithoutRemarkOrPositionStillOpensTheDrawer() {
        signIn("admin", "123456");
        HomeActivity home = home();
        // Gson leaves absent fields null, so this cached profile has only a name and a phone. It
        // is written after the activity is built, so the drawer opens with it rather than with the
        // server's full profile.
        UserInfoBean partial = new Gson().fromJson("{\"name\":\"管理员\",\"phone\":\"13800000001\"}", UserInfoBean.class);
        new ObjectPreferences(home, "userdata").putObject("userinfo", partial);
        openDrawer(home);
        // The activity must not finish, and the drawer must still open, even though remark and
        // position are null.
        assertFalse(home.isFinishing());
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertTrue(TestSupport.texts(home.findViewById(R.id.nav_view)).containsAll(Arrays.asList("管理员", "13800000001")));
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesToTheLauncher() {
        HomeActivity home = home();
        // The first back press only warns: a toast appears and nothing is started.
        home.onBackPressed();
        assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(home));
        // The clock has not moved, so this second press falls inside the two-second window and
        // starts the MAIN/HOME launcher intent.
        home.onBackPressed();
        Intent launcher = TestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void countyRolesOpenCountyAndTourism() {
        // The admin account holds a county role, so both tiles open their screens directly without
        // passing through TypeActivity.
        signIn("admin", "123456");
        HomeActivity home = home();
        home.findViewById(R.id.ll_poor_object).performClick();
        assertEquals(CountyActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.ll_rank).performClick();
        assertEquals(TourActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void townRoleGoesThroughTypeToItsOwnTown() {
        // A town-role account: the tile goes through TypeActivity with role "3", and that activity
        // forwards to the account's own town.
        signIn("zhangsan", "123456");
        HomeActivity home = home();
        home.findViewById(R.id.ll_poor_object).performClick();
        Intent type = TestSupport.nextStarted(home);
        assertEquals(TypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("3", type.getStringExtra("roleid"));
        // TestSupport.open builds the started TypeActivity, so the intent it forwards to can be
        // read in turn.
        Intent town = TestSupport.nextStarted(TestSupport.open(type));
        assertEquals(TownDetailActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("511722101", town.getStringExtra("towncode"));
    }

    @Test
    public void villageRoleIsRefusedTourismAndGoesToItsOwnVillage() {
        // A village-role account, role "4": the tourism tile is refused with a toast and starts
        // nothing, and the poor-object tile ends at its own village.
        signIn("lisi", "123456");
        HomeActivity home = home();
        home.findViewById(R.id.ll_rank).performClick();
        assertEquals("无权限查看", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(home));
        home.findViewById(R.id.ll_poor_object).performClick();
        Intent type = TestSupport.nextStarted(home);
        assertEquals("4", type.getStringExtra("roleid"));
        Intent village = TestSupport.nextStarted(TestSupport.open(type));
        assertEquals(VillgeDetailActivity.class.getName(), village.getComponent().getClassName());
        assertEquals("511722101001", village.getStringExtra("code"));
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        // While the server's app version is not newer than the installed one, no dialog appears.
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's version_code to "2" makes the next home screen offer the update.
        // The dialog title carries version_name.
        server.state().db.getAsJsonObject("app").addProperty("version_code", "2");
        server.state().db.getAsJsonObject("app").addProperty("version_name", "2.0");
        HomeActivity home = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        // The positive button starts a VIEW intent for AppConfig.downloadUrl, read after a settle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent download = TestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(AppConfig.downloadUrl, download.getDataString());
        assertEquals("https", download.getData().getScheme()); // the package comes over an encrypted channel
    }
}
