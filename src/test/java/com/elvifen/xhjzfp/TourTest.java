/*
 * Drives the tourism relief screens under Robolectric against a per-test StubServer, from the home
 * screen through the county dashboard, town and village analysis, household detail and search.
 * Each test signs in, opens an activity, then walks its nested TabLayout/ViewPager pages through
 * page() and reads list rows through rows(). It checks what the views show and the extras of the
 * intents the screens start. Server state is read and edited directly through server.state().db
 * for deletions, favourites and odd records. Two tests hold the server's monitor so a reply
 * arrives only after a fragment or activity is gone.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static com.elvifen.xhjzfp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvifen.xhjzfp.javabean.LvyouListBean;
import com.elvifen.xhjzfp.javabean.SortOrder;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.PoorLvyouDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchLvyouViewActivity;
import com.elvifen.xhjzfp.supportpoor.TourActivity;
import com.elvifen.xhjzfp.supportpoor.TourTownListActivity;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import server.StubServer;

/** Tourism poverty relief: the county dashboard, the drill-down to towns, villages and households, and the search. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    /**
     * JUnit 4 makes a new test instance for every test method, so each test starts its own server
     * and tearDown stops it; data changed by one test, such as a deleted record, is not seen by
     * the next.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dashboardFromHomeShowsInvestmentLineAndTotals() {
        // openTour signs in and reaches the dashboard the way a user would, by tapping ll_rank on
        // the home screen, so this also covers that navigation.
        TourActivity tour = openTour("admin");
        assertEquals(Arrays.asList("巴山大峡谷文旅扶贫概况", "乡镇清单"), tabs(tour.getWindow().getDecorView(), R.id.tab_layout));
        View basic = page(tour.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        assertEquals(Arrays.asList("项目概况", "项目投入", "产业增收", "务工增收", "资源入股增收", "就业培训"), tabs(basic, R.id.project_tab));
        View overview = page(basic, R.id.project_tab, 0).getView();
        // rows(...,1) waits for at least one row, and the first row is expected to carry the
        // project summary text.
        assertTrue(TestSupport.texts(rows(overview.findViewById(R.id.recycle_layout), 1).get(0)).contains("景区游客中心建成投用。"));
        View line = page(basic, R.id.project_tab, 1).getView();
        List<View> rows = rows(line.findViewById(R.id.recycleview), 3);
        // Each point on the first line is one investment type, in the order the chart got them;
        // the Y value is that type's project count.
        List<PointValue> points = ((LineChartView) line.findViewById(R.id.head_line)).getLineChartData().getLines().get(0).getValues();
        assertEquals(2, points.size());
        assertEquals(1f, points.get(0).getY(), 0);
        // The label packs type name, project count and money in ten-thousands with two decimals,
        // one per line, so a change to its format or separator breaks this check.
        assertEquals("道路建设\n项目数:1\n资金投入:150.00万元", new String(points.get(0).getLabelAsChars()));
        assertEquals(2f, points.get(1).getY(), 0);
        // The totals come from both points: 1 + 2 projects gives 3个, and the money of both types
        // adds up to 200万元.
        assertTrue(TestSupport.texts(line).containsAll(Arrays.asList("项目数量:3个", "总计投入:200万元")));
        // Row 0 is taken as a header here, so row 1 is the first investment type, 道路建设.
        rows.get(1).performClick();
        Intent records = TestSupport.nextStarted(tour);
        assertEquals("项目建设投入", records.getStringExtra("type1"));
        assertEquals("道路建设", records.getStringExtra("type2"));
        // At county level no area is chosen, so the code extra is empty rather than a town or
        // village code.
        assertEquals("", records.getStringExtra("code"));
    }

    @Test
    public void investmentTypesSortByMoneyHighestFirst() {
        // Gson fills only the money field of each bean; the list is sorted in place by SortOrder.
        List<LvyouListBean.DataBean> types = new Gson().fromJson("[{\"money\":\"12.50\"},{\"money\":\"12.90\"},{\"money\":\"300\"}]",
                new TypeToken<List<LvyouListBean.DataBean>>() { }.getType());
        Collections.sort(types, new SortOrder());
        // 300 comes first, and 12.90 comes before 12.50 because the decimal part decides once the
        // whole part is the same.
        assertEquals("300 12.90 12.50", types.get(0).getMoney() + " " + types.get(1).getMoney() + " " + types.get(2).getMoney());
    }

    @Test
    public void dashboardPagesMadeAgainByThePagerStayWhole() {
        TourActivity tour = openTour("admin");
        Fragment basic = page(tour.getWindow().getDecorView(), R.id.tab_layout, 0);
        Fragment line = page(basic.getView(), R.id.project_tab, 1);
        // The row counts before the pages are made again are the baseline; each later count must
        // match it, so rows must be neither lost nor added twice.
        int lineRows = rows(line.getView().findViewById(R.id.recycleview), 3).size();
        Fragment wage = page(basic.getView(), R.id.project_tab, 3);
        int wageRows = rows(wage.getView().findViewById(R.id.recycleview), 2).size();
        // what the pager does to a page two tabs away, and back
        basic.getChildFragmentManager().beginTransaction().detach(line).commitNow();
        // Attaching right after detaching builds the view again from the same fragment, which must
        // load its list again without keeping the old rows.
        basic.getChildFragmentManager().beginTransaction().attach(line).commitNow();
        synchronized (server) { // 务工增收 is made again, then left before the server answers
            basic.getChildFragmentManager().beginTransaction().detach(wage).commitNow();
            basic.getChildFragmentManager().beginTransaction().attach(wage).commitNow();
            basic.getChildFragmentManager().beginTransaction().detach(wage).commitNow();
        }
        // Once the lock is released, settle lets the held replies be delivered, including the one
        // meant for the wage view that was already detached.
        TestSupport.settle();
        // The wage page is attached again after the late reply, so its new view must load and show
        // the same number of rows as the first time.
        basic.getChildFragmentManager().beginTransaction().attach(wage).commitNow();
        TestSupport.settle();
        assertEquals(lineRows, rows(line.getView().findViewById(R.id.recycleview), 3).size());
        assertEquals(wageRows, rows(wage.getView().findViewById(R.id.recycleview), 2).size());
    }

    @Test
    public void roleFourIsRefusedTheDashboard() {
        signIn("lisi");
        // The account signed in here is expected to have no dashboard access; the home screen is
        // built and settled before the tap so its data has loaded.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        home.findViewById(R.id.ll_rank).performClick();
        assertEquals("无权限查看", ShadowToast.getTextOfLatestToast());
        // Every intent the home screen started is drained; intents with no component are allowed,
        // but none may point at TourActivity.
        for (Intent i = TestSupport.nextStarted(home); i != null; i = TestSupport.nextStarted(home)) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(TourActivity.class.getName()));
        }
    }

    @Test
    public void incomePieOpensTownAndSubTypeRowOpensTownList() {
        TourActivity tour = openTour("admin");
        View basic = page(tour.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        View chanye = page(basic, R.id.project_tab, 2).getView();
        // Waiting for two rows ensures the list has loaded before the pie data is read.
        List<View> rows = rows(chanye.findViewById(R.id.recycleview), 2);
        PieChart core = chanye.findViewById(R.id.head_pie);
        List<PieEntry> slices = core.getData().getDataSet().getValues();
        // Only one town has industry income in the server data, so the pie has one slice worth the
        // beneficiary count, 2.
        assertEquals(1, slices.size());
        assertEquals("示例东镇", slices.get(0).getLabel());
        assertEquals(2f, slices.get(0).getValue(), 0);
        assertTrue(TestSupport.texts(chanye).containsAll(Arrays.asList("受益人数:2人", "总计增收:3000元", "种植")));
        // Tapping the pie must open the town it shows; a slice tap is the only way the chart
        // starts an activity.
        tap(core);
        Intent town = TestSupport.nextStarted(tour);
        assertEquals(TownAnalyzeActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("511722101", town.getStringExtra("towncode"));
        // position 2 matches the 产业增收 tab index, so the town screen opens on the same income type.
        assertEquals(2, town.getIntExtra("position", -1));
        // Row 1 is the first sub-type row below the header, 种植.
        rows.get(1).performClick();
        Intent list = TestSupport.nextStarted(tour);
        assertEquals(TourTownListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("产业增收", list.getStringExtra("typename"));
        assertEquals("种植", list.getStringExtra("type2"));
    }

    @Test
    public void wageIncomePiesSplitByZoneAndTownRowOpensRecords() {
        TourActivity tour = openTour("admin");
        View basic = page(tour.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        View wage = page(basic, R.id.project_tab, 3).getView();
        List<View> rows = rows(wage.findViewById(R.id.recycleview), 3);
        List<PieChart> pies = new ArrayList<>();
        // collect walks the view tree depth-first in child order, so pies.get(1) is the second pie
        // in layout order, the radiating-zone one here.
        collect(wage, PieChart.class, pies);
        PieChart radiating = pies.get(1);
        assertEquals("示例南镇", radiating.getData().getDataSet().getValues().get(0).getLabel());
        assertEquals(1f, radiating.getData().getDataSet().getValues().get(0).getValue(), 0);
        assertEquals(3, rows.size());
        tap(radiating);
        Intent town = TestSupport.nextStarted(tour);
        assertEquals("511722102", town.getStringExtra("towncode"));
        // The wage page is tab 3, so the town screen is asked to open at position 3.
        assertEquals(3, town.getIntExtra("position", -1));
        rows.get(2).performClick();
        Intent records = TestSupport.nextStarted(tour);
        assertEquals("务工增收", records.getStringExtra("type1"));
        // Here a nine-digit town code goes with code_type 1; the village tests below pair a
        // twelve-digit code with 2.
        assertEquals("511722102", records.getStringExtra("code"));
        assertEquals("1", records.getStringExtra("code_type"));
    }

    @Test
    public void townListsSplitByZoneAndBeneficiarySearchOpensHousehold() {
        TourActivity tour = openTour("admin");
        View towns = page(tour.getWindow().getDecorView(), R.id.tab_layout, 1).getView();
        List<View> core = rows(towns.findViewById(R.id.hexin_list), 2);
        // The radiating list is read without a row minimum because the core list's wait already
        // let the shared reply land.
        List<View> radiating = rows(towns.findViewById(R.id.fushe_liset));
        assertEquals(2, core.size());
        assertEquals(2, radiating.size());
        // Row 0 of each zone list is treated as a header; the first town sits at index 1.
        assertTrue(TestSupport.texts(core.get(1)).contains("示例东镇"));
        assertTrue(TestSupport.texts(radiating.get(1)).contains("示例南镇"));
        core.get(1).performClick();
        assertEquals("511722101", TestSupport.nextStarted(tour).getStringExtra("towncode"));
        // search types into custom_search_edit, presses the button and settles; the matches come
        // back in a MaterialDialog, not in the page itself.
        search(towns, "孙");
        until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        RecyclerView found = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        List<View> matches = rows(found, 1);
        assertEquals(1, matches.size());
        // The click goes to tv_housename inside the row, which is what opens the household screen
        // here.
        matches.get(0).findViewById(R.id.tv_housename).performClick();
        Intent house = TestSupport.nextStarted(tour);
        assertEquals(PoorLvyouDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722102001001", house.getStringExtra("housecode"));
        // A keyword with no match must show a toast and no new result list.
        search(towns, "不存在");
        until(() -> "暂未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂未查询到数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void townListOpensTownAnalysisAtTheIncomeTab() {
        signIn("admin");
        // The extras are the ones the 产业增收 sub-type row sends in the pie test, so this picks up
        // where that test ended.
        Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TourTownListActivity.class)
                .putExtra("typename", "产业增收").putExtra("type2", "种植"));
        List<View> rows = rows(list.findViewById(R.id.dynamiac_recycle), 1);
        assertTrue(TestSupport.texts(list.getWindow().getDecorView()).contains("种植"));
        assertEquals(1, rows.size());
        assertTrue(TestSupport.texts(rows.get(0)).contains("示例东镇"));
        rows.get(0).performClick();
        Intent town = TestSupport.nextStarted(list);
        assertEquals("511722101", town.getStringExtra("towncode"));
        assertEquals("示例东镇", town.getStringExtra("townname"));
        // Position 2 again matches the income tab, so the town analysis opens on 产业增收.
        assertEquals(2, town.getIntExtra("position", -1));
    }

    @Test
    public void townAnalysisShowsVillageColumnsAndOpensRecords() {
        signIn("admin");
        Activity town = openTown(2);
        assertEquals("示例东镇", ((TextView) town.findViewById(R.id.tv_namesetting)).getText().toString());
        View basic = page(town.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        // openTown(2) passes position 2, and the inner pager must start on that page without a tab
        // being chosen by hand.
        assertEquals(2, ((ViewPager) basic.findViewById(R.id.viewPager)).getCurrentItem());
        View income = page(basic, R.id.project_tab, 2).getView();
        List<View> rows = rows(income.findViewById(R.id.recycle_layout), 2);
        ColumnChartView chart = income.findViewById(R.id.head_pie);
        // One column per village; the only village with industry income has 3000, which the
        // selection toast below shows as 红星村:3000元.
        SubcolumnValue column = chart.getColumnChartData().getColumns().get(0).getValues().get(0);
        assertEquals(1, chart.getColumnChartData().getColumns().size());
        assertEquals(3000f, column.getValue(), 0);
        // Selecting column 0, subcolumn 0 goes through the chart's selection listener just as a
        // touch would.
        chart.selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.COLUMN));
        assertEquals("红星村:3000元", ShadowToast.getTextOfLatestToast());
        // The last row is used because the header rows come first, and the last row is the village
        // row whose records open.
        rows.get(rows.size() - 1).performClick();
        Intent records = TestSupport.nextStarted(town);
        assertEquals("产业增收", records.getStringExtra("type1"));
        assertEquals("511722101001", records.getStringExtra("code"));
        assertEquals("2", records.getStringExtra("code_type"));
        View invest = page(basic, R.id.project_tab, 1).getView();
        List<View> investRows = rows(invest.findViewById(R.id.recycle_layout), 2);
        // On the investment page the last row is the 道路建设 type, filtered by the town code with
        // code_type 1.
        investRows.get(investRows.size() - 1).performClick();
        Intent projects = TestSupport.nextStarted(town);
        assertEquals("道路建设", projects.getStringExtra("type2"));
        assertEquals("511722101", projects.getStringExtra("code"));
        assertEquals("1", projects.getStringExtra("code_type"));
    }

    @Test
    public void townVillagesOpenVillageAnalysisAndItsBeneficiaries() {
        signIn("admin");
        Activity town = openTown(0);
        View villages = page(town.getWindow().getDecorView(), R.id.tab_layout, 1).getView();
        List<View> rows = rows(villages.findViewById(R.id.fragment_townlist), 2);
        assertEquals(2, rows.size());
        assertTrue(TestSupport.texts(rows.get(0)).contains("红星村"));
        rows.get(0).performClick();
        // follow is expected to return the activity the town screen just started, the village
        // analysis, so its views can be read.
        Activity village = TestSupport.follow(town);
        assertEquals("红星村", ((TextView) village.findViewById(R.id.tv_namesetting)).getText().toString());
        View income = page(village.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        List<View> types = rows(income.findViewById(R.id.recycle_layout), 1);
        assertTrue(TestSupport.texts(types.get(0)).contains("种植"));
        types.get(0).performClick();
        Intent records = TestSupport.nextStarted(village);
        assertEquals("产业增收", records.getStringExtra("type1"));
        assertEquals("种植", records.getStringExtra("type2"));
        assertEquals("511722101001", records.getStringExtra("code"));
        assertEquals("2", records.getStringExtra("code_type"));
        // Tab 4 of the village screen lists its beneficiary households.
        View people = page(village.getWindow().getDecorView(), R.id.tab_layout, 4).getView();
        List<View> houses = rows(people.findViewById(R.id.fragment_townlist), 1);
        assertEquals(1, houses.size());
        houses.get(0).findViewById(R.id.ll_item).performClick();
        assertEquals("511722101001001", TestSupport.nextStarted(village).getStringExtra("housecode"));
        people.findViewById(R.id.searchview_btn).performClick();
        Intent search = TestSupport.nextStarted(village);
        assertEquals(SearchLvyouViewActivity.class.getName(), search.getComponent().getClassName());
        // The village's household search starts the search screen with typetag 4 and the village
        // code, the same extras searchAndPick sends for a household search.
        assertEquals("4", search.getStringExtra("typetag"));
        assertEquals("511722101001", search.getStringExtra("villagecode"));
    }

    @Test
    public void townVillagesRefreshedAndLeftBeforeTheReply() {
        signIn("admin");
        // The ActivityController is kept so that the activity can be paused, stopped and destroyed
        // by hand below.
        ActivityController<TownAnalyzeActivity> town = Robolectric.buildActivity(TownAnalyzeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TownAnalyzeActivity.class).putExtra("towncode", "511722101")
                        .putExtra("townname", "示例东镇").putExtra("position", 0)).setup();
        TestSupport.settle();
        XRecyclerView list = page(town.get().getWindow().getDecorView(), R.id.tab_layout, 1).getView().findViewById(R.id.fragment_townlist);
        assertEquals(2, rows(list, 2).size());
        synchronized (server) { // the list is pulled, then the screen left, before the server answers
            // setRefreshing(true) starts a pull-to-refresh, which asks the server for the list
            // again.
            list.setRefreshing(true);
            town.pause().stop().destroy();
        }
        // There is no assertion after this: the test passes only if the late reply reaching the
        // destroyed screen throws nothing.
        TestSupport.settle();
    }

    @Test
    public void householdAnalysisDeletesRecordsByLongPressAndFollows() {
        signIn("admin");
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyouDetailActivity.class)
                .putExtra("housecode", "511722101001001").putExtra("position", 2));
        // The household name fills in only once the detail reply arrives, so its length is the
        // sign that loading is done.
        until(() -> ((TextView) house.findViewById(R.id.poor_name)).length() > 0);
        assertEquals("王大山", ((TextView) house.findViewById(R.id.poor_name)).getText().toString());
        assertEquals("示例东镇红星村", ((TextView) house.findViewById(R.id.poor_location)).getText().toString());
        ViewPager pager = house.findViewById(R.id.viewPager);
        // The position extra 2 picks the starting page of the detail pager.
        assertEquals(2, pager.getCurrentItem());
        View shares = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        List<View> rows = rows(shares.findViewById(R.id.recycle_layout), 1);
        assertEquals(1, rows.size());
        // A long press opens the record's action dialog; item 1 is chosen and the positive button
        // confirms it.
        rows.get(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete is checked against the server's stored data: record 93's status must now read
        // 127.
        assertEquals("127", record("93"));
        // After the delete the list is laid out again and must have no visible rows left.
        assertEquals(0, rows(shares.findViewById(R.id.recycle_layout)).size());
        house.findViewById(R.id.img_topoor).performClick();
        assertEquals("511722101001001", TestSupport.nextStarted(house).getStringExtra("housecode"));
        TextView follow = house.findViewById(R.id.title_right);
        follow.performClick();
        until(() -> follow.getText().toString().equals("已关注"));
        // The favourite is matched as an exact JSON string, so its field order and values must be
        // stored as written here.
        assertTrue(server.state().db.getAsJsonArray("favorites").toString().contains("{\"user_id\":\"1\",\"type\":\"3\",\"code\":\"511722101001001\"}"));
    }

    @Test
    public void householdWorkRowShowsItsTimeWhenReusedFromAnUnreadableOne() {
        signIn("admin");
        JsonObject odd = null;
        // deepCopy is needed so that changing the id and time below does not change record 94
        // itself.
        for (JsonElement e : server.state().db.getAsJsonArray("records")) if (e.getAsJsonObject().get("id").getAsString().equals("94")) odd = e.getAsJsonObject().deepCopy();
        odd.addProperty("id", "84");
        // 三月 is not a date the row can read, so this copy's row hides its work-time field while
        // record 94's row shows it.
        odd.getAsJsonObject("info").getAsJsonObject("wugongtime").addProperty("value", "三月");
        server.state().db.getAsJsonArray("records").add(odd);
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyouDetailActivity.class)
                .putExtra("housecode", "511722102001001").putExtra("position", 1));
        until(() -> ((TextView) house.findViewById(R.id.poor_name)).length() > 0);
        ViewPager pager = house.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycle_layout);
        View unreadable = null, readable = null;
        for (View row : rows(list, 2)) {
            // Rows without lvyou_tv_guimo, such as headers, are skipped; the others are sorted by
            // whether the time field is visible.
            if (row.findViewById(R.id.lvyou_tv_guimo) == null) continue;
            if (row.findViewById(R.id.lvyou_tv_guimo).getVisibility() == View.VISIBLE) readable = row;
            else unreadable = row;
        }
        // Binding the unreadable row's holder with the readable row's position acts out
        // RecyclerView reuse: the hidden time field must be shown again and filled.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(unreadable), list.getChildAdapterPosition(readable));
        assertTrue(TestSupport.texts(unreadable).contains("务工时间:2018-03"));
    }

    @Test
    public void householdAnalysisWithAnExpiredLoginShowsTheFailure() {
        signIn("admin");
        // The stored token is overwritten with a value the server refuses; commit writes it at
        // once, before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", 0).edit().putString("access_token", "expired").commit();
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyouDetailActivity.class)
                .putExtra("housecode", "511722101001001").putExtra("position", 2));
        View shares = ((FragmentPagerAdapter) ((ViewPager) house.findViewById(R.id.viewPager)).getAdapter()).getItem(2).getView();
        // The failed request must leave a tap-to-retry message on the page instead of an empty
        // list.
        until(() -> TestSupport.texts(shares).contains("加载失败，点击重试"));
    }

    @Test
    public void searchScreenOpensTownVillageOrHousehold() {
        signIn("admin");
        // Each search level gets its own typetag, and the village and household searches also pass
        // the parent code that limits the suggestions.
        assertEquals("511722101", searchAndPick(new Intent().putExtra("typetag", "2"), "示例东").getStringExtra("towncode"));
        assertEquals("511722101001", searchAndPick(new Intent().putExtra("typetag", "3").putExtra("town_code", "511722101"), "红星").getStringExtra("code"));
        Intent house = searchAndPick(new Intent().putExtra("typetag", "4").putExtra("villagecode", "511722101001"), "王大");
        assertEquals(PoorLvyouDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722101001001", house.getStringExtra("housecode"));
    }

    @Test
    public void eachSuggestionListClosesTheOneBefore() {
        signIn("admin");
        Activity search = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SearchLvyouViewActivity.class).putExtra("typetag", "2"));
        // The second keyword starts a new suggestion request while the first list is still open.
        PopupWindow first = suggest(search, "示例");
        PopupWindow second = suggest(search, "示例东");
        // Opening the second list must close the first, or they would stack on screen.
        assertFalse(first.isShowing());
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText("无此镇");
        // The reply for a keyword with no match comes later, so settle before checking that the
        // last list was closed.
        TestSupport.settle();
        assertFalse(second.isShowing());
    }

    // ---- helpers ----

    /** Types {@code keyword} into the search box and waits for a new suggestion list. */
    private static PopupWindow suggest(Activity search, String keyword) {
        // The latest popup is tracked for the whole application, so the old one is kept to tell a
        // new list from an earlier one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText(keyword);
        // Waiting for a different window means an old list never counts as the new one.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Intent searchAndPick(Intent extras, String keyword) {
        // The caller's extras intent gets its target class set here, so only the search extras
        // have to be passed in.
        Activity search = TestSupport.open(extras.setClass(RuntimeEnvironment.getApplication(), SearchLvyouViewActivity.class));
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText(keyword);
        // Unlike suggest, this also waits for the window to be showing, since a new list may be
        // created before it is shown.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each keyword is chosen to match exactly one suggestion, and that suggestion must begin
        // with the typed text.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith(keyword));
        // A null view with position 0 and id 0 is enough to fire the list's item click listener on
        // the first suggestion.
        list.performItemClick(null, 0, 0);
        return TestSupport.nextStarted(search);
    }

    /**
     * Returns the status of the stored record with the given id, or null when no record has that
     * id.
     */
    private String record(String id) {
        for (JsonElement e : server.state().db.getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    private TourActivity openTour(String user) {
        signIn(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        home.findViewById(R.id.ll_rank).performClick();
        // follow takes the activity started by the ll_rank tap; the settle after it lets the
        // dashboard's first replies arrive.
        TourActivity tour = TestSupport.follow(home);
        TestSupport.settle();
        return tour;
    }

    /**
     * Always opens the same town; only the starting position of its analysis pager changes.
     */
    private static Activity openTown(int position) {
        Activity town = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TownAnalyzeActivity.class)
                .putExtra("towncode", "511722101").putExtra("townname", "示例东镇").putExtra("position", position));
        TestSupport.settle();
        return town;
    }

    private static void search(View root, String text) {
        ((EditText) root.findViewById(R.id.custom_search_edit)).setText(text);
        root.findViewById(R.id.custom_search_button).performClick();
        TestSupport.settle();
    }

    /** Taps the middle of a pie (its only non-empty slice). */
    private static void tap(PieChart pie) {
        // The point is halfway across and a third of the way down; with one non-empty slice
        // covering the circle, any point inside the pie lands on it.
        float x = pie.getWidth() / 2f, y = pie.getHeight() / 3f;
        // A DOWN and an UP at the same spot with no movement between them is read by the chart as
        // a tap.
        pie.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<String> tabs(View root, int tabId) {
        TabLayout tabs = root.findViewById(tabId);
        List<String> out = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /** Selects tab i and returns the pager's fragment there. */
    static Fragment page(View root, int tabId, int i) {
        ((TabLayout) root.findViewById(tabId)).getTabAt(i).select();
        // Selecting the tab makes the pager create and attach that page; settle lets the change
        // and its first requests run.
        TestSupport.settle();
        ViewPager pager = root.findViewById(R.id.viewPager);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // The wait only ends if getItem returns the instance the pager attached, since a fragment
        // that was never added never gets a view.
        until(() -> f.getView() != null);
        return f;
    }

    /** Waits for at least n rows, then returns them as rows(rv) does. */
    static List<View> rows(RecyclerView rv, int n) {
        // n is a minimum, not an exact count, so tests that care about the exact number assert the
        // size on their own.
        until(() -> rows(rv).size() >= n);
        return rows(rv);
    }

    /** Lays a list out large enough for all its rows and returns the shown ones (headers included; idle pull/load rows are hidden). */
    static List<View> rows(RecyclerView rv) {
        // A fixed 1080 width and up to 20000 height lets the list lay out every row at once, so
        // rows are not left out for being off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only visible children count, which drops the hidden refresh and load-more rows but
            // keeps the headers.
            if (rv.getChildAt(i).getVisibility() == View.VISIBLE) out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        // The view itself is checked before its children, so a matching group comes before any
        // matching views inside it.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
