/*
 * Tests the ranking screen's town and village tabs, pull-to-refresh and the expired-token path
 * under Robolectric against a per-test stub server. Tests seed extra "records" into the server's
 * JSON database, open RankActivity either from the home screen's user centre or directly, and read
 * each page's rows through rows, which lays out the view pager and takes the fragment at that page
 * index. Rank numbers, names and counts are compared as the text lists of each row.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.RankActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * One server per test instance, stopped in tearDown, so records added by one test never reach
     * another.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void usercenterShowsTownAndVillageRankingsInTheServersOrder() {
        JsonArray records = server.state().db.getAsJsonArray("records");
        // Five copies of record 1 with ids 500 to 504 under one village code; the top town and
        // village then both show 已通过：5.
        for (int i = 0; i < 5; i++) {
            JsonObject rec = records.get(1).getAsJsonObject().deepCopy();
            rec.addProperty("id", String.valueOf(500 + i));
            rec.addProperty("code", "511722103001");
            records.add(rec);
        }
        TestSupport.signIn("admin", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_usercenter).performClick();
        // Tapping ll_usercenter on the home screen leads to RankActivity.
        RankActivity rank = TestSupport.follow(home);
        TabLayout tabs = (TabLayout) rank.findViewById(R.id.tab_layout);
        assertEquals("乡镇排行", tabs.getTabAt(0).getText().toString());
        assertEquals("村排行", tabs.getTabAt(1).getText().toString());

        List<View> towns = rows(rank, 0);
        // Three towns, numbered "1." to "3." in the order the server returns them.
        assertEquals(3, towns.size());
        assertEquals("[1., 示例北镇, 待审核：0, 已通过：5]", TestSupport.texts(towns.get(0)).toString());
        assertEquals("[2., 示例东镇, 待审核：3, 已通过：4]", TestSupport.texts(towns.get(1)).toString());
        assertEquals("[3., 示例南镇, 待审核：1, 已通过：3]", TestSupport.texts(towns.get(2)).toString());

        tabs.getTabAt(1).select();
        // Selecting the tab and settling lets page 1's fragment load its list before rows reads
        // it.
        TestSupport.settle();
        List<View> villages = rows(rank, 1);
        assertEquals(5, villages.size());
        assertEquals("[1., 和平村, 示例北镇, 待审核：0, 已通过：5]", TestSupport.texts(villages.get(0)).toString());
        assertEquals("[2., 红星村, 示例东镇, 待审核：3, 已通过：2]", TestSupport.texts(villages.get(1)).toString());
    }

    @Test
    public void pullToRefreshShowsEachTownOnce() {
        TestSupport.signIn("admin", "123456");
        RankActivity rank = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), RankActivity.class));
        assertEquals(3, rows(rank, 0).size());
        // Added after the first load with status "0", so only a refresh can show it.
        JsonObject rec = server.state().db.getAsJsonArray("records").get(1).getAsJsonObject().deepCopy();
        rec.addProperty("id", "500");
        rec.addProperty("code", "511722103001");
        rec.addProperty("status", "0");
        server.state().db.getAsJsonArray("records").add(rec);
        // a finger pulls the list down from its top
        XRecyclerView list = rank.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle_layout);
        // A drag from y 20 to y 400 pulls the list down from its top far enough to trigger a
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
        TestSupport.settle();
        List<View> towns = rows(rank, 0);
        // Still three rows after the refresh, so refreshed data replaces the list rather than
        // being appended to it.
        assertEquals(3, towns.size());
        // 示例北镇 is now third with 待审核：1 and 已通过：0, following the server's new order.
        assertEquals("[3., 示例北镇, 待审核：1, 已通过：0]", TestSupport.texts(towns.get(2)).toString());
    }

    @Test
    public void expiredTokenClearsTheLoginAndAsksToSignIn() {
        TestSupport.signIn("admin", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Overwrites the stored token so the server rejects the first ranking request.
        app.getSharedPreferences("sp_login", Context.MODE_PRIVATE).edit().putString("access_token", "old").commit();
        RankActivity rank = TestSupport.open(new Intent(app, RankActivity.class));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(rank).getComponent().getClassName());
        // The stored login token is emptied as well as the sign-in screen being started.
        assertEquals("", LoginStorage.getInstance(app).getLoginData().getAccess_token());
    }

    /** The rows of page {@code page}'s ranking list, laid out on a tall screen. */
    private static List<View> rows(FragmentActivity activity, int page) {
        // Without a layout pass the pager's pages and their lists have no views to read.
        TestSupport.layout(activity.findViewById(R.id.viewPager));
        TestSupport.settle();
        // Fragments are looked up by page index, so fragment order must match tab order.
        return TestSupport.items(activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycle_layout));
    }
}
