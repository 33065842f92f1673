/*
 * Checks the news lists, the drawer's notices and the news fragment against the stub server's
 * data. Lists are reached by clicking a home tile and following the started intent, or by opening
 * NewsActivity directly with a "newtypeid" extra. A row click starts a page activity. Its WebView
 * URL is asserted and then fetched over OkHttp from the stub server, so the test also sees what
 * the page would show. Tests that change the server's db do so before the screen is opened.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvifen.xhjzfp.fragment.NewsFragment;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.NewsActivity;
import com.elvifen.xhjzfp.supportpoor.NoticeActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubHosts;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dynamicTileListsTheNewsAndARowOpensItsPage() throws IOException {
        // No signIn: the news tiles work signed out.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_dynamic).performClick();
        // follow opens the activity the tile just started.
        NewsActivity news = TestSupport.follow(home);
        List<View> rows = TestSupport.items(news.findViewById(R.id.dynamiac_recycle));
        assertEquals(2, rows.size());
        assertEquals("[红星村茶叶基地喜获丰收, 2018年05月11日]", TestSupport.texts(rows.get(0)).toString());
        assertEquals("[示例东镇召开脱贫攻坚推进会, 2018年04月29日]", TestSupport.texts(rows.get(1)).toString());

        rows.get(1).performClick();
        Intent intent = TestSupport.nextStarted(news);
        // The second row's id and type "1" travel to the page as string extras.
        assertEquals("5", intent.getStringExtra("newdata"));
        assertEquals("1", intent.getStringExtra("datatype"));
        String url = shadowOf((WebView) TestSupport.open(intent).findViewById(R.id.webview_dynamic)).getLastLoadedUrl();
        // user_id is empty because no one is signed in; the notice test below gets 1.
        assertEquals("https://platform.example/app/Server/Api/../Home/Index/exhibit?id=5&user_id=&type=1", url);
        assertTrue(get(url).contains("<h2>示例东镇召开脱贫攻坚推进会</h2>"));
    }

    @Test
    public void leaderTileListsOnlyLeaderActivities() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_leader_like).performClick();
        NewsActivity news = TestSupport.follow(home);
        List<View> rows = TestSupport.items(news.findViewById(R.id.dynamiac_recycle));
        assertEquals(1, rows.size());
        assertTrue(TestSupport.texts(rows.get(0)).contains("县领导调研旅游扶贫工作"));
    }

    @Test
    public void newsPagesOnLoadMoreAndPullToRefreshStartsAgain() {
        // Ten deep copies of the first item with ids 100 to 109 take the table from two items to
        // twelve.
        JsonArray table = server.state().db.getAsJsonArray("news");
        for (int i = 0; i < 10; i++) {
            JsonObject o = table.get(0).getAsJsonObject().deepCopy();
            o.addProperty("id", String.valueOf(100 + i));
            o.addProperty("title", "动态" + i);
            table.add(o);
        }
        NewsActivity news = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("newtypeid", "dynamic"));
        XRecyclerView rv = (XRecyclerView) news.findViewById(R.id.dynamiac_recycle);
        // Measuring and laying out at 480 by 400 gives the list a real size, so scrolling can
        // reach its end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        // XRecyclerView's adapter adds a refresh header and a load-more footer, so ten rows on the
        // first page count as 12.
        assertEquals(10 + 2, rv.getAdapter().getItemCount());
        // Scrolling far past the end triggers load more, and the second page brings the other two
        // of the twelve rows.
        rv.scrollBy(0, 100000);
        TestSupport.pass(300);
        assertEquals(12 + 2, rv.getAdapter().getItemCount());
        // A refresh reloads only the first page, so the count falls back to ten rows plus the two
        // extras.
        rv.setRefreshing(true);
        TestSupport.settle();
        assertEquals(10 + 2, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyNewsListShowsTheEmptyState() {
        // Replaces the news table with an empty array, so every news request returns nothing.
        server.state().db.add("news", new JsonArray());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_dynamic).performClick();
        NewsActivity news = TestSupport.follow(home);
        // With no rows, the loading layout shows the empty text and the list itself is hidden.
        assertTrue(TestSupport.texts(news.findViewById(R.id.layout_loadinglayout)).contains("暂无数据"));
        assertFalse(news.findViewById(R.id.dynamiac_recycle).isShown());
    }

    @Test
    public void drawerNoticesShowReadStateAndARowOpensTheNotice() throws IOException {
        TestSupport.signIn("admin", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_getnotice, 0);
        Intent intent = TestSupport.nextStarted(home);
        // Built through a controller so it can be paused and resumed later to reload the list.
        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        TestSupport.settle();
        List<View> rows = TestSupport.items(controller.get().findViewById(R.id.dynamiac_recycle));
        assertEquals(3, rows.size());
        // Row texts are title, read state, category and date; the first notice starts unread.
        assertEquals("[培训安排, 未读, 其它通知, 2018-06-26]", TestSupport.texts(rows.get(0)).toString());
        assertEquals("[关于系统升级的通知, 已读, 云平台通知, 2018-06-03]", TestSupport.texts(rows.get(2)).toString());

        rows.get(0).performClick();
        Intent page = TestSupport.nextStarted(controller.get());
        assertEquals("8", page.getStringExtra("newdata"));
        assertEquals("2", page.getStringExtra("datatype"));
        String url = shadowOf((WebView) TestSupport.open(page).findViewById(R.id.webview_dynamic)).getLastLoadedUrl();
        // user_id 1 is the signed-in admin, and type "2" marks a notice rather than news.
        assertEquals("https://platform.example/app/Server/Api/../Home/Index/exhibit?id=8&user_id=1&type=2", url);
        assertTrue(get(url).contains("扶贫专干培训定于下月举行。"));
        // After the notice page has been opened, resuming reloads the list, and the first notice
        // now reads as read.
        controller.pause().resume();
        TestSupport.settle();
        assertTrue(TestSupport.texts(TestSupport.items(controller.get().findViewById(R.id.dynamiac_recycle)).get(0)).contains("已读"));
    }

    @Test
    public void newsFragmentHostedByAnActivityLoadsTheNewsSite() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        Fragment fragment = new NewsFragment();
        // NewsFragment takes no arguments; it loads a fixed site with JavaScript enabled.
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        WebView web = (WebView) fragment.getView().findViewById(R.id.webview_news);
        assertEquals("http://www.dzxw.net/news/xhsxx/xhsh5.shtml", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** What the WebView would get for {@code url}, fetched from the stand-in server. */
    private static String get(String url) throws IOException {
        // StubHosts.rewrite points the URL at the stub server. try-with-resources closes the
        // response after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(StubHosts.rewrite(url)).build()).execute()) {
            return response.body().string();
        }
    }
}
