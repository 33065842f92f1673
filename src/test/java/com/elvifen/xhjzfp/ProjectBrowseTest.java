/*
 * Drives the special-fund project screens against a stub server. The path runs from HomeActivity
 * through fund types, a type's projects, a project's villages and a village's sub-projects or
 * households, down to ProjectDetailsActivity's stage tabs. Tests sign in, open or follow
 * activities through TestSupport, and compare rows as the space-joined visible texts of each
 * laid-out row, so the expected strings include header rows and their 搜索 label. Some tests add
 * records to server.state().db before opening a screen, to exercise paging, year filtering and
 * search. The static helpers at the end are shared with ProjectProgressTest.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elvifen.xhjzfp.javabean.Project_Supervision.VillageProjectBean;
import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.ProjectDetailsActivity;
import com.elvifen.xhjzfp.supportpoor.ProjectTypeListActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SpecialProjectActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZVideoPlayerStandard;
import server.StubServer;

/** Issue 13 jobs 1 and 2: browsing special-fund projects down to a sub-project, and a sub-project's details. */
@RunWith(RobolectricTestRunner.class)
public class ProjectBrowseTest {

    /**
     * A fresh server for each test instance, stopped again in tearDown.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void browseFromHomeDownToASubProject() {
        TestSupport.signIn("admin", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping ll_project starts the fund-type list, and follow returns the activity that was
        // just started.
        home.findViewById(R.id.ll_project).performClick();
        Activity types = TestSupport.follow(home);
        assertTrue(types instanceof ProjectTypeListActivity);
        RecyclerView list = types.findViewById(R.id.dynamiac_recycle);
        assertEquals(Arrays.asList("产业发展资金", "基础设施资金", "危房改造资金"), rows(list));

        // Opening the first fund type passes "type" "1" to the project list.
        row(list, "产业发展资金").performClick();
        Activity projects = TestSupport.follow(types);
        assertEquals("1", projects.getIntent().getStringExtra("type"));
        list = projects.findViewById(R.id.project_recy);
        assertEquals(Arrays.asList("茶叶产业园建设 进行中 120万 2个村 2017-07-14"), rows(list));

        row(list, "茶叶产业园建设").performClick();
        Activity item = TestSupport.follow(projects);
        list = item.findViewById(R.id.dynamiac_recycle);
        // The first row is the project's header with its search box, then one row per village with
        // its money, share and date.
        assertEquals(Arrays.asList("茶叶产业园建设 进行中 120万 2个 2017-07-14 建设茶叶种植和加工基地 搜索",
                "示例东镇红星村 40万 占比50% 2017-07-25", "示例南镇新华村 80万 占比0% 2017-08-06"), rows(list));

        row(list, "示例东镇红星村").performClick();
        Activity village = TestSupport.follow(item);
        assertEquals("红星村的项目", ((TextView) village.findViewById(R.id.mytitle)).getText().toString());
        list = village.findViewById(R.id.villagepro_recy);
        // The header counts two sub-projects, and a row for each follows it.
        assertEquals(Arrays.asList("示例东镇红星村 40万 50% 2017-07-25 子项目个数: 2个 子项目列表 搜索", "茶园基地", "加工厂房"), rows(list));

        row(list, "茶园基地").performClick();
        // nextStarted reads the intent without building the activity. The sub-project travels as a
        // Serializable under "ProjectVillageBean", and is_house "0" marks a project that is not a
        // household one.
        Intent intent = TestSupport.nextStarted(village);
        assertEquals(ProjectDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", ((VillageProjectBean.DataBean.VillageProject) intent.getSerializableExtra("ProjectVillageBean")).getId());
        assertEquals("0", intent.getStringExtra("is_house"));
    }

    @Test
    public void subProjectDetailsShowItsBasicsAndEachStagesProgress() {
        TestSupport.signIn("admin", "123456");
        // Opens the details screen directly with an id-only sub-project, as the adapter would.
        FragmentActivity details = details("301", "0");
        RecyclerView basic = stage(details, 0);
        assertEquals(Arrays.asList("茶园基地 12.5万 新建 已经结束 2017-07-31 红星村3组 新建茶园50亩 土地整理、茶苗栽种"), rows(basic));

        RecyclerView preparation = stage(details, 1);
        assertEquals(Arrays.asList("项目立项 完成立项审批"), rows(preparation));
        // The stage's grid adapter holds the image path as given, not a full URL.
        GridView images = row(preparation, "项目立项").findViewById(R.id.gridview_imgs);
        assertEquals(Arrays.asList("img/p1.png"), Arrays.asList(images.getAdapter().getItem(0)));

        // Later tabs are selected before their fragment is read, so that the pager has created
        // that page.
        select(details, 2);
        RecyclerView construction = stage(details, 2);
        assertEquals(Arrays.asList("茶苗栽种 栽种完成80% 茶苗栽种"), rows(construction));
        JZVideoPlayerStandard player = row(construction, "茶苗栽种").findViewById(R.id.bacic_JCVideo);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The stage's video must be visible and its URL loaded into the player.
        assertEquals("http://media.example/FileManager2/video/p2.mp4", player.getCurrentUrl());

        select(details, 3);
        // A stage without entries shows no rows at all.
        assertEquals(new ArrayList<String>(), rows(stage(details, 3)));
    }

    @Test
    public void yearPickerAndSearchFilterTheProjectsOfAFundType() {
        TestSupport.signIn("admin", "123456");
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        RecyclerView list = projects.findViewById(R.id.project_recy);
        // image_heart opens the year picker. Item 2 sets the label to 2018年, and that year has no
        // projects of this type.
        projects.findViewById(R.id.image_heart).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        TestSupport.settle();
        assertEquals("2018年", ((TextView) projects.findViewById(R.id.image_heart)).getText().toString());
        assertEquals(new ArrayList<String>(), rows(list));

        projects.findViewById(R.id.image_heart).performClick();
        // Item 3 selects a year with exactly one project of this type.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        TestSupport.settle();
        assertEquals(1, rows(list).size());

        // On this screen the search box sits in the layout, not in a list header, so the decor
        // view is searched.
        search(projects.getWindow().getDecorView(), "村道");
        assertEquals(new ArrayList<String>(), rows(list));
        ((EditText) projects.findViewById(R.id.custom_search_edit)).setText("");
        TestSupport.settle();
        assertEquals(1, rows(list).size());
    }

    @Test
    public void scrollingRightAfterPickingAYearKeepsTheListWhole() {
        TestSupport.signIn("admin", "123456");
        // Adds eleven 2017 projects of type 1, so the list holds more than the ten rows of a first
        // page.
        for (int i = 0; i < 11; i++) {
            server.state().db.getAsJsonArray("special_projects").add(new Gson().fromJson("{id:" + (70 + i)
                    + ",type:1,name:'茶园" + i + "',money:'1',year:2017,created_time:'1500000000',status_id:0,is_house:0}", JsonObject.class));
        }
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        RecyclerView list = projects.findViewById(R.id.project_recy);
        assertEquals(10, TestSupport.items(list).size());
        // Gives the list a real size, so scrollBy can move it and reach its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        projects.findViewById(R.id.image_heart).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        list.scrollBy(0, 1000); // before the year's projects arrive
        TestSupport.settle();
        // After the year's answer arrives, the early scroll must not leave the list with extra or
        // missing items: it still holds exactly ten.
        assertEquals(10, TestSupport.items(list).size());
    }

    @Test
    public void householdProjectsListHouseholdsAndSearchByTheirHead() {
        TestSupport.signIn("admin", "123456");
        // Type 3 holds household projects. Its project passes is_house "1" to the screens below
        // it.
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "3"));
        row(projects.findViewById(R.id.project_recy), "危房改造补助").performClick();
        Activity item = TestSupport.follow(projects);
        assertEquals("1", item.getIntent().getStringExtra("is_house"));
        row(item.findViewById(R.id.dynamiac_recycle), "示例东镇红星村").performClick();
        Activity village = TestSupport.follow(item);
        RecyclerView list = village.findViewById(R.id.villagepro_recy);
        List<String> shown = rows(list);
        // For households the header counts 贫困户 instead of sub-projects.
        assertTrue(shown.get(0), shown.get(0).contains("贫困户个数: 2个 贫困户列表"));
        // The first data row's text is a household head's name, which is then used as the search
        // term.
        String head = shown.get(1);

        // Searching by the head leaves the header and that household's row.
        search(list, head);
        assertEquals(head, rows(list).get(1));
        assertEquals(2, rows(list).size());
        row(list, head).performClick();
        FragmentActivity details = TestSupport.follow(village);
        assertEquals("1", details.getIntent().getStringExtra("is_house"));
        String basic = rows(stage(details, 0)).get(0);
        // The household's basics tab starts with the head's name followed by the 户主名 label.
        assertTrue(basic, basic.startsWith(head + " 户主名："));
    }

    @Test
    public void searchesWithoutAMatchSayNothingWasFound() {
        TestSupport.signIn("admin", "123456");
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        row(projects.findViewById(R.id.project_recy), "茶叶产业园建设").performClick();
        Activity item = TestSupport.follow(projects);
        RecyclerView list = item.findViewById(R.id.dynamiac_recycle);
        // 新华 matches one village, so the header and that row remain.
        search(list, "新华");
        assertEquals(2, rows(list).size());
        // With no match, the village list shows this toast and keeps only the header.
        search(list, "无此村");
        assertEquals("未查询到数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).size());

        ((EditText) list.findViewById(R.id.custom_search_edit)).setText("");
        // Clearing the box restores the villages before one of them is opened.
        TestSupport.settle();
        row(list, "示例东镇红星村").performClick();
        Activity village = TestSupport.follow(item);
        list = village.findViewById(R.id.villagepro_recy);
        // The sub-project list uses a different no-match toast, and it too keeps only the header.
        search(list, "无此项目");
        assertEquals("暂无查询到数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list).size());
    }

    @Test
    public void villagesAndSubProjectsPageOnAfterARefreshAndWithTheirSearch() {
        TestSupport.signIn("admin", "123456");
        server.state().db.getAsJsonArray("special_projects").get(0).getAsJsonObject().remove("is_house");
        Gson gson = new Gson();
        // Twelve more villages under fund 7 and twelve more sub-projects under village project 31,
        // so both lists run past a page of ten.
        for (int i = 0; i < 12; i++) {
            server.state().db.getAsJsonArray("village_projects").add(gson.fromJson("{id:" + (40 + i)
                    + ",special_funds_id:7,village_code:'511722102001',money:'10',created_time:'1503000000'}", JsonObject.class));
            server.state().db.getAsJsonArray("sub_projects").add(gson.fromJson("{id:" + (400 + i)
                    + ",village_project_id:31,name:'茶园扩建" + i + "',money:'1',created_time:'1503000000',status_id:'0'}", JsonObject.class));
        }
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        row(projects.findViewById(R.id.project_recy), "茶叶产业园建设").performClick();
        Activity item = TestSupport.follow(projects);
        XRecyclerView list = item.findViewById(R.id.dynamiac_recycle);
        assertEquals(10, TestSupport.items(list).size());
        // Fourteen is the two original villages plus the twelve added.
        assertEquals(14, TourRecordsTest.more(list));
        // A refresh must go back to the first page instead of stacking pages: the counts stay at
        // ten and fourteen.
        list.setRefreshing(true);
        TestSupport.settle();
        assertEquals(10, TestSupport.items(list).size());
        assertEquals(14, TourRecordsTest.more(list));
        search(list, "新华");
        assertEquals(10, TestSupport.items(list).size());
        // Thirteen is the twelve added rows plus the original 新华村, with 红星村 left out.
        assertEquals(13, TourRecordsTest.more(list));

        ((EditText) list.findViewById(R.id.custom_search_edit)).setText("");
        TestSupport.settle();
        row(list, "示例东镇红星村").performClick();
        list = TestSupport.follow(item).findViewById(R.id.villagepro_recy);
        search(list, "扩建");
        assertEquals(10, TestSupport.items(list).size());
        // Twelve is the added 茶园扩建 sub-projects only, because the two original sub-projects do not
        // match 扩建.
        assertEquals(12, TourRecordsTest.more(list));
    }

    @Test
    public void aTownUserSeesOnlyProjectsInItsVillages() {
        // zhangsan's projects are limited to its own villages.
        TestSupport.signIn("zhangsan", "123456");
        Activity roads = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "2"));
        // The type 2 project lies outside this user's villages, so that list is empty.
        assertEquals(new ArrayList<String>(), rows(roads.findViewById(R.id.project_recy)));
        Activity tea = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        assertEquals(1, rows(tea.findViewById(R.id.project_recy)).size());
    }

    @Test
    public void projectsNeedASignIn() {
        // There is no signIn here, so the project entry must refuse to open.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_project).performClick();
        assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenSendsTheProjectListToSignIn() {
        TestSupport.signIn("admin", "123456");
        // Overwrites only the stored token in the sp_login preferences, leaving the rest of the
        // login in place.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", 0).edit().putString("access_token", "expired").commit();
        Activity projects = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SpecialProjectActivity.class).putExtra("type", "1"));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(projects).getComponent().getClassName());
        // Being sent to sign-in also empties the stored access token.
        assertEquals("", LoginStorage.getInstance(projects).getLoginData().getAccess_token());
    }

    // ---- helpers shared with ProjectProgressTest ----

    /** ProjectDetailsActivity as VillageProjectAdapter starts it for a sub-project. */
    static FragmentActivity details(String subProjectId, String isHouse) {
        // An id alone is enough for the details screen to load that sub-project.
        VillageProjectBean.DataBean.VillageProject sub = new Gson().fromJson("{\"id\":\"" + subProjectId + "\"}",
                VillageProjectBean.DataBean.VillageProject.class);
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class)
                .putExtra("ProjectVillageBean", sub).putExtra("is_house", isHouse));
    }

    /** Taps a tab of ProjectDetailsActivity. */
    static void select(FragmentActivity details, int tab) {
        ((TabLayout) details.findViewById(R.id.project_tab)).getTabAt(tab).select();
        TestSupport.settle();
    }

    /** The list of the tab's fragment. */
    static RecyclerView stage(FragmentActivity details, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The page
        // must already exist, or getView fails on null.
        return details.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab)
                .getView().findViewById(R.id.recycle_layout);
    }

    /** Types into the search box below {@code within} (a screen's decor view, or the list whose header holds it) and taps 搜索. */
    static void search(View within, String text) {
        // A list must be laid out first, so its header row holding the search box exists as a
        // child.
        if (within instanceof RecyclerView) {
            TestSupport.layout(within);
        }
        View box = within.findViewById(R.id.customSearchView);
        ((EditText) box.findViewById(R.id.custom_search_edit)).setText(text);
        // The screen settles after typing, before the button is tapped, so any reaction to the
        // text change comes first.
        TestSupport.settle();
        box.findViewById(R.id.custom_search_button).performClick();
        TestSupport.settle();
    }

    /** Lays the list out; the visible texts of each row that shows any (header rows included), space-joined. */
    static List<String> rows(RecyclerView list) {
        // Only rows attached as children after layout count, so rows the layout did not attach are
        // missing.
        TestSupport.layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = TestSupport.texts(list.getChildAt(i));
            // Rows without visible text are skipped instead of adding empty strings.
            if (!texts.isEmpty()) {
                out.add(String.join(" ", texts));
            }
        }
        return out;
    }

    /** The laid-out row showing {@code text}, the last such (a header's search box may show it too). */
    static View row(RecyclerView list, String text) {
        TestSupport.layout(list);
        // The search goes backwards and returns the last matching row, so a header whose search
        // box holds the same text loses to the data row.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }
}
