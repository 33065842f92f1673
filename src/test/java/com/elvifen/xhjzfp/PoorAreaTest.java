/*
 * Walks the county, town and village screens and the household lists against the stub server. Most
 * screens are opened by an intent carrying the area's code and name. Their tabs are read with
 * tabs(), each page is reached with page(), which turns the ViewPager and settles, and list rows
 * are awaited with rows(). Officer accounts reach their own area through TypeActivity, which
 * forwards and finishes. Several tests edit the server's db before opening a screen to set up
 * paging, row reuse and an expired login. tabs, page, rows and shown are package-visible, so
 * changing them changes HouseholdTest too.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static com.elvifen.xhjzfp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.supportpoor.CountyActivity;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.HouseNoPoorActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.PicPagerActivty;
import com.elvifen.xhjzfp.supportpoor.PoorListActivity;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.TypeActivity;
import com.elvifen.xhjzfp.supportpoor.VillageListActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;
import server.StubServer;

/** County → town → village: the overview, the officers' own area, the detail tabs and their lists. */
@RunWith(RobolectricTestRunner.class)
public class PoorAreaTest {

    /**
     * One server per test instance; tearDown stops it.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void countyFromHomeShowsItsRecordsAndPagesItsTowns() {
        // The admin account holds a county role, so the poor-object tile opens CountyActivity
        // directly.
        signIn("admin");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_poor_object).performClick();
        CountyActivity county = TestSupport.follow(home);
        assertEquals("[基本情况, 下辖乡镇]", tabs(county).toString());
        // The basic page's first record has an image grid with one image; the second carries a
        // video.
        List<View> records = rows(page(county, 0), R.id.recycle_layout, 2);
        assertTrue(TestSupport.texts(records.get(0)).containsAll(Arrays.asList("县情概况", "已通过")));
        assertEquals(1, ((GridView) records.get(0).findViewById(R.id.gridview_imgs)).getAdapter().getCount());
        assertEquals("http://media.example/FileManager2/video/county1.mp4",
                ((JZVideoPlayerStandard) records.get(1).findViewById(R.id.bacic_JCVideo)).getCurrentUrl());

        View towns = page(county, 1);
        // A town row shows the name's first character as its badge, the name, and the poor
        // households with their share.
        assertEquals("[示, 示例东镇, 贫困户3户(75%)]", TestSupport.texts(rows(towns, R.id.fragment_townlist, 3).get(0)).toString());
        ((XRecyclerView) towns.findViewById(R.id.fragment_townlist)).loadMore();
        TestSupport.pass(300);
        until(() -> !rows(towns, R.id.fragment_townlist, 3).isEmpty() && !TestSupport.texts(towns).contains("正在加载..."));
        assertEquals(3, rows(towns, R.id.fragment_townlist, 3).size()); // page 2 adds nothing
        rows(towns, R.id.fragment_townlist, 3).get(0).performClick();
        Intent town = TestSupport.nextStarted(county);
        assertEquals(TownDetailActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("511722101", town.getStringExtra("towncode"));
        assertEquals("示例东镇", town.getStringExtra("townname"));
        // Replacing the stored access token with "expired" makes the next page request fail.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", 0).edit().putString("access_token", "expired").commit();
        ((XRecyclerView) towns.findViewById(R.id.fragment_townlist)).loadMore(); // fails: its indicator ends
        TestSupport.pass(300);
        until(() -> !rows(towns, R.id.fragment_townlist, 3).isEmpty() && !TestSupport.texts(towns).contains("正在加载..."));
    }

    @Test
    public void aRecordImageOpensThePictureViewer() {
        signIn("admin");
        CountyActivity county = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), CountyActivity.class));
        // The first record's grid; getView builds item 0 directly, without laying out the grid.
        GridView grid = (GridView) rows(page(county, 0), R.id.recycle_layout, 2).get(0).findViewById(R.id.gridview_imgs);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_item).performClick();
        Intent viewer = TestSupport.nextStarted(county);
        assertEquals(PicPagerActivty.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the record's image path as stored and the index 0 as "p".
        assertEquals("[img/county1.png]", viewer.getStringArrayListExtra("url").toString());
        assertEquals(0, viewer.getIntExtra("p", -1));
        Activity pictures = TestSupport.open(viewer);
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.image_big)).getChildCount());
    }

    @Test
    public void townAndVillageOfficersGoStraightToTheirOwnArea() {
        signIn("zhangsan");
        // officersArea builds a new home each time, so the second sign-in takes effect on the next
        // call.
        Intent area = officersArea("3");
        assertEquals(TownDetailActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("511722101", area.getStringExtra("towncode"));
        assertEquals("示例东镇", area.getStringExtra("townname"));

        signIn("lisi");
        area = officersArea("4");
        assertEquals(VillgeDetailActivity.class.getName(), area.getComponent().getClassName());
        assertEquals("511722101001", area.getStringExtra("code"));
        assertEquals("红星村", area.getStringExtra("name"));
    }

    @Test
    public void townShowsItsRecordsAndItsVillages() {
        signIn("admin");
        TownDetailActivity town = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TownDetailActivity.class)
                .putExtra("towncode", "511722101").putExtra("townname", "示例东镇"));
        assertEquals("示例东镇", ((TextView) town.findViewById(R.id.tv_namesetting)).getText().toString());
        assertEquals("[基本情况, 帮扶项目, 精准帮扶, 下辖行政村]", tabs(town).toString());
        assertTrue(TestSupport.texts(rows(page(town, 0), R.id.recycle_layout, 1).get(0)).contains("乡镇概况"));
        View help = page(town, 1);
        // The help-projects page has no data, so the test waits for its empty text.
        until(() -> shown(help, R.id.recycle_layout).contains("暂无数据"));
        assertTrue(shown(help, R.id.recycle_layout).contains("暂无数据"));

        List<View> villages = rows(page(town, 3), R.id.recycle_layout, 2);
        // A village row shows its initial, name, households with their share, and an exit line
        // only when the village has one.
        assertEquals("[红, 红星村, 2户(66.67%), 2017年脱贫]", TestSupport.texts(villages.get(0)).toString());
        assertEquals("[团, 团结村, 1户(100%)]", TestSupport.texts(villages.get(1)).toString());
        villages.get(0).performClick();
        Intent village = TestSupport.nextStarted(town);
        assertEquals(VillgeDetailActivity.class.getName(), village.getComponent().getClassName());
        assertEquals("511722101001", village.getStringExtra("code"));
        assertEquals("红星村", village.getStringExtra("name"));
    }

    @Test
    public void villageShowsItsRecordsCadresAndPreciseHelp() {
        signIn("admin");
        VillgeDetailActivity village = openVillage();
        assertEquals("红星村", ((TextView) village.findViewById(R.id.tv_namesetting)).getText().toString());
        assertEquals("[基本情况, 五个一全覆盖, 帮扶项目, 精准帮扶, 贫困户列表, 非贫困户列表]", tabs(village).toString());
        // The village's first record is still awaiting review.
        assertTrue(TestSupport.texts(rows(page(village, 0), R.id.recycle_layout, 1).get(0)).containsAll(Arrays.asList("村情介绍", "待审核")));

        List<View> cadres = rows(page(village, 1), R.id.recycle_layout, 3);
        assertEquals("[李四, 第一书记, 县扶贫局, 科员, 13800000003]", TestSupport.texts(cadres.get(0)).toString());
        assertEquals("[何静, 示例东镇政府, 帮扶责任人, 13800000012]", TestSupport.texts(cadres.get(2)).toString());
        View projects = page(village, 2);
        until(() -> shown(projects, R.id.recycle_layout).contains("暂无数据"));
        assertTrue(shown(projects, R.id.recycle_layout).contains("暂无数据"));

        View help = rows(page(village, 3), R.id.recycle_layout, 1).get(0);
        assertTrue(TestSupport.texts(help).contains("2018年04月01日"));
        assertEquals("http://media.example/FileManager2/video/v1.mp4", ((JZVideoPlayerStandard) help.findViewById(R.id.bacic_JCVideo)).getCurrentUrl());
    }

    @Test
    public void villageRowsShowTheirOwnFilesAndLinesWhenReused() {
        signIn("admin");
        JsonObject video = null;
        // Record 91 becomes a tourism video with five info fields. Two copies then vary it. Record
        // 81 has a relative video path and empty info. Record 82 is a picture record with one
        // absolute image URL and one relative image path.
        for (JsonElement e : server.state().db.getAsJsonArray("records")) if (e.getAsJsonObject().get("id").getAsString().equals("91")) video = e.getAsJsonObject();
        video.add("file", new Gson().fromJson("[{\"url\":\"https://media.example/FileManager2/video/v1.mp4\"}]", JsonArray.class));
        video.addProperty("is_lvyou", "1");
        video.addProperty("ptype", "产业增收-种植");
        video.add("info", new Gson().fromJson("{\"a\":{\"title\":\"甲\",\"value\":\"1\"},\"b\":{\"title\":\"乙\",\"value\":\"2\"},"
                + "\"c\":{\"title\":\"丙\",\"value\":\"3\"},\"d\":{\"title\":\"丁\",\"value\":\"4\"},\"e\":{\"title\":\"戊\",\"value\":\"5\"}}", JsonObject.class));
        JsonObject small = video.deepCopy(), pictures = video.deepCopy();
        small.addProperty("id", "81");
        small.addProperty("ptype", "务工增收");
        small.add("info", new JsonObject());
        small.add("file", new Gson().fromJson("[{\"url\":\"v.mp4\"}]", JsonArray.class));
        pictures.addProperty("id", "82");
        pictures.addProperty("file_type", "1");
        pictures.addProperty("is_lvyou", "0");
        pictures.addProperty("describe", "图片记录。");
        pictures.add("file", new Gson().fromJson("[{\"url\":\"https://server.example/FileManager2/img/v.png\"},{\"url\":\"a.png\"}]", JsonArray.class));
        server.state().db.getAsJsonArray("records").add(small);
        server.state().db.getAsJsonArray("records").add(pictures);
        VillgeDetailActivity village = openVillage();

        View help = page(village, 3);
        List<View> rows = rows(help, R.id.recycle_layout, 3);
        // Each row is found by a text only it shows: an info line, the type line, or the picture
        // description.
        View full = row(rows, "甲:  1"), one = row(rows, "类型:  务工增收"), images = row(rows, "图片记录。");
        assertEquals("https://media.example/FileManager2/video/v1.mp4", ((JZVideoPlayerStandard) full.findViewById(R.id.bacic_JCVideo)).getCurrentUrl());
        // A relative video path gets the media host's FileManager2 prefix, while the absolute URL
        // above is kept as it is.
        assertEquals("http://media.example/FileManager2/v.mp4", ((JZVideoPlayerStandard) one.findViewById(R.id.bacic_JCVideo)).getCurrentUrl());
        // The fourth and fifth info entries land in the fifth and sixth name views.
        assertEquals("丁:  4", ((TextView) full.findViewById(R.id.lvyou_tv_name5)).getText().toString());
        assertEquals("戊:  5", ((TextView) full.findViewById(R.id.lvyou_tv_name6)).getText().toString());
        GridView grid = images.findViewById(R.id.gridview_imgs);
        // The image view's tag holds the load request, and its "model" field is the URL loaded. An
        // absolute image URL gets a size suffix; a relative path gets only the server prefix.
        assertEquals("https://server.example/FileManager2/img/v.png?imageView2/0/w/800/h/800",
                ReflectionHelpers.getField(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_pic).getTag(), "model"));
        assertEquals("http://server.example/FileManager2/a.png",
                ReflectionHelpers.getField(grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_pic).getTag(), "model"));
        RecyclerView list = help.findViewById(R.id.recycle_layout);
        // Binding the full row's holder with the short record's position simulates recycling. Only
        // the type line may remain, so lines from the earlier bind must be cleared.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(full), list.getChildAdapterPosition(one));
        assertEquals("[类型:  务工增收]", TestSupport.texts(full.findViewById(R.id.ll_lvyoushow)).toString());

        View cadres = page(village, 1);
        rows = rows(cadres, R.id.recycle_layout, 3);
        list = cadres.findViewById(R.id.recycle_layout);
        // The same check for cadres: the third row, rebound with the first row's data, must show
        // exactly the first cadre's texts.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(rows.get(2)), list.getChildAdapterPosition(rows.get(0)));
        assertEquals("[李四, 第一书记, 县扶贫局, 科员, 13800000003]", TestSupport.texts(rows.get(2)).toString());
    }

    @Test
    public void villageHouseholdListsOpenPoorAndNonPoorHouseholds() {
        signIn("admin");
        VillgeDetailActivity village = openVillage();
        List<View> poor = rows(page(village, 4), R.id.fragment_townlist, 2);
        // values() reads name, place, income, phone and exit year. A household without an exit
        // year shows "-".
        assertEquals("[王大山, 示例东镇红星村, 3200, 13900000001, 2017]", values(poor.get(0)).toString());
        assertEquals("-", values(poor.get(1)).get(4));
        poor.get(0).performClick();
        Intent house = TestSupport.nextStarted(village);
        assertEquals(PoorListDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722101001001", house.getStringExtra("housecode"));

        // The non-poor list on the sixth page opens HouseNoPoorActivity instead of the
        // poor-household screen.
        List<View> others = rows(page(village, 5), R.id.fragment_townlist, 1);
        assertEquals("陈富贵", values(others.get(0)).get(0));
        others.get(0).performClick();
        house = TestSupport.nextStarted(village);
        assertEquals(HouseNoPoorActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722101001003", house.getStringExtra("housecode"));
    }

    @Test
    public void villageAndPoorListScreensWorkWhenStartedDirectly() {
        signIn("lisi");
        VillageListActivity villages = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), VillageListActivity.class));
        // These screens have no tab pages, so their list is looked up below the content view.
        List<View> rows = rows(villages.findViewById(android.R.id.content), R.id.recycle_acitity, 1);
        assertEquals("红星村", ((TextView) rows.get(0).findViewById(R.id.tv_villagename)).getText().toString());
        rows.get(0).performClick();
        assertEquals("511722101001", TestSupport.nextStarted(villages).getStringExtra("code"));

        PoorListActivity houses = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListActivity.class));
        rows = rows(houses.findViewById(android.R.id.content), R.id.recycleview, 6);
        assertEquals(6, rows.size()); // every poor household, none of the non-poor
        assertEquals("王大山", values(rows.get(0)).get(0));
        rows.get(0).performClick();
        Intent house = TestSupport.nextStarted(houses);
        assertEquals(PoorListDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722101001001", house.getStringExtra("housecode"));
    }

    @Test
    public void poorListPagesOnAfterARefresh() {
        signIn("admin");
        // Adds 14 more poor households, with codes ending 10 to 23, to the six seeded ones, making
        // 20, ten to a page.
        for (int i = 10; i < 24; i++) {
            server.state().db.getAsJsonArray("houses").add(new Gson().fromJson("{code:'5117221010010" + i + "',name:'甲" + i + "',type:'一般贫困户'}", com.google.gson.JsonObject.class));
        }
        PoorListActivity houses = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListActivity.class));
        XRecyclerView list = houses.findViewById(R.id.recycleview);
        assertEquals(10, TestSupport.items(list).size());
        assertEquals(20, TourRecordsTest.more(list));
        // After a refresh the list holds the first ten again and can still page on to 20, so the
        // refresh resets paging.
        list.setRefreshing(true);
        TestSupport.settle();
        assertEquals(10, TestSupport.items(list).size());
        assertEquals(20, TourRecordsTest.more(list));
    }

    @Test
    public void anExpiredLoginOnTheHouseholdListAsksToSignInAgain() {
        // Stores a login with an "expired" token directly, bypassing signIn.
        LoginStorage.getInstance(RuntimeEnvironment.getApplication()).saveLogin(new Gson().fromJson(
                "{\"data\":{\"user_id\":\"1\",\"access_token\":\"expired\",\"name\":\"管理员\",\"role_id\":1}}", LoginBean.class));
        VillgeDetailActivity village = openVillage();
        // Turning to the poor-household tab makes the request that fails on the expired token.
        page(village, 4);
        until(village::isFinishing);
        assertTrue(village.isFinishing());
        // The failure clears the stored login, leaving an empty name.
        assertEquals("", LoginStorage.getInstance(village).getLoginData().getName());
        List<String> started = new ArrayList<>();
        // Drains every started intent, since others may come before the login screen.
        for (Intent i = TestSupport.nextStarted(village); i != null; i = TestSupport.nextStarted(village)) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(LoginActivity.class.getName()));
    }

    /** Home's 精准扶贫对象 tile for a signed-in officer: TypeActivity with the role, which opens the officer's only area. */
    private static Intent officersArea(String role) {
        // A new home built after the current sign-in, so its tile uses that account.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_poor_object).performClick();
        Intent type = TestSupport.nextStarted(home);
        assertEquals(TypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(role, type.getStringExtra("roleid"));
        Activity list = TestSupport.open(type);
        // TypeActivity finishes once it has forwarded, and the forward is its next started intent.
        until(list::isFinishing);
        return TestSupport.nextStarted(list);
    }

    private static VillgeDetailActivity openVillage() {
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), VillgeDetailActivity.class)
                .putExtra("code", "511722101001").putExtra("name", "红星村"));
    }

    /** The first row that shows {@code text}. */
    private static View row(List<View> rows, String text) {
        // Throws an AssertionError naming the missing text, so the failing row lookup is easy to
        // spot.
        for (View r : rows) if (TestSupport.texts(r).contains(text)) return r;
        throw new AssertionError(text);
    }

    /** The texts of a household row: name, place, income, mobile, exit year. */
    private static List<String> values(View row) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.poorlist_tv_name, R.id.poorlist_tv_postin, R.id.poorlist_tv_income, R.id.poorlist_tv_phone, R.id.projectitemlist_time}) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    // ---- shared with HouseholdTest ----

    /** The tab titles of the screen's TabLayout. */
    static List<String> tabs(Activity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** Turns the screen's pager to page {@code i} and returns that page's view. */
    static View page(Activity activity, int i) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // false switches pages without smooth scrolling, so the page is current at once.
        pager.setCurrentItem(i, false);
        TestSupport.settle();
        // This relies on getItem returning the instance the pager shows; a freshly created
        // fragment would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The item rows of the list {@code id} below {@code root}, once {@code count} have arrived (laid out on a tall screen). */
    static List<View> rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        // until repeats until at least count rows exist, so a count of 0 returns at once.
        until(() -> TestSupport.items(rv).size() >= count);
        return TestSupport.items(rv);
    }

    /** The visible texts below {@code root} after laying out its list {@code id}. */
    static List<String> shown(View root, int id) {
        // Count 0 only lays out the list, so its rows' texts are included in what is returned.
        rows(root, id, 0);
        return TestSupport.texts(root);
    }
}
