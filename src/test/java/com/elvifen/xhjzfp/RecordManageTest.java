/*
 * Drives the record screens under Robolectric against a StubServer and checks the server's JSON
 * state after each action. It covers edits, deletion, the household avatar upload, the full-screen
 * image pagers, the my-posts tabs and the older upload activities. A test opens a detail screen
 * and reaches an editor through a long press on a list row and a dialog item. It then changes
 * fields or photos, submits with right_update, and waits for background work with
 * TestSupport.settle, pass or until before reading the state through record or RecordTest.last.
 * Photos, videos and location fixes come from RecordTest's helpers, which need
 * RecordTest.allowDevices in setUp.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.RecordTest.s;
import static com.elvifen.xhjzfp.RecordTest.village;
import static com.elvifen.xhjzfp.TestSupport.signIn;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.elvifen.xhjzfp.javabean.EditUpBean;
import com.elvifen.xhjzfp.supportpoor.BigdelImageActivity;
import com.elvifen.xhjzfp.supportpoor.MinePublishActivity;
import com.elvifen.xhjzfp.supportpoor.PicPagerActivty;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.PoorLvyouDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UpLvyouEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
import com.elvifen.xhjzfp.supportpoor.UploadPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadPicTestActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Issue 12, jobs 4-8: editing and deleting records, the household avatar, image pagers, my posts, the older upload screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordManageTest {

    /**
     * Codes sent to the screens as intent extras; assertPosted compares VILLAGE with the code
     * stored on a posted record.
     */
    private static final String VILLAGE = "511722101001", HOUSE = "511722101001001";
    /**
     * JUnit builds one instance per test method, so each test gets its own server; tearDown stops
     * it.
     */
    private final StubServer server = TestSupport.startServer();

    /**
     * Holds the JPEG and video files handed to the pickers; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Runs before any activity is opened; myPostsByStatus signs in again as another user
        // inside its test.
        signIn("admin");
        // Shares RecordTest's device setup: the granted permissions, the LocationService binding,
        // the media provider and the real-spinner system property.
        RecordTest.allowDevices();
    }

    @After
    public void tearDown() {
        server.stop();
        // REAL_SPINNER is a JVM-wide system property, so it is cleared here or it would still be
        // set for later test classes.
        System.clearProperty(RecordTest.REAL_SPINNER);
    }

    @Test
    public void editImageRecord() {
        Activity village = village();
        UploadEditPicActivity edit = longPress(village, 0, 0);   // record 90, 编辑
        // The editor learns which record it changes only from the id extra.
        assertEquals("90", edit.getIntent().getStringExtra("id"));
        assertEquals("村情介绍", text(edit, R.id.edt_title_update));
        assertEquals("红星村位于镇东部。", text(edit, R.id.edt_decires_update));
        // Two items for one stored image: the image cell plus the add cell at the end of the grid.
        assertEquals(2, RecordTest.photos(edit).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.edt_decires_update)).setText("红星村位于镇东部，辖6个组。");
        edit.findViewById(R.id.right_update).performClick();
        // settle lets the update request finish before the toast and the server state are read.
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject rec = record("90");
        assertEquals("红星村位于镇东部，辖6个组。", s(rec, "describe"));
        assertEquals("23", rec.getAsJsonArray("file").get(0).getAsJsonObject().get("id").getAsString());   // kept by id
        // The village screen reloads after the edit, so its list now shows the new description.
        assertTrue(TestSupport.texts(village.getWindow().getDecorView()).contains("红星村位于镇东部，辖6个组。"));
    }

    @Test
    public void editImagesReplacedOrRemoved() throws Exception {
        UploadEditPicActivity edit = longPress(village(), 0, 0);
        RecyclerView photos = RecordTest.photos(edit);
        // The last child is the add cell; on an editor, tapping it first warns with a toast that
        // editing images drops the current ones, then shows the source dialog.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        assertEquals("编辑图片会让当前图片丢失,请谨慎操作", ShadowToast.getTextOfLatestToast());
        // Item 0 is followed by picked, which builds PhotoSelectActivity from the next started
        // intent, so this item must start the GalleryFinal picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecordTest.picked(edit, RecordTest.jpeg(tmp, "new.jpg"));
        // Gives 500 ms of background work time to handle the picked file before the submit.
        TestSupport.pass(500);
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        JsonObject rec = record("90");
        // The stored url is the key the file store saved the upload under, so it must be present
        // in server.state().files.
        String key = rec.getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(server.state().files.containsKey(key));

        // no images left: the edit goes through DetailEditor
        edit = longPress(village(), 0, 0);
        // Child 0 is now the only stored image; tapping it opens BigdelImageActivity on it.
        RecordTest.photos(edit).getChildAt(0).performClick();
        BigdelImageActivity big = TestSupport.follow(edit);
        big.findViewById(R.id.delview).performClick();
        assertTrue(big.isFinishing());
        // The viewer's delete finishes it and removes the image from the editor's grid, leaving
        // only the add cell, so the count is 1.
        assertEquals(1, RecordTest.photos(edit).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.edt_decires_update)).setText("没有图片了");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("没有图片了", s(record("90"), "describe"));
        // With no image left, the record is saved with an empty file array.
        assertEquals(0, record("90").getAsJsonArray("file").size());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editImagesDeletedOrFailingToUpload() throws Exception {
        // one of two kept images deleted in the viewer: only the other is kept
        JsonObject second = new JsonObject();
        // A second stored file, id 24, is added to the server's record so the editor opens with
        // two kept images.
        second.addProperty("id", "24");
        second.addProperty("url", "img/village2.png");
        record("90").getAsJsonArray("file").add(second);
        UploadEditPicActivity edit = longPress(village(), 0, 0);
        // Child 1 is the second kept image (id 24); deleting it must leave id 23 as the only file.
        RecordTest.photos(edit).getChildAt(1).performClick();
        TestSupport.<BigdelImageActivity>follow(edit).findViewById(R.id.delview).performClick();
        edit.findViewById(R.id.right_update).performClick();
        // until polls until the editor finishes, which it does after a successful save.
        TestSupport.until(edit::isFinishing);
        assertEquals(1, record("90").getAsJsonArray("file").size());
        assertEquals("23", s(record("90").getAsJsonArray("file").get(0).getAsJsonObject(), "id"));

        // a picked image deleted in the viewer is not uploaded
        edit = longPress(village(), 0, 0);
        RecyclerView photos = RecordTest.photos(edit);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Picking after the warning replaces the kept image, so the grid holds a, b and c;
        // deleting child 0 leaves two to upload, matching the count of 2 below.
        RecordTest.picked(edit, RecordTest.jpeg(tmp, "a.jpg"), RecordTest.jpeg(tmp, "b.jpg"), RecordTest.jpeg(tmp, "c.jpg"));
        TestSupport.pass(500);
        RecordTest.photos(edit).getChildAt(0).performClick();
        TestSupport.<BigdelImageActivity>follow(edit).findViewById(R.id.delview).performClick();
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.until(edit::isFinishing);
        assertEquals(2, record("90").getAsJsonArray("file").size());

        // a picked file that can't be compressed is told; one upload fails (its compressed copy is gone): the dialog closes;
        // the retry sends only the retry's keys
        edit = longPress(village(), 0, 0);
        photos = RecordTest.photos(edit);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        File cache = edit.getCacheDir();
        // Names already in the cache directory, so the newly compressed luban_ copy can be told
        // apart from earlier ones.
        List<String> before = Arrays.asList(cache.list());
        // removed.jpg is never created, so its compression fails and the 图片压缩失败 toast follows,
        // while d and e are compressed.
        RecordTest.picked(edit, RecordTest.jpeg(tmp, "d.jpg"), RecordTest.jpeg(tmp, "e.jpg"), new File(tmp.getRoot(), "removed.jpg"));
        TestSupport.pass(500);
        assertEquals("图片压缩失败", ShadowToast.getTextOfLatestToast());
        File compressed = null, aside = tmp.newFile("aside.jpg");
        // Keeps the last new luban_ file found; moving it away makes its upload fail with 图片上传失败.
        for (File f : cache.listFiles()) if (f.getName().startsWith("luban_") && !before.contains(f.getName())) compressed = f;
        // aside was already created by newFile, so the move needs REPLACE_EXISTING.
        Files.move(compressed.toPath(), aside.toPath(), StandardCopyOption.REPLACE_EXISTING);
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Keys the file store held after the failed attempt; none of them may appear on the saved
        // record.
        List<String> earlier = new ArrayList<>(server.state().files.keySet());
        // Putting the compressed copy back lets the retry upload both files.
        Files.move(aside.toPath(), compressed.toPath());
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.until(edit::isFinishing);
        JsonObject rec = record("90");
        assertEquals(2, rec.getAsJsonArray("file").size());
        for (JsonElement f : rec.getAsJsonArray("file")) assertFalse(earlier.contains(s(f.getAsJsonObject(), "url")));
    }

    @Test
    public void editTourismRecordWithoutFiles() {
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE));
        ((TabLayout) house.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.settle();
        UploadEditPicActivity edit = longPress(house, 1, 0);   // record 93: 资源入股增收—土地入股, no files
        assertEquals("93", edit.getIntent().getStringExtra("id"));
        Spinner title = edit.findViewById(R.id.spanner_tilte);
        assertEquals("旅游开发带动", title.getSelectedItem());
        // The title spinner is disabled, so an edit keeps the record in the tourism branch.
        assertFalse(title.isEnabled());
        assertEquals("资源入股增收", selected(edit.findViewById(R.id.spinner_template_one)));
        assertEquals("土地入股", selected(edit.findViewById(R.id.spinner_template_two)));
        ViewGroup fields = edit.findViewById(R.id.ll_content);
        List<EditText> edits = RecordTest.edits(fields, new ArrayList<>());
        // The first three EditTexts of ll_content hold the stored info values in template order.
        assertEquals(Arrays.asList("2亩", "2018", "800"), Arrays.asList(edits.get(0).getText().toString(), edits.get(1).getText().toString(), edits.get(2).getText().toString()));
        // last finds the last TextView in depth-first order, the persons field, which shows the
        // stored beneficiary's name.
        assertEquals("王大山", RecordTest.last(fields).getText().toString());
        edits.get(2).setText("900");
        edit.findViewById(R.id.right_update).performClick();   // no files: DetailEditor
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject rec = record("93");
        // ptype joins the chosen type levels with "-".
        assertEquals("资源入股增收-土地入股", s(rec, "ptype"));
        assertEquals("900", rec.getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
        // The persons id list is sent unchanged by the edit.
        assertEquals("[\"p1\"]", rec.getAsJsonArray("persons").toString());
    }

    @Test
    public void editPassesAllSixTourismTypes() {
        for (String id : new String[] {"91", "93", "97"}) {
            // Records 91, 93 and 97 become tourism records with a six-level ptype, so every list
            // that leads to the editor must split it into type1 to type6.
            record(id).addProperty("is_lvyou", "1");
            record(id).addProperty("ptype", "一-二-三-四-五-六");
        }
        for (String fileType : new String[] {"1", "2"}) {   // picture, video
            for (String id : new String[] {"91", "93", "97"}) record(id).addProperty("file_type", fileType);
            // Household tab 1, row 1: child 0 of each list is its header, so row 1 is the first
            // record.
            assertSixTypes(TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE)), 1, 1);
            assertSixTypes(village(), 3, 1);   // 精准帮扶
            assertSixTypes(TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", "511722101001002")), 3, 2);   // 广厦, below its header
        }
    }

    @Test
    public void editTourismRecordSavedWithFewerFieldsInAnotherOrder() {
        record("93").getAsJsonObject("info").remove("persons");   // saved before the template had 受益人
        JsonObject info = record("93").getAsJsonObject("info");
        // remove returns the value and add appends it, so guimo moves after the other info fields.
        info.add("guimo", info.remove("guimo"));   // and its fields in another order than the template's
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE));
        ((TabLayout) house.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.settle();
        UploadEditPicActivity edit = longPress(house, 1, 0);
        ViewGroup fields = edit.findViewById(R.id.ll_content);
        List<EditText> edits = RecordTest.edits(fields, new ArrayList<>());
        // The values still come out in template order after the reorder, so the editor places them
        // by key, not by position.
        assertEquals(Arrays.asList("2亩", "2018", "800"), Arrays.asList(edits.get(0).getText().toString(), edits.get(1).getText().toString(), edits.get(2).getText().toString()));
        edits.get(2).setText("900");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("900", record("93").getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
    }

    @Test
    public void editVideoRecord() throws Exception {
        Activity village = village();
        ((TabLayout) village.findViewById(R.id.tab_layout)).getTabAt(3).select();
        TestSupport.settle();
        UploadEditVideoActivity edit = longPress(village, 3, 0);   // record 91 (video, 精准帮扶)
        assertEquals("产业帮扶", text(edit, R.id.edt_title_update));
        // vedioactivity_jiecao is shown for a record that already has a video.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.vedioactivity_jiecao).getVisibility());
        // re-record: the new video goes up at once
        edit.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Item 0 started the recorder; its intent is answered with a path in the url extra, as the
        // recorder would answer.
        Intent record = TestSupport.nextStarted(edit);
        shadowOf(edit).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("url", RecordTest.video(tmp, "again.mp4").getPath()));
        TestSupport.pass(500);
        ((EditText) edit.findViewById(R.id.edt_decires_update)).setText("培训现场视频");
        // A GPS fix before the submit, so the record takes its coordinates.
        RecordTest.locate(31.35, 107.73);
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        JsonObject rec = record("91");
        assertEquals("培训现场视频", s(rec, "describe"));
        // The pair (31.35, 107.73) given to locate as (lat, lng) comes back as longitude 107.73
        // and latitude 31.35.
        assertEquals(Arrays.asList("107.73", "31.35"), Arrays.asList(s(rec, "longitude"), s(rec, "latitude")));
        assertEquals("2", s(rec, "file_type"));
        assertTrue(server.state().files.containsKey(rec.getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString()));
    }

    @Test
    public void deleteRecord() {
        Activity village = village();
        longPressItem(village, 0, 1);   // 删除
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此项目？", shadowOf(confirm).getMessage().toString());
        // Only the positive button of the confirm dialog sends the delete.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The record stays in the server's db; deleting sets its status to "127".
        assertEquals("127", s(record("90"), "status"));
        // The reloaded village list no longer shows the record's description.
        assertFalse(TestSupport.texts(village.getWindow().getDecorView()).contains("红星村位于镇东部。"));
    }

    @Test
    public void householdAvatarAndImagePagers() throws Exception {
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE));
        // The avatar opens a dialog whose item 0 shows the picture and item 1 uploads a new one.
        house.findViewById(R.id.ic_houseicon).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);   // 上传图片
        RecordTest.picked(house, RecordTest.jpeg(tmp, "me.jpg"));
        TestSupport.pass(500);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        String url = server.state().db.getAsJsonArray("houses").get(0).getAsJsonObject().getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        // The stored url is a full address; skipping the 13 characters of "FileManager2/" after
        // its index gives the file store key.
        assertTrue(server.state().files.containsKey(url.substring(url.indexOf("FileManager2/") + 13)));
        // the tourism screen of another household: that household's avatar, and the loading dialog goes
        Activity lvyou = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorLvyouDetailActivity.class).putExtra("housecode", "511722101001002"));
        lvyou.findViewById(R.id.ic_houseicon).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);   // 上传图片
        RecordTest.picked(lvyou, RecordTest.jpeg(tmp, "two.jpg"));
        TestSupport.pass(500);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second household is element 1 of the server's houses array.
        String two = server.state().db.getAsJsonArray("houses").get(1).getAsJsonObject().getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(server.state().files.containsKey(two.substring(two.indexOf("FileManager2/") + 13)));

        house.findViewById(R.id.ic_houseicon).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);   // 查看大图
        PicPagerActivty pager = TestSupport.follow(house);
        // 查看大图 opens PicPagerActivty with the household's avatar address in the url extra.
        assertEquals(Arrays.asList("http://server.example/FileManager2/avatar/h1.png"), pager.getIntent().getStringArrayListExtra("url"));
        ViewPager images = pager.findViewById(R.id.image_big);
        assertEquals(1, images.getAdapter().getCount());
        // Tapping the page closes the pager.
        images.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
        // an https address is loaded as it is, not under the file server
        List<String> asked = new ArrayList<>();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // Picasso's private static singleton is replaced through reflection with one whose request
        // transformer records each requested uri, so the address the pager asks for can be
        // compared.
        picasso.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(r -> { asked.add(r.uri.toString()); return r; }).build());
        TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PicPagerActivty.class).putStringArrayListExtra("url", new ArrayList<>(Arrays.asList("https://server.example/img/a.png"))));
        // Reset to null so later code builds its own Picasso instead of this recording one.
        picasso.set(null, null);
        // The https address is requested as given plus the size query, not placed under the file
        // server.
        assertEquals(Arrays.asList("https://server.example/img/a.png?imageView2/0/w/800/h/800"), asked);

        // a record's image in a list opens the pager at that image
        Activity village = village();
        // find walks the first list's views depth-first for the first GridView, the image grid of
        // the first record.
        GridView grid = find(list(village, 0), GridView.class);
        grid.getChildAt(0).findViewById(R.id.ll_item).performClick();
        pager = TestSupport.follow(village);
        assertEquals(Arrays.asList("img/village1.png"), pager.getIntent().getStringArrayListExtra("url"));
        // p is the page the pager starts at, 0 for the first image.
        assertEquals(0, pager.getIntent().getIntExtra("p", -1));
    }

    @Test
    public void myPostsByStatus() {
        signIn("lisi");
        record("97").addProperty("status", "2");   // rejected in review
        record("93").addProperty("status", "127");   // deleted
        MinePublishActivity mine = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), MinePublishActivity.class));
        TabLayout tabs = mine.findViewById(R.id.project_tab);
        List<String> titles = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            TestSupport.settle();
            titles.add(tabs.getTabAt(i).getText().toString());
            counts.add(list(mine, i).getAdapter().getItemCount() - 2);   // less the refresh header and the footer
        }
        assertEquals(Arrays.asList("全部", "待审核", "已通过", "未通过", "已删除"), titles);
        // 全部 counts 4 = 1 pending + 2 passed + 1 rejected; the deleted record appears only in its
        // own tab.
        assertEquals(Arrays.asList(4, 1, 2, 1, 1), counts);
        // The deleted tab's row shows its status text.
        assertTrue(TestSupport.texts(list(mine, 4)).contains("已删除"));
    }

    @Test
    public void olderUploadPicActivity() throws Exception {
        // extras gives this older screen the village code and tag "2".
        Activity up = TestSupport.open(extras(new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class), "2"));
        ((EditText) up.findViewById(R.id.edt_title_update)).setText("旧版上传");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("旧版图文");
        up.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecordTest.picked(up, RecordTest.jpeg(tmp, "old.jpg"));
        // The older screen shows picked photos in a GridView; one picked file gives a count of 1.
        assertEquals(1, ((GridView) up.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        // assertPosted also checks that the store holds exactly one file, so no other upload
        // happened.
        assertPosted("旧版上传", 1);
        assertTrue(up.isFinishing());
    }

    @Test
    public void olderUploadPicTestActivity() throws Exception {
        // Tag "1" here, where the title comes from a spinner instead of an EditText.
        Activity up = TestSupport.open(extras(new Intent(RuntimeEnvironment.getApplication(), UploadPicTestActivity.class), "1"));
        RecordTest.select(up.findViewById(R.id.spanner_tilte), "基础设施");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("测试版图文");
        up.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecordTest.picked(up, RecordTest.jpeg(tmp, "t1.jpg"), RecordTest.jpeg(tmp, "t2.jpg"));
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        // Both picked files are posted and stored, so the count is 2.
        assertPosted("基础设施", 2);
    }

    @Test
    public void olderUpLvyouEditPicActivity() {
        // Extras give the code, type tag "2", an empty group and tag_where.
        Activity up = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), UpLvyouEditPicActivity.class)
                .putExtra("codeadd", "511722101").putExtra("codetypeTag", "2").putExtra("group", "").putExtra("tag_where", "basic"));
        RecordTest.select(up.findViewById(R.id.spinner_template_one), "民宿改造");
        ViewGroup fields = up.findViewById(R.id.ll_content);
        // Choosing 民宿改造 builds its template fields in ll_content, with 投入金额(万元): among the labels.
        assertTrue(TestSupport.texts(fields).contains("投入金额(万元):"));
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("民宿改造投入");
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        JsonObject rec = RecordTest.last(server);
        // No title is chosen on this screen, yet the record gets 旅游开发带动.
        assertEquals("旅游开发带动", s(rec, "title"));
        // ptype puts 项目建设投入 before the chosen 民宿改造, joined with "-".
        assertEquals("项目建设投入-民宿改造", s(rec, "ptype"));
        // code comes from the codeadd extra.
        assertEquals("511722101", s(rec, "code"));
    }

    @Test
    public void olderUpLvyouEditPicActivityAfterFailedPhotos() throws Exception {
        Activity up = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), UpLvyouEditPicActivity.class)
                .putExtra("codeadd", "511722101").putExtra("codetypeTag", "2").putExtra("group", "").putExtra("tag_where", "basic"));
        RecordTest.select(up.findViewById(R.id.spinner_template_one), "民宿改造");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("民宿改造照片");
        File good = RecordTest.jpeg(tmp, "room.jpg");
        // a photo removed from the device after picking: its compression fails, the dialog closes
        RecordTest.pick(up, good, new File(tmp.getRoot(), "removed.jpg"));
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("图片压缩失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the removed photo taken off; the compressed copy is gone before its upload: the upload fails, the dialog closes
        RecordTest.photos(up).getChildAt(1).performClick();
        TestSupport.<BigdelImageActivity>follow(up).findViewById(R.id.delview).performClick();
        assertEquals(2, RecordTest.photos(up).getAdapter().getItemCount());
        File cache = up.getCacheDir();
        List<String> before = Arrays.asList(cache.list());
        up.findViewById(R.id.right_update).performClick();
        File compressed = null;
        // Polls every 20 ms, up to 200 times (about 4 s), for the new luban_ copy of room.jpg.
        for (int i = 0; i < 200 && compressed == null; i++) {
            Thread.sleep(20);
            for (File f : cache.listFiles()) if (f.getName().startsWith("luban_") && !before.contains(f.getName())) compressed = f;
        }
        Thread.sleep(300);
        // Deleting the copy after the wait makes the failure the upload's, told as 图片上传失败, not a
        // compression failure.
        assertTrue(compressed.delete());
        TestSupport.settle();
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // submitted again: one photo, sent once
        up.findViewById(R.id.right_update).performClick();
        TestSupport.until(up::isFinishing);
        JsonObject rec = RecordTest.last(server);
        assertEquals("民宿改造照片", s(rec, "describe"));
        // room.jpg is sent once, despite the two failed attempts before.
        assertEquals(1, rec.getAsJsonArray("file").size());
    }

    // ---- helpers ----

    private static Intent extras(Intent intent, String tag) {
        // Extras the older upload screens read: group "1", the village code, type tag "3", the
        // caller's tag and tag_where.
        return intent.putExtra("group", "1").putExtra("codeadd", VILLAGE).putExtra("codetypeTag", "3").putExtra("tag", tag).putExtra("tag_where", "basic");
    }

    /** The record list of the host's tab (the fragment the ViewPager shows there). */
    static RecyclerView list(Activity host, int tab) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        // getView is non-null only if getItem returns the fragment already attached for that tab,
        // which this helper needs.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView().findViewById(R.id.recycle_layout);
    }

    /** Long press on the first record of the tab's list, then the menu item (0 编辑, 1 删除). */
    private static void longPressItem(Activity host, int tab, int item) {
        // Child 1 is the first record; child 0 is the list's header.
        list(host, tab).getChildAt(1).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** Long press, 编辑 on the row of the tab's list: the editor gets the record's six type levels. */
    private static void assertSixTypes(Activity host, int tab, int row) {
        ((TabLayout) host.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        TestSupport.settle();
        TestSupport.layout(list(host, tab)).getChildAt(row).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The editor is not opened here; the EditUpBean in the data extra of the intent the host
        // started is read instead.
        EditUpBean data = (EditUpBean) TestSupport.nextStarted(host).getSerializableExtra("data");
        // type1 and type6 cover both ends of the six-level split of 一-二-三-四-五-六.
        assertEquals(Arrays.asList("一", "六"), Arrays.asList(data.getType1(), data.getType6()));
    }

    /**
     * The generic return lets a caller take the editor as UploadEditPicActivity or
     * UploadEditVideoActivity; the wrong class fails with ClassCastException at the caller's
     * assignment.
     */
    private static <T extends Activity> T longPress(Activity host, int tab, int item) {
        longPressItem(host, tab, item);
        return TestSupport.follow(host);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, the root itself included; the first match in child order wins, and null
        // comes back when none exists.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static String selected(Spinner spinner) {
        // Reads the label the adapter renders at the selected position, the same text items
        // returns for each position.
        return RecordTest.items(spinner).get(spinner.getSelectedItemPosition());
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private JsonObject record(String id) {
        // Linear search of the server's records by id through s; a missing id fails with
        // AssertionError instead of returning null.
        for (JsonElement e : server.state().db.getAsJsonArray("records")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new AssertionError("no record " + id);
    }

    private void assertPosted(String title, int fileCount) {
        JsonObject rec = RecordTest.last(server);
        assertEquals(title, s(rec, "title"));
        assertEquals(VILLAGE, s(rec, "code"));
        // fileCount is checked against the record's file array and against everything the store
        // holds, so no other upload may have happened in the test.
        assertEquals(fileCount, rec.getAsJsonArray("file").size());
        assertEquals(fileCount, server.state().files.size());
    }
}
