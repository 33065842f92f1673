/*
 * Exercises SearchViewActivity opened from the county screen, from a village's household tab, or
 * directly. Typing into the search field shows suggestions in a PopupWindow, which popupList reads
 * back from the application shadow, and clicking an entry starts the matching detail screen. The
 * typetag extra decides what is searched, and on the village household tab the villagecode extra
 * limits results to that village. Submitted queries are kept as history that a new instance offers
 * until it is cleared. Queries shorter than two characters are neither searched nor kept.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvifen.xhjzfp.supportpoor.CountyActivity;
import com.elvifen.xhjzfp.supportpoor.HouseNoPoorActivity;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SearchViewActivity;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A new test instance per test means a fresh server each time, stopped in tearDown.
     */
    private final StubServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        TestSupport.immediateIo();
        // Every test here runs as the admin account.
        TestSupport.signIn("admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void townSearchFromCountyTownTabOpensTheTown() {
        Activity county = Robolectric.buildActivity(CountyActivity.class).setup().get();
        TestSupport.settle();
        county.findViewById(R.id.searchview_btn).performClick();
        Intent intent = TestSupport.nextStarted(county);
        // The county's search button asks for a town search with typetag "2".
        assertEquals("2", intent.getStringExtra("typetag"));
        SearchViewActivity search = TestSupport.open(intent);
        // The partial name matches exactly one town, so position 0 is that town.
        edit(search).setText("示例东");
        TestSupport.settle();
        ListView list = popupList();
        assertEquals(1, list.getCount());
        assertEquals("示例东镇", list.getItemAtPosition(0));
        // The view is null and the id is 0; only the position selects the entry.
        list.performItemClick(null, 0, 0);
        Activity town = TestSupport.follow(search);
        assertTrue(town instanceof TownDetailActivity);
        assertEquals("示例东镇", ((TextView) town.findViewById(R.id.tv_namesetting)).getText().toString());
    }

    @Test
    public void householdSearchFromVillagePoorTabStaysInThatVillage() {
        // Opens the village screen directly with the code and name extras it reads.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VillgeDetailActivity.class)
                .putExtra("code", "511722101001").putExtra("name", "红星村");
        VillgeDetailActivity village = TestSupport.open(start);
        ViewPager pager = (ViewPager) village.findViewById(R.id.viewPager);
        // Page 4 is the household tab whose search button is clicked below.
        pager.setCurrentItem(4);
        TestSupport.settle();
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView()
                .findViewById(R.id.searchview_btn).performClick();
        Intent intent = TestSupport.nextStarted(village);
        assertEquals("4", intent.getStringExtra("typetag"));
        // The village code is passed on, so the search is limited to this village.
        assertEquals("511722101001", intent.getStringExtra("villagecode"));
        SearchViewActivity search = TestSupport.open(intent);
        // The no-result toast shows that a household of another village is filtered out by
        // villagecode.
        edit(search).setText("吴强");   // a household of another village
        TestSupport.settle();
        assertEquals("没有找到相关结果", ShadowToast.getTextOfLatestToast());
        edit(search).setText("王大");
        TestSupport.settle();
        popupList().performItemClick(null, 0, 0);
        Intent detail = TestSupport.nextStarted(search);
        assertEquals(PoorListDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first match is the first household under this village: 511722101001 plus 001.
        assertEquals("511722101001001", detail.getStringExtra("housecode"));
        edit(search).setText("陈富");   // a non-poor household
        TestSupport.settle();
        popupList().performItemClick(null, 0, 0);
        // A non-poor household opens HouseNoPoorActivity instead, so the click picks its screen by
        // the kind of household.
        assertEquals(HouseNoPoorActivity.class.getName(), TestSupport.nextStarted(search).getComponent().getClassName());
    }

    @Test
    public void searchedNamesAreKeptAndOfferedAgain() {
        // Typetag "3" searches villages.
        SearchViewActivity search = openSearch("3");
        edit(search).setText("红星");
        TestSupport.settle();
        // Submitting with the IME search action is what stores the query in history for this test.
        edit(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        search.finish();
        SearchViewActivity again = openSearch("3");
        // A fresh instance after finish() still shows the clear-history button, so history
        // outlives the screen.
        assertEquals(TextView.VISIBLE, again.findViewById(R.id.activity_search_claerhistory).getVisibility());
        ListView history = popupList();
        assertEquals("红星", history.getItemAtPosition(0));
        // Clicking a history entry fills the field and runs the search again, whose popup then
        // lists the matching village.
        history.performItemClick(null, 0, 0);
        TestSupport.settle();
        assertEquals("红星", edit(again).getText().toString());
        assertEquals("红星村", popupList().getItemAtPosition(0));
        again.findViewById(R.id.activity_search_claerhistory).performClick();
        assertEquals("历史记录已清空", ShadowToast.getTextOfLatestToast());
        again.finish();
        // After clearing, a new instance has no history to offer and hides the button.
        assertEquals(TextView.GONE, openSearch("3").findViewById(R.id.activity_search_claerhistory).getVisibility());
    }

    @Test
    public void aQueryUnderTwoLettersIsNeitherSearchedNorKept() {
        SearchViewActivity search = openSearch("2");
        edit(search).setText("东");
        // The clear button appears as soon as any text is present, even one character.
        assertEquals(TextView.VISIBLE, search.findViewById(R.id.activity_search_claer).getVisibility());
        edit(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        // No popup window at all means the one-character query was neither searched nor offered as
        // history.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        search.findViewById(R.id.activity_search_claer).performClick();
        assertEquals("", edit(search).getText().toString());
        // Clearing empties the field and hides the button again.
        assertEquals(TextView.GONE, search.findViewById(R.id.activity_search_claer).getVisibility());
        search.finish();
        assertEquals(TextView.GONE, openSearch("2").findViewById(R.id.activity_search_claerhistory).getVisibility());
    }

    private SearchViewActivity openSearch(String typetag) {
        // Only typetag is set, as no launching screen adds villagecode.
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SearchViewActivity.class).putExtra("typetag", typetag));
    }

    private static EditText edit(Activity search) {
        return (EditText) search.findViewById(R.id.activity_search_edit);
    }

    private static ListView popupList() {
        // Relies on the latest popup being the suggestion or history list, and fails if it is not
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }
}
