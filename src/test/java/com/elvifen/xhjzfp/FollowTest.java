/*
 * Robolectric tests for following and unfollowing towns, villages and households against a fresh
 * StubServer, signed in as admin. Each follow action is checked twice: on the title bar's label
 * and toast, and on both stores, meaning the server's "favorites" array (read through followed)
 * and the local FollowDao. The follows screen is driven through its XRecyclerView, using rows and
 * row to find items by name and scrollToEnd to trigger page loads. For user 1 the server already
 * holds one type-1 follow, which every expected list keeps.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.supportpoor.AttentionActivity;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.google.gson.JsonArray;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Started per test instance and stopped in tearDown.
     */
    private final StubServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        TestSupport.immediateIo();
        TestSupport.signIn("admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followAndUnfollowAVillageFromItsTitleBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VillgeDetailActivity.class)
                .putExtra("code", "511722101001").putExtra("name", "红星村");
        TextView right = (TextView) TestSupport.open(intent).findViewById(R.id.title_right);
        assertEquals("+关注", right.getText().toString());
        right.performClick();
        TestSupport.settle();
        assertEquals("已关注", right.getText().toString());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Entries are type:code in the server's order; the village was added after the existing
        // follow.
        assertEquals("[1:511722101, 2:511722101001]", followed("1"));
        // The local store keeps the followed code too, so the title bar can show "已关注" when the
        // screen is opened again.
        assertEquals("511722101001", FollowDao.getInstance(RuntimeEnvironment.getApplication()).loadAll().get(0).getObject_code());

        // Opening the same intent again must show the follow as stored, then unfollow it.
        right = (TextView) TestSupport.open(intent).findViewById(R.id.title_right);
        assertEquals("已关注", right.getText().toString());
        right.performClick();
        TestSupport.settle();
        assertEquals("+关注", right.getText().toString());
        assertEquals("取消了关注", ShadowToast.getTextOfLatestToast());
        assertEquals("[1:511722101]", followed("1"));
        assertTrue(FollowDao.getInstance(RuntimeEnvironment.getApplication()).loadAll().isEmpty());
    }

    @Test
    public void aHouseholdFollowedShowsInMyFollowsAndIsUnfollowedThere() {
        TextView right = (TextView) TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class)
                .putExtra("housecode", "511722101001001")).findViewById(R.id.title_right);
        right.performClick();
        TestSupport.settle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        // Opens the drawer with the home screen's back icon, then picks My Follows.
        home.findViewById(R.id.iv_home_back).performClick();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_myattention, 0);
        AttentionActivity attention = TestSupport.follow(home);
        RecyclerView list = TestSupport.layout(attention.findViewById(R.id.dynamiac_recycle));
        // Rows show the name and the kind; the town is the follow the server already held.
        assertEquals("[示例东镇 乡镇, 王大山 贫困户]", rows(list).toString());

        row(list, "示例东镇").performClick();
        Intent town = TestSupport.nextStarted(attention);
        assertEquals(TownDetailActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("511722101", town.getStringExtra("towncode"));

        ((CheckBox) row(list, "王大山").findViewById(R.id.attention_check)).setChecked(false);
        TestSupport.settle();
        assertEquals("[1:511722101]", followed("1"));
        assertTrue(FollowDao.getInstance(attention).loadAll().isEmpty());
        assertEquals("[示例东镇 乡镇]", rows(TestSupport.layout(attention.findViewById(R.id.dynamiac_recycle))).toString());
    }

    @Test
    public void myFollowsLoadTheNextPageAtTheEnd() throws InterruptedException {
        JsonArray favorites = server.state().db.getAsJsonArray("favorites");
        for (String table : new String[] {"villages", "houses"}) {
            for (JsonElement o : server.state().db.getAsJsonArray(table)) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", "1");
                // Village follows are type "2" and house follows type "3", matching what
                // followed() prints.
                f.addProperty("type", table.equals("villages") ? "2" : "3");
                f.addProperty("code", o.getAsJsonObject().get("code").getAsString());
                favorites.add(f);
            }
        }
        ActivityController<AttentionActivity> screen = Robolectric.buildActivity(AttentionActivity.class).setup();
        TestSupport.settle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.dynamiac_recycle);
        // The follows screen holds 10 rows per page; 2 is subtracted for the extra adapter items
        // that are not follows.
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        scrollToEnd(list);
        // The end of the list brings page 2, which adds 4 more rows, for 14 in all.
        assertEquals(14, list.getAdapter().getItemCount() - 2);
        // back from a follow's screen the list starts again at page 1, and its end brings page 2 again
        screen.pause().resume();
        TestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        scrollToEnd(list);
        assertEquals(14, list.getAdapter().getItemCount() - 2);
        // and so does a pull to refresh
        ((XRecyclerView) list).setRefreshing(true);
        TestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount() - 2);
        scrollToEnd(list);
        assertEquals(14, list.getAdapter().getItemCount() - 2);
    }

    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // An exact 480x800 measure and layout give the list real children, so the scroll can reach
        // the end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Far past any content, so the list is scrolled to its last item.
        list.scrollBy(0, 100000);
        Thread.sleep(400);   // the screen asks for the next page from a 300 ms timer thread
        do {
            TestSupport.settle();
        } while (OkGo.CLIENT.dispatcher().runningCallsCount() > 0);
    }

    @Test
    public void followingSomethingTheServerDoesNotKnowLeavesItUnfollowed() {
        Activity town = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TownDetailActivity.class)
                .putExtra("towncode", "511722999").putExtra("townname", "无名镇"));
        TextView right = (TextView) town.findViewById(R.id.title_right);
        right.performClick();
        TestSupport.settle();
        assertEquals("关注对象不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", right.getText().toString());
        assertEquals("[1:511722101]", followed("1"));
        // A refused follow leaves both the server and the local store unchanged.
        assertTrue(FollowDao.getInstance(town).loadAll().isEmpty());
    }

    /** What the server holds as the user's follows, as type:code. */
    private String followed(String userId) {
        List<String> out = new ArrayList<>();
        // Only entries of the given user are kept, in array order.
        for (JsonElement e : server.state().db.getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId)) {
                out.add(f.get("type").getAsString() + ":" + f.get("code").getAsString());
            }
        }
        return out.toString();
    }

    /** Each row's name and type. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.attention_name);
            // Children without a name view, such as the list's extra header and footer views, are
            // skipped.
            if (name != null) {
                out.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.attention_type)).getText());
            }
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = (TextView) list.getChildAt(i).findViewById(R.id.attention_name);
            if (n != null && n.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no visible row has the name.
        throw new AssertionError("no row " + name);
    }
}
