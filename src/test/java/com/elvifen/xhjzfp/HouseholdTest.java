/*
 * Covers the poor and non-poor household screens and two fragments that no screen hosts, against a
 * stub server whose seeded data decides every expected text. Households are opened by an intent
 * carrying a "housecode" extra and waited on until the header name and more than one tab appear.
 * Tab pages are turned with PoorAreaTest's page helper and their lists read with rows and shown.
 * Two tests hold the server's monitor while building a screen, so that, as their inline comments
 * state, the answer comes only after the block ends. That checks how a late reply is handled. The
 * fragments receive their arguments as a Bundle before being attached.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.PoorAreaTest.page;
import static com.elvifen.xhjzfp.PoorAreaTest.rows;
import static com.elvifen.xhjzfp.PoorAreaTest.shown;
import static com.elvifen.xhjzfp.PoorAreaTest.tabs;
import static com.elvifen.xhjzfp.TestSupport.signIn;
import static com.elvifen.xhjzfp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvifen.xhjzfp.fragment.BigDataFragment;
import com.elvifen.xhjzfp.fragment.HeartFragment;
import com.elvifen.xhjzfp.supportpoor.HouseNoPoorActivity;
import com.elvifen.xhjzfp.supportpoor.PicPagerActivty;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;
import server.StubServer;

/** A household: the poor household's header and tabs, calling it, its avatar; the non-poor household; the unhosted fragments. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {

    /**
     * One server per test instance; tearDown stops it.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void poorHouseholdShowsHeaderFamilyPartyMemberAndItsTabs() {
        // The one-argument signIn, unlike HomeTest's call with a password.
        signIn("admin");
        PoorListDetailActivity house = openHouse(PoorListDetailActivity.class, "511722101001001");
        // header() reads name, place, household type and mobile in that order.
        assertEquals("[王大山, 示例东镇红星村, 一般贫困户, 13900000001]", header(house).toString());
        assertEquals(View.VISIBLE, house.findViewById(R.id.fg_img).getVisibility()); // the tourism badge
        assertEquals("[基本情况, 帮扶措施, 精准帮扶, 广厦行动]", tabs(house).toString());

        View basic = page(house, 0);
        // A count of 0 makes the wait pass at once. The call only lays out the first list before
        // the family list below it is read.
        rows(basic, R.id.recycle_layout, 0);
        // Waits until at least three family members have arrived.
        List<View> family = rows(basic, R.id.family_head_recycleview, 3);
        assertEquals(3, family.size());
        assertTrue(TestSupport.texts(family.get(1)).containsAll(Arrays.asList("李秀英", "配偶", "女", "慢性病", "511722196703020022")));
        // shown returns every text below the page, so it also covers the party-member block
        // outside the family rows.
        assertTrue(shown(basic, R.id.family_head_recycleview).containsAll(Arrays.asList("李四", "13800000003", "红星村党支部", "511722198001010033")));
        List<View> measures = rows(page(house, 1), R.id.recycle_layout, 2);
        assertTrue(TestSupport.texts(measures.get(0)).contains("旅游开发带动"));

        // A second household, whose fourth page (index 3) is the housing tab with a header row and
        // records.
        View housing = page(openHouse(PoorListDetailActivity.class, "511722101001002"), 3); // 广厦: its header and records
        assertTrue(TestSupport.texts(rows(housing, R.id.recycle_layout, 1).get(0)).contains("危房改造"));
        // The housing records fill in after the header row, so the test waits for one of their
        // texts before checking them all.
        until(() -> shown(housing, R.id.recycle_layout).contains("实施年度: 2018年"));
        assertTrue(shown(housing, R.id.recycle_layout).containsAll(Arrays.asList("实施年度: 2018年", "建设类别: 危房改造", "改造方式: 加固改造")));

        // A third household without the housing action has only three tabs and no tourism badge.
        PoorListDetailActivity other = openHouse(PoorListDetailActivity.class, "511722101002001");
        assertEquals("[基本情况, 帮扶措施, 精准帮扶]", tabs(other).toString()); // no 广厦 action for this one
        assertEquals(View.GONE, other.findViewById(R.id.fg_img).getVisibility());
    }

    @Test
    public void tappingTheMobileDialsItAndTheAvatarOpensLarge() {
        signIn("admin");
        PoorListDetailActivity house = openHouse(PoorListDetailActivity.class, "511722101001001");
        // Tapping the mobile starts ACTION_DIAL with the number as a tel: URI rather than placing
        // a call.
        house.findViewById(R.id.poor_mobile).performClick();
        Intent dial = TestSupport.nextStarted(house);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // The avatar shows a list dialog. clickOnItem(0) picks its first entry, which opens the
        // picture viewer.
        house.findViewById(R.id.ic_houseicon).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("查看大图", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        Intent viewer = TestSupport.nextStarted(house);
        assertEquals(PicPagerActivty.class.getName(), viewer.getComponent().getClassName());
        // The avatar's path reaches the viewer as the only entry in its "url" list, already joined
        // to the server host.
        assertEquals("[http://server.example/FileManager2/avatar/h1.png]", viewer.getStringArrayListExtra("url").toString());
        // One URL gives the viewer's pager exactly one page.
        assertEquals(1, ((ViewPager) TestSupport.open(viewer).findViewById(R.id.image_big)).getChildCount());
    }

    @Test
    public void nonPoorHouseholdShowsItsBasicsAndDials() {
        signIn("admin");
        // The non-poor household has its own screen class but the same header ids, so header() and
        // openHouse work for it too.
        HouseNoPoorActivity house = openHouse(HouseNoPoorActivity.class, "511722101001003");
        assertEquals("[陈富贵, 示例东镇红星村, 非贫困户, 13900000003]", header(house).toString());
        assertEquals("[基本情况, 广厦行动]", tabs(house).toString());
        assertEquals(View.GONE, house.findViewById(R.id.fg_img).getVisibility());   // no tourism mark, no +关注
        assertEquals(View.GONE, house.findViewById(R.id.title_right).getVisibility());
        View basic = page(house, 0);
        // The basic page fills in after its own request, so the test waits for the name to show
        // before reading the fields.
        until(() -> TestSupport.texts(basic).contains("陈富贵"));
        assertEquals("511722197808080061", ((TextView) basic.findViewById(R.id.house_idcard_show)).getText().toString());
        assertEquals("示例东镇红星村1组", ((TextView) basic.findViewById(R.id.house_zushow)).getText().toString());
        house.findViewById(R.id.poor_mobile).performClick();
        assertEquals("tel:13900000003", TestSupport.nextStarted(house).getDataString());
    }

    @Test
    public void nonPoorHouseholdLeftBeforeItsReplyCloses() {
        signIn("admin");
        // Holding the server's monitor keeps its answer back until the activity is destroyed. The
        // settle afterwards delivers it to the destroyed screen, and the test passes only if
        // nothing throws.
        synchronized (server) { // the server answers once the user has left
            ActivityController<HouseNoPoorActivity> house = Robolectric.buildActivity(HouseNoPoorActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HouseNoPoorActivity.class).putExtra("housecode", "511722101001003")).setup();
            // The first fragment's view exists before leaving, so the late reply has views to
            // reach.
            assertTrue(house.get().getSupportFragmentManager().getFragments().get(0).getView() != null);
            house.pause().stop().destroy();
        }
        TestSupport.settle();
    }

    @Test
    public void bigDataFragmentChartsTheTownsCounts() {
        signIn("admin");
        Bundle args = new Bundle();
        // BigDataFragment reads the town code from its "code" argument.
        args.putString("code", "511722101");
        View view = host(new BigDataFragment(), args);
        // Count 0 only lays out the list without waiting for rows.
        rows(view, R.id.recycle_layout, 0);
        ColumnChartView columns = (ColumnChartView) view.findViewById(R.id.bigdata_columnChart);
        // Waits until all seven columns exist, one for each help type named in the comment below.
        until(() -> columns.getColumnChartData().getColumns().size() == 7);
        List<Integer> values = new ArrayList<>();
        for (Column column : columns.getColumnChartData().getColumns()) {
            // Each column holds one value, the count for its type, cast to int for the comparison.
            values.add((int) column.getValues().get(0).getValue());
        }
        assertEquals("[1, 0, 1, 1, 0, 0, 1]", values.toString()); // 生产就业 移民搬迁 低保兜底 医疗扶持 灾后重建 教育资助 旅游开发
        PieChartView pie = (PieChartView) view.findViewById(R.id.bigdata_piechart);
        // A pie label joins the household type, a newline and its share with two decimals.
        assertEquals("一般贫困\n33.33%", String.valueOf(pie.getPieChartData().getValues().get(0).getLabelAsChars()));
    }

    @Test
    public void heartFragmentListsTheHouseholdsBenefits() {
        Bundle args = new Bundle();
        args.putString("house_code", "511722101001001");
        View view = host(new HeartFragment(), args);
        List<View> rows = rows(view, R.id.recycle_layout, 2);
        // Each row shows the measure type followed by its description.
        assertEquals("[旅游开发带动, 种植茶叶增收。]", TestSupport.texts(rows.get(0)).toString());
        assertEquals("[旅游开发带动, 土地入股景区。]", TestSupport.texts(rows.get(1)).toString());
    }

    @Test
    public void heartFragmentShowsEntriesArrivingAfterTheListIsLaidOut() {
        // Unlike host(), the fragment goes straight into android.R.id.content, with no extra
        // container.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HeartFragment heart = new HeartFragment();
        Bundle args = new Bundle();
        args.putString("house_code", "511722101001001");
        heart.setArguments(args);
        RecyclerView list;
        synchronized (server) { // the list is laid out before the server answers
            // commitNow attaches the fragment synchronously, so its view exists on the next line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, heart).commitNow();
            // 100 ms of main-looper time let the list lay out while the server's answer is still
            // held back, so it is empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = heart.getView().findViewById(R.id.recycle_layout);
            assertEquals(0, TestSupport.items(list).size());
        }
        // Once the monitor is released, settle brings the two entries, and the already laid-out
        // list must show them.
        TestSupport.settle();
        assertEquals(2, TestSupport.items(list).size());
    }

    private static <T extends Activity> T openHouse(Class<T> screen, String code) {
        T house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("housecode", code));
        // The tabs depend on the household's data, so the wait needs both a name in the header and
        // more than one tab.
        until(() -> ((TextView) house.findViewById(R.id.poor_name)).getText().length() > 0 && tabs(house).size() > 1);
        return house;
    }

    /** Name, town+village, type and mobile from the household header. */
    private static List<String> header(Activity house) {
        List<String> out = new ArrayList<>();
        // The ids are read in the fixed order the header assertions compare against.
        for (int id : new int[]{R.id.poor_name, R.id.poor_location, R.id.poor_type, R.id.poor_mobile}) {
            out.add(((TextView) house.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Hosts {@code fragment} (nothing in the app does) in a plain activity and returns its view. */
    private static View host(Fragment fragment, Bundle args) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // generateViewId gives the container an id of its own, which the transaction needs to
        // place the fragment.
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        activity.setContentView(frame);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        // Settling lets the fragment's requests answer before its view is handed back.
        TestSupport.settle();
        return fragment.getView();
    }
}
