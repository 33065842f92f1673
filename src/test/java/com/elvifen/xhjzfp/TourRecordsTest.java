/*
 * Exercises the tourism record screens against the server's seeded data, which tests read and
 * change directly through server.state().db. It covers the record list filtered by type, town and
 * scope, searched, and opened or edited by long press, and posting an investment record with or
 * without photos. It also covers the pie, column and beneficiary list screens, plus screens built
 * directly because no screen starts them. Tests sign in first, open screens with TestSupport.open
 * and wait on server or view state with until. The helpers at the end fill the upload form and
 * look records up by id.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static com.elvifen.xhjzfp.TestSupport.until;
import static com.elvifen.xhjzfp.TourTest.page;
import static com.elvifen.xhjzfp.TourTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvifen.xhjzfp.fragment.analyzelvyou.PorjcetPieFragment;
import com.elvifen.xhjzfp.fragment.detailperson.FrgmentTest;
import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.PoorLvyoListActivity;
import com.elvifen.xhjzfp.supportpoor.PoorLvyouDetailActivity;
import com.elvifen.xhjzfp.supportpoor.ProjectLvyouDetailsActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.TestActivity;
import com.elvifen.xhjzfp.supportpoor.TourOtherActivity;
import com.elvifen.xhjzfp.supportpoor.TourProjectActivity;
import com.elvifen.xhjzfp.supportpoor.TownAnalyzeActivity;
import com.elvifen.xhjzfp.supportpoor.UpLvyouProjectPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import server.StubServer;

/** Tourism records by type and scope, posting a project-investment record, and the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class TourRecordsTest {

    private final StubServer server = TestSupport.startServer();
    /**
     * The seeded record count is taken once per instance, so records() counts only what a test
     * posts.
     */
    private final int seeded = server.state().db.getAsJsonArray("records").size();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsOfOneTypeAndTownSearchByPersonAndOpenTheHousehold() {
        signIn("admin");
        // This type, with no sub-type, for this town and code type "1" shows a single row for the
        // seed.
        Activity records = openRecords("务工增收", "", "511722102", "1");
        RecyclerView list = records.findViewById(R.id.dynamiac_recycle);
        assertTrue(TestSupport.texts(rows(list, 1).get(0)).contains("孙有才"));
        // A name search with no match empties the list. Clearing the box alone, without pressing
        // search, brings the one row back.
        search(records, "王");
        assertEquals(0, rows(list).size());
        ((EditText) records.findViewById(R.id.custom_search_edit)).setText("");
        assertEquals(1, rows(list, 1).size());
        search(records, "孙");
        List<View> rows = rows(list, 1);
        assertEquals(1, rows.size());
        // Clicking the matching row starts the household detail with its house code and position
        // 1.
        rows.get(0).performClick();
        Intent house = TestSupport.nextStarted(records);
        assertEquals(PoorLvyouDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722102001001", house.getStringExtra("housecode"));
        assertEquals(1, house.getIntExtra("position", -1));
    }

    @Test
    public void investmentRecordsSearchByTitleAndDoNotOpenHouseholds() {
        signIn("admin");
        Activity records = openRecords("项目建设投入", "道路建设", "", null);
        RecyclerView list = records.findViewById(R.id.dynamiac_recycle);
        assertEquals("景区道路", ((TextView) rows(list, 1).get(0).findViewById(R.id.tv_project_name)).getText().toString());
        search(records, "民宿");
        assertEquals(0, rows(list).size());
        search(records, "景区");
        ((XRecyclerView) list).setRefreshing(true); // a refresh keeps the title search
        TestSupport.settle();
        assertEquals(1, rows(list).size());
        rows(list, 1).get(0).performClick();
        // Investment rows open nothing when clicked, so no start is queued.
        assertNull(TestSupport.nextStarted(records));
    }

    @Test
    public void investmentRowsShowTheirOwnImagesAndBeneficiariesWhenReused() {
        signIn("admin");
        // Gives record 86 one beneficiary and two files, one with a full URL and one relative,
        // before the list loads.
        record("86").add("persons", new Gson().fromJson("[\"p1\"]", JsonArray.class));
        record("86").add("file", new Gson().fromJson("[{\"url\":\"https://server.example/FileManager2/img/m.png\"},{\"url\":\"a.png\"}]", JsonArray.class));
        Activity records = openRecords("项目建设投入", "民宿改造", "", null);
        RecyclerView list = records.findViewById(R.id.dynamiac_recycle);
        List<View> rows = rows(list, 2);
        // Row order is not relied on: the row whose beneficiary block is visible is the one
        // holding record 86.
        View persons = rows.get(0).findViewById(R.id.ll_type4).getVisibility() == View.VISIBLE ? rows.get(0) : rows.get(1);
        View none = persons == rows.get(0) ? rows.get(1) : rows.get(0);
        GridView grid = persons.findViewById(R.id.gridview_imgs);
        // Picasso's private map from target view to pending load is read by reflection to see
        // which URL each image cell asked for.
        Map<Object, Object> loads = ReflectionHelpers.getField(Picasso.with(records), "targetToAction");
        View image = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_pic);
        // The full URL gets a resize suffix appended, while the relative path is joined to the
        // server's file base without one.
        assertEquals("https://server.example/FileManager2/img/m.png?imageView2/0/w/800/h/800",
                ((Request) ReflectionHelpers.getField(loads.get(image), "request")).uri.toString());
        image = grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_pic);
        assertEquals("http://server.example/FileManager2/a.png", ((Request) ReflectionHelpers.getField(loads.get(image), "request")).uri.toString());
        // Expands this row's beneficiary list before the holder is reused below.
        persons.findViewById(R.id.ll_type4).performClick();
        assertEquals(View.VISIBLE, persons.findViewById(R.id.ll_recycle).getVisibility());
        // Rebinding the same holder with the other row's position must hide both the beneficiary
        // block and the expanded list, so no state carries over from record 86.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(persons), list.getChildAdapterPosition(none));
        assertEquals(View.GONE, persons.findViewById(R.id.ll_type4).getVisibility());
        assertEquals(View.GONE, persons.findViewById(R.id.ll_recycle).getVisibility());
    }

    @Test
    public void recordsAreEditedAndDeletedByLongPress() {
        signIn("admin");
        Activity records = openRecords("产业增收", "", "511722101", "1");
        RecyclerView list = records.findViewById(R.id.dynamiac_recycle);
        rows(list, 1).get(0).performLongClick();
        // Menu item 0 edits. The intent carries the record id, the household code, the lvyou flag
        // and the record's three type levels as a serialized bean.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent edit = TestSupport.nextStarted(records);
        assertEquals(UploadEditPicActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("92", edit.getStringExtra("id"));
        assertEquals("511722101001001", edit.getStringExtra("codeadd"));
        assertEquals("1", edit.getStringExtra("lvyou"));
        EditUpBean data = (EditUpBean) edit.getSerializableExtra("data");
        assertEquals("产业增收/种植/茶叶", data.getType1() + "/" + data.getType2() + "/" + data.getType3());
        rows(list).get(0).performLongClick();
        // Menu item 1 deletes after confirmation. The server's copy then has status "127", and the
        // row leaves the list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("127", record("92").get("status").getAsString());
        assertEquals(0, rows(list).size());
    }

    @Test
    public void investmentRecordEditedFromItsLongPressKeepsItsTypeAndReloadsTheList() {
        signIn("admin");
        Activity records = openRecords("项目建设投入", "道路建设", "", null);
        RecyclerView list = records.findViewById(R.id.dynamiac_recycle);
        rows(list, 1).get(0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The edit screen is really opened here, and its third-level spinner must load its two
        // entries before saving, so the saved type keeps all three levels.
        Activity edit = TestSupport.open(TestSupport.nextStarted(records));
        Spinner three = edit.findViewById(R.id.spinner_template_three);
        until(() -> three.getVisibility() == View.VISIBLE && three.getCount() == 2);
        ((EditText) edit.findViewById(R.id.edt_decires_update)).setText("景区道路拓宽。");
        edit.findViewById(R.id.right_update).performClick();
        // Saving finishes the edit screen. The description changes, while the three-level type and
        // the money value of 150 stay as they were.
        until(edit::isFinishing);
        JsonObject rec = record("96");
        assertEquals("景区道路拓宽。", rec.get("describe").getAsString());
        assertEquals("项目建设投入-道路建设-景区道路", rec.get("ptype").getAsString());
        assertEquals("150", rec.getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
        // The list reloads by itself after the edit, so the new description must appear in the
        // first row without a manual refresh.
        until(() -> ((TextView) rows(list).get(0).findViewById(R.id.tv_content)).getText().toString().equals("景区道路拓宽。"));
        assertEquals("景区道路拓宽。", ((TextView) rows(list, 1).get(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void postInvestmentRecordWithPhotoReloadsTheDashboardLine() throws Exception {
        signIn("admin");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        // Home's ranking entry opens the tourism screen. The second inner tab of its first tab
        // holds the dashboard line list, loaded to two rows before posting.
        home.findViewById(R.id.ll_rank).performClick();
        Activity tour = TestSupport.follow(home);
        View basic = page(tour.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        View line = page(basic, R.id.project_tab, 1).getView();
        rows(line.findViewById(R.id.recycleview), 2);
        basic.findViewById(R.id.content_add).performClick();
        Intent intent = TestSupport.nextStarted(tour);
        assertEquals(UpLvyouProjectPicActivity.class.getName(), intent.getComponent().getClassName());
        // From the county-wide page, the upload gets code "1" and code type "1".
        assertEquals("1", intent.getStringExtra("codeadd"));
        assertEquals("1", intent.getStringExtra("codetypeTag"));
        Activity up = TestSupport.open(intent);
        // The last of the three template values becomes the record's money value, 80.
        fill(up, 2, "民宿一期", "2019", "80");
        RecordTest.pick(up, RecordTest.jpeg(tmp, "a.jpg"));
        assertEquals(2, rows(up.findViewById(R.id.activity_upcontent_recycleview)).size());
        up.findViewById(R.id.right_update).performClick();
        // Exactly one new record reaches the server, carrying one file, and the server holds
        // exactly one uploaded file.
        until(() -> records() == 1);
        JsonObject rec = record(String.valueOf(lastId()));
        assertEquals("项目建设投入-民宿改造", rec.get("ptype").getAsString());
        assertEquals("1", rec.get("code").getAsString());
        assertEquals("80", rec.getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
        assertEquals(1, rec.getAsJsonArray("file").size());
        assertEquals(1, server.state().files.size());
        until(up::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Back on the dashboard the line list reloads to three rows. Its summary row shows 4
        // projects and a total of 280, counting the 80 just posted.
        List<View> rows = rows(line.findViewById(R.id.recycleview), 3);
        assertTrue(TestSupport.texts(rows.get(2)).contains("民宿改造"));
        assertTrue(TestSupport.texts(rows.get(0)).containsAll(java.util.Arrays.asList("项目数量:4个", "总计投入:280万元")));
    }

    @Test
    public void failedCompressionOrUploadIsReportedAndTheNextSubmitPosts() throws Exception {
        signIn("admin");
        Activity up = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), UpLvyouProjectPicActivity.class)
                .putExtra("group", "").putExtra("codeadd", "1").putExtra("codetypeTag", "1").putExtra("tag", "1").putExtra("tag_where", "basic"));
        fill(up, 2, "民宿一期", "2019", "80");
        // The photo is picked and then deleted from disk, so compressing it at submit time fails.
        // The error toast shows, and the progress dialog is closed rather than left open.
        File gone = RecordTest.jpeg(tmp, "gone.jpg");
        RecordTest.pick(up, gone);
        assertTrue(gone.delete());
        up.findViewById(R.id.right_update).performClick();
        until(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Writing the file again lets the next submit compress it; the record finally posted
        // carries one file.
        RecordTest.jpeg(tmp, "gone.jpg");
        RecordTest.uploadFailsThenSubmit(up);
        until(() -> records() == 1);
        assertEquals(1, record(String.valueOf(lastId())).getAsJsonArray("file").size());
    }

    @Test
    public void townPlusPostsAnInvestmentRecordWithoutPhotos() {
        signIn("admin");
        Activity town = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TownAnalyzeActivity.class)
                .putExtra("towncode", "511722101").putExtra("townname", "示例东镇").putExtra("position", 1));
        View basic = page(town.getWindow().getDecorView(), R.id.tab_layout, 0).getView();
        basic.findViewById(R.id.content_add).performClick();
        Intent intent = TestSupport.nextStarted(town);
        assertEquals("511722101", intent.getStringExtra("codeadd"));
        assertEquals("2", intent.getStringExtra("codetypeTag"));
        Activity up = TestSupport.open(intent);
        fill(up, 2, "民宿二期", "2019", "30");
        up.findViewById(R.id.right_update).performClick();
        until(() -> records() == 1);
        JsonObject rec = record(String.valueOf(lastId()));
        assertEquals("511722101", rec.get("code").getAsString());
        assertEquals("2", rec.get("code_type").getAsString());
        assertEquals("项目建设投入-民宿改造", rec.get("ptype").getAsString());
        assertEquals(0, rec.getAsJsonArray("file").size());
        until(up::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRefusesAMissingDescriptionOrAnUnchosenType() {
        signIn("admin");
        Activity up = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), UpLvyouProjectPicActivity.class)
                .putExtra("group", "").putExtra("codeadd", "1").putExtra("codetypeTag", "1").putExtra("tag", "1").putExtra("tag_where", "basic"));
        Spinner one = up.findViewById(R.id.spinner_template_one);
        // Waits for the three type entries before pressing submit, so the checks run on a loaded
        // form.
        until(() -> one.getCount() == 3);
        up.findViewById(R.id.right_update).performClick();
        // Checks run in order: an empty description is refused first, then an unchosen type, and,
        // once a type with sub-types is chosen, an unchosen sub-type. No record reaches the
        // server.
        assertEquals("内容描述和标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("道路");
        up.findViewById(R.id.right_update).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        select(one, 1);
        Spinner two = up.findViewById(R.id.spinner_template_two);
        until(() -> two.getVisibility() == View.VISIBLE && two.getCount() == 2);
        // Resetting the toasts keeps the third assertion from passing on the toast left by the
        // second.
        ShadowToast.reset();
        up.findViewById(R.id.right_update).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records());
    }

    @Test
    public void investmentPieOpensTheRecordsOfItsType() {
        signIn("admin");
        FragmentActivity host = host(new PorjcetPieFragment());
        View root = host.findViewById(android.R.id.content);
        // The pie has two slices. The first has value 1, and its label is its sub-type plus a
        // 33.33% share, that is 1 of the 3 projects counted in the summary.
        List<View> rows = rows(root.findViewById(R.id.recycleview), 2);
        PieChartView pie = root.findViewById(R.id.head_pie);
        assertEquals(View.VISIBLE, pie.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.head_line).getVisibility());
        List<SliceValue> slices = pie.getPieChartData().getValues();
        assertEquals(2, slices.size());
        assertEquals(1f, slices.get(0).getValue(), 0);
        assertEquals("道路建设33.33%", new String(slices.get(0).getLabelAsChars()));
        assertTrue(TestSupport.texts(root).containsAll(java.util.Arrays.asList("项目数量:3个", "总计投入:200万元")));
        // Selecting slice 0 opens the records of its sub-type, and clicking the second list row
        // opens the record list for the whole investment type.
        pie.selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("道路建设", TestSupport.nextStarted(host).getStringExtra("type2"));
        rows.get(1).performClick();
        Intent records = TestSupport.nextStarted(host);
        assertEquals(TourProjectActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("项目建设投入", records.getStringExtra("type1"));
    }

    @Test
    public void investmentPieLeftBeforeItsReply() {
        signIn("admin");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PorjcetPieFragment pie = new PorjcetPieFragment();
        // The test has no assertion: it passes if the reply handled during the settle, after the
        // fragment is gone, throws nothing.
        synchronized (server) { // the page is left before the server answers
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pie).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(pie).commitNow();
        }
        TestSupport.settle();
    }

    @Test
    public void tourOtherShowsSubTypeColumnsAndOpensTheirRecords() {
        signIn("admin");
        Activity other = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TourOtherActivity.class)
                .putExtra("typename", "就业培训").putExtra("town_code", ""));
        List<View> rows = rows(other.findViewById(R.id.recycleview), 2);
        ColumnChartView chart = other.findViewById(R.id.head_colunm);
        List<Column> columns = chart.getColumnChartData().getColumns();
        assertEquals(1, columns.size());
        // There is one column for the single sub-type, with value 2 and a label giving 2
        // beneficiaries. Selecting it and clicking the second row both open that sub-type's
        // records with code type "1".
        assertEquals(2f, columns.get(0).getValues().get(0).getValue(), 0);
        assertEquals("覆盖受益人口:2人", new String(columns.get(0).getValues().get(0).getLabelAsChars()));
        chart.selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.COLUMN));
        Intent column = TestSupport.nextStarted(other);
        assertEquals("厨艺培训", column.getStringExtra("type2"));
        assertEquals("1", column.getStringExtra("code_type"));
        rows.get(1).performClick();
        Intent records = TestSupport.nextStarted(other);
        assertEquals("就业培训", records.getStringExtra("type1"));
        assertEquals("厨艺培训", records.getStringExtra("type2"));
        assertEquals("1", records.getStringExtra("code_type"));
    }

    @Test
    public void projectDetailShowsTheRecordAndJumpsToTheHouseholdButNotForInvestment() {
        signIn("admin");
        Activity detail = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ProjectLvyouDetailsActivity.class)
                .putExtra("id", "92").putExtra("type", "产业增收").putExtra("code", "511722101001001"));
        // The detail loads over HTTP, so the title text is awaited before it is read.
        until(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains("种植茶叶增收"));
        // Six detail lines follow, the first giving the three type levels, and then two
        // beneficiary rows, each showing only a name and an ID number.
        List<View> lines = rows(detail.findViewById(R.id.lvyou_recyclerview), 6);
        assertTrue(TestSupport.texts(lines.get(0)).toString().contains("产业增收—种植—茶叶"));
        List<View> persons = rows(detail.findViewById(R.id.person_recyclerview), 2);   // the beneficiaries
        assertEquals("[王大山, 511722196501010011]", TestSupport.texts(persons.get(0)).toString());
        assertEquals("[李秀英, 511722196703020022]", TestSupport.texts(persons.get(1)).toString());
        // For an income record, the title's right button opens the household. For an investment
        // record it only shows a toast and starts nothing.
        detail.findViewById(R.id.title_right).performClick();
        assertEquals("511722101001001", TestSupport.nextStarted(detail).getStringExtra("housecode"));
        Activity invest = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ProjectLvyouDetailsActivity.class)
                .putExtra("id", "96").putExtra("type", "项目建设投入").putExtra("code", "511722101"));
        invest.findViewById(R.id.title_right).performClick();
        assertEquals("项目投入不能跳转", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(invest));
    }

    @Test
    public void beneficiaryListOfATownSearchesByName() {
        signIn("admin");
        Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyoListActivity.class)
                .putExtra("type", "").putExtra("town_code", "511722101").putExtra("village_code", ""));
        RecyclerView rv = list.findViewById(R.id.recycleview);
        List<View> rows = rows(rv, 1);
        assertEquals(1, rows.size());
        assertTrue(TestSupport.texts(rows.get(0)).contains("王大山"));
        ((EditText) list.findViewById(R.id.custom_search_edit)).setText("孙");
        list.findViewById(R.id.custom_search_button).performClick();
        TestSupport.settle();
        assertEquals(0, rows(rv).size());
    }

    @Test
    public void beneficiaryListPagesOnAfterItsEndARefreshAndASearch() {
        signIn("admin");
        JsonArray houses = server.state().db.getAsJsonArray("houses");
        // Adds 24 households with codes ending 10 to 33: 12 with the first name prefix (10 to 21)
        // and 12 with the second (22 to 33). With the one seeded household, the town then has 25.
        for (int i = 10; i < 34; i++) {
            JsonObject h = new JsonObject();
            h.addProperty("code", "5117221010010" + i);
            h.addProperty("name", (i < 22 ? "甲" : "乙") + i);
            h.addProperty("is_lvyou", "1");
            houses.add(h);
        }
        Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyoListActivity.class)
                .putExtra("type", "").putExtra("town_code", "511722101").putExtra("village_code", ""));
        XRecyclerView rv = list.findViewById(R.id.recycleview);
        // Pages hold 10 rows: 10, then 20, then the last 5 make 25. A refresh starts again from
        // one page, and a search for the first prefix pages 10 and then 12.
        assertEquals(10, TestSupport.items(rv).size());
        assertEquals(20, more(rv));
        assertEquals(25, more(rv));
        rv.setRefreshing(true);
        TestSupport.settle();
        assertEquals(10, TestSupport.items(rv).size());
        assertEquals(20, more(rv));
        search(list, "甲");
        assertEquals(10, TestSupport.items(rv).size());
        assertEquals(12, more(rv));
    }

    @Test
    public void testActivityLoadsThePieChartPageWithTheLogin() {
        signIn("admin");
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) test.findViewById(R.id.activity_test)).getChildAt(0);
        String token = LoginStorage.getInstance(test).getLoginData().getAccess_token();
        // The page URL carries the type, user id 1 and the signed-in user's stored token.
        assertEquals("file:///android_asset/pieChart.html?type1=产业扶贫&user_id=1&token=" + token, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void locationServiceReportsTheDevicePosition() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Threads already running LocationService code are recorded, so only the ones this service
        // starts are checked later.
        Set<Thread> before = locationThreads();
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        LocationService service = ((LocationService.LocationBinder) controller.get().onBind(new Intent(app, LocationService.class))).getService();
        AtomicReference<String> at = new AtomicReference<>();
        service.setLocationCallback((lastLat, lastLon, lat, lon, country, locality, street) -> {
            if (!lat.startsWith("loading")) at.set(lat + "," + lon); // the last known position comes first, in the other slots
        });
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.35);
        here.setLongitude(107.72);
        // Simulates the position every 100 ms, for up to 10 s, until the callback reports it.
        for (int i = 0; i < 100 && at.get() == null; i++) {
            shadowOf(lm).simulateLocation(here);
            Thread.sleep(100);
        }
        assertEquals("31.35,107.72", at.get());

        Set<Thread> own = locationThreads(); // other tests' services may still run theirs
        own.removeAll(before);
        assertFalse(own.isEmpty());
        controller.destroy(); // its looper thread ends with it
        // Allows up to 5 s for the service's threads to end after destroy.
        for (int i = 0; i < 50 && own.stream().anyMatch(Thread::isAlive); i++) {
            Thread.sleep(100);
        }
        assertFalse(own.stream().anyMatch(Thread::isAlive));
    }

    @Test
    public void frgmentTestInflatesTheRankHead() {
        FragmentActivity host = host(new FrgmentTest());
        // Only inflation is checked: the header texts are visible under the fragment's root.
        assertTrue(TestSupport.texts(host.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList("排名", "名称", "待审核", "已通过")));
    }

    // ---- helpers ----

    private static Set<Thread> locationThreads() {
        // A thread counts when any frame of its current stack belongs to LocationService or a
        // nested class, matched by class-name prefix.
        Set<Thread> out = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            if (java.util.Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(LocationService.class.getName()))) out.add(thread);
        });
        return out;
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, and settle then lets its requests answer
        // before the caller looks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.settle();
        return host;
    }

    /** Scrolls the list to its end, waits out the screen's 300 ms before it asks for the next page, and counts the rows. */
    static int more(RecyclerView rv) {
        // A 300-pixel-high viewport, unlike layout's 4000, lets a large scroll reach the end and
        // trigger loading the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.scrollBy(0, 100000);
        try {
            Thread.sleep(400); // some screens ask from a Timer thread
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Passing 300 ms on the looper clock runs the delayed request, and pass then settles until
        // its answer is bound.
        TestSupport.pass(300);
        return TestSupport.items(rv).size();
    }

    private static Activity openRecords(String type1, String type2, String code, String codeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourProjectActivity.class)
                .putExtra("type1", type1).putExtra("type2", type2).putExtra("code", code);
        // A null code type leaves the extra out entirely, which the investment tests rely on.
        if (codeType != null) intent.putExtra("code_type", codeType);
        return TestSupport.open(intent);
    }

    private static void search(Activity a, String text) {
        ((EditText) a.findViewById(R.id.custom_search_edit)).setText(text);
        a.findViewById(R.id.custom_search_button).performClick();
        TestSupport.settle();
    }

    /** Picks the investment type at index type (no sub-type), fills the description and the template's fields. */
    private static void fill(Activity up, int type, String... fields) {
        Spinner one = up.findViewById(R.id.spinner_template_one);
        LinearLayout content = up.findViewById(R.id.ll_content);
        List<EditText> edits = new ArrayList<>();
        // Waits for three type entries and exactly as many template edit fields as values given.
        // edits is refilled on every check, so after the wait it holds the fields in depth-first
        // layout order.
        until(() -> one.getCount() == 3 && edit(content, edits) == fields.length);
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("民宿改造项目");
        select(one, type);
        for (int i = 0; i < fields.length; i++) edits.get(i).setText(fields[i]);
    }

    private static int edit(View v, List<EditText> out) {
        // Clearing first keeps the repeated calls from until from piling up fields.
        out.clear();
        collect(v, out);
        return out.size();
    }

    private static void collect(View v, List<EditText> out) {
        // Collects every EditText, visible or not, depth first.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The spinner is laid out so that the new selection takes effect before the settle.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1000, 100);
        TestSupport.settle();
    }

    /** Records added since the seed. */
    private int records() {
        return server.state().db.getAsJsonArray("records").size() - seeded;
    }

    private int lastId() {
        JsonArray all = server.state().db.getAsJsonArray("records");
        // The last element of the server's array is taken as the newest record.
        return all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    private JsonObject record(String id) {
        for (JsonElement e : server.state().db.getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // Returns null when no record has that id; ids are compared as strings.
        return null;
    }
}
