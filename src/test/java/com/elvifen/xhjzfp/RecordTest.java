/*
 * Posts new image, tourism and video records through the upload screens reached from a detail
 * screen's "+" and checks the record and files the server stored. It also holds the helpers
 * RecordManageTest imports: device setup, opening the village and household screens, spinner and
 * field lookups, the gallery, camera and recorder results, location fixes, test files and reading
 * the newest record. A test calls add to reach an upload activity, fills it, submits with
 * right_update and waits with TestSupport.settle, pass or until before reading server.state().
 * allowDevices must run before any screen opens, and tearDown clears REAL_SPINNER so the property
 * does not outlive the test.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.elvifen.xhjzfp.service.LocationService;
import com.elvifen.xhjzfp.supportpoor.BigdelImageActivity;
import com.elvifen.xhjzfp.supportpoor.ChoosePersonActivity;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadPicOtherActivity;
import com.elvifen.xhjzfp.supportpoor.UploadVideoActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.elvifen.xhjzfp.utils.viedorecoed.RecordActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vincent.filepicker.activity.VideoPickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import server.StubServer;

/** Issue 12, jobs 1-3: posting image, tourism and video records from the "+" of a detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** Spinners notify a selection once, after layout, as on a device (not also at once inside setSelection). */
    static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";
    private static final String VILLAGE = "511722101001", HOUSE = "511722101001001";
    /**
     * JUnit builds one instance per test method, so each test gets a fresh server, stopped in
     * tearDown.
     */
    private final StubServer server = TestSupport.startServer();

    /**
     * Holds the generated JPEG and video files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        signIn("admin");
        // Must run before any activity is opened, since the REAL_SPINNER property and the service
        // binding are read when screens are built.
        allowDevices();
    }

    @After
    public void tearDown() {
        server.stop();
        // A system property lives for the whole JVM, so it is cleared after every test.
        System.clearProperty(REAL_SPINNER);
    }

    @Test
    public void postImageRecord() throws Exception {
        Activity village = village();
        UploadPicOtherActivity up = add(village, R.id.content_add, 0);
        Spinner titles = up.findViewById(R.id.spanner_tilte);
        // The first entry is a prompt, not a title, so a title must be chosen from the others.
        assertEquals(Arrays.asList("请点击选择以下的项目标题", "村情介绍", "基础设施", "其它"), items(titles));
        select(titles, "基础设施");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("新修村道");
        shoot(up);   // 拍照
        pick(up, jpeg("b.jpg"));   // 相册: the gallery result keeps the photo taken
        // Two photos, the shot one and b.jpg, plus the add cell make 3.
        assertEquals(3, photos(up).getAdapter().getItemCount());
        // view the first photo and remove it
        photos(up).getChildAt(0).performClick();
        BigdelImageActivity big = TestSupport.follow(up);
        big.findViewById(R.id.delview).performClick();
        TestSupport.settle();
        // One photo is left after the delete, plus the add cell.
        assertEquals(2, photos(up).getAdapter().getItemCount());
        locate(31.35, 107.73);
        // The address line leaves its 正在定位 text once the fix and its geocoding arrive.
        assertFalse(((TextView) up.findViewById(R.id.tv_uploadpostion)).getText().toString().startsWith("正在定位"));

        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(up.isFinishing());
        JsonObject rec = newest();
        assertEquals("基础设施", s(rec, "title"));
        assertEquals(VILLAGE, s(rec, "code"));
        assertEquals("1", s(rec, "group"));
        assertEquals("107.73", s(rec, "longitude"));
        String key = rec.getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        // Only the remaining photo was uploaded: one file on the record and one in the store.
        assertEquals(1, rec.getAsJsonArray("file").size());
        assertTrue(server.state().files.containsKey(key));
        assertEquals(1, server.state().files.size());
        // RefreshEvent: the village's first tab reloads and shows the new record
        assertTrue(TestSupport.texts(village.getWindow().getDecorView()).contains("基础设施"));
    }

    @Test
    public void failedCompressionOrUploadIsReportedAndTheNextSubmitPosts() throws Exception {
        UploadPicOtherActivity up = add(village(), R.id.content_add, 0);
        select(up.findViewById(R.id.spanner_tilte), "基础设施");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("新修村道");
        File gone = jpeg("gone.jpg");
        pick(up, gone);
        assertTrue(gone.delete());   // the photo left the device before the submit
        up.findViewById(R.id.right_update).performClick();
        // The compression failure arrives after background work, so the toast is polled for.
        TestSupport.until(() -> "图片压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // newFile works again only because the earlier gone.jpg was deleted; it would fail on an
        // existing name.
        jpeg("gone.jpg");   // back again
        uploadFailsThenSubmit(up);
        TestSupport.until(up::isFinishing);
        assertEquals("基础设施", s(newest(), "title"));
        assertEquals(1, newest().getAsJsonArray("file").size());
    }

    @Test
    public void titleModesAndNoPhotos() {
        Activity village = village();
        ((TabLayout) village.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TestSupport.settle();
        UploadPicOtherActivity up = add(village, R.id.content_add, 0);   // tag 2: free title
        // Both fields empty: the submit is refused with the toast and nothing is sent.
        up.findViewById(R.id.right_update).performClick();
        assertEquals("内容描述和标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.edt_title_update)).setText("修建水池");
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("内容描述和标题不能为空", ShadowToast.getTextOfLatestToast());
        // Record count before the valid submit, so exactly one new record can be checked.
        int before = server.state().db.getAsJsonArray("records").size();
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("水池已完工");
        up.findViewById(R.id.right_update).performClick();   // no photos: DetailCreator
        TestSupport.settle();
        assertEquals(before + 1, server.state().db.getAsJsonArray("records").size());
        JsonObject rec = newest();
        assertEquals("修建水池", s(rec, "title"));
        // group follows the tab the screen was opened from, "2" for tab 2.
        assertEquals("2", s(rec, "group"));
        assertEquals(0, rec.getAsJsonArray("file").size());
        assertTrue(up.isFinishing());

        ((TabLayout) village.findViewById(R.id.tab_layout)).getTabAt(3).select();
        TestSupport.settle();
        UploadPicOtherActivity help = add(village, R.id.content_add, 0);   // tag 3: today's date is the title
        // The title is filled in ahead with today's date in the yyyy年MM月dd日 pattern.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
                ((EditText) help.findViewById(R.id.edt_title_update)).getText().toString());
    }

    @Test
    public void eightPhotosAtMost() throws Exception {
        UploadPicOtherActivity up = add(village(), R.id.content_add, 0);
        File[] nine = new File[9];
        for (int i = 0; i < 9; i++) nine[i] = jpeg("p" + i + ".jpg");
        // Nine files are handed over; the grid keeps eight and drops the add cell once full.
        pick(up, nine);
        assertEquals(8, photos(up).getAdapter().getItemCount());   // eight photos, no add cell
    }

    @Test
    public void expiredLoginGoesToLogin() {
        UploadPicOtherActivity up = add(village(), R.id.content_add, 0);
        select(up.findViewById(R.id.spanner_tilte), "村情介绍");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("过期后提交");
        // Overwrites the stored access_token in sp_login, so the next request is refused by the
        // server.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", Context.MODE_PRIVATE).edit().putString("access_token", "stale").commit();
        int before = server.state().db.getAsJsonArray("records").size();
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        // The refused submit starts LoginActivity and finishes the upload screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(up).getComponent().getClassName());
        assertTrue(up.isFinishing());
        // No record was added by the refused submit.
        assertEquals(before, server.state().db.getAsJsonArray("records").size());
    }

    @Test
    public void tourismBranch() {
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE));
        ((TabLayout) house.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.settle();
        UploadPicOtherActivity up = add(house, R.id.activity_pordetail_add, 0);
        select(up.findViewById(R.id.spanner_tilte), "旅游开发带动");
        Spinner one = up.findViewById(R.id.spinner_template_one);
        // 未选择 is the first entry of each level, the state a submit refuses with 请选择.
        assertEquals(Arrays.asList("未选择", "产业增收", "务工增收", "资源入股增收", "就业培训", "项目建设投入"), items(one));
        select(one, "产业增收");
        Spinner two = up.findViewById(R.id.spinner_template_two);
        assertEquals(View.VISIBLE, two.getVisibility());
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("种茶增收");
        up.findViewById(R.id.right_update).performClick();   // a level still 未选择
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        select(two, "种植");
        select(up.findViewById(R.id.spinner_template_three), "茶叶");
        // 产业增收-种植-茶叶 takes three levels, so the fourth spinner stays hidden.
        assertEquals(View.GONE, up.findViewById(R.id.spinner_template_four).getVisibility());

        ViewGroup fields = up.findViewById(R.id.ll_content);
        assertTrue(TestSupport.texts(fields).containsAll(Arrays.asList("具体项目:", "创收(元):")));
        String[] values = {"茶叶种植", "10亩", "2018", "5000"};
        // The four EditTexts take the values in order, 创收(元) last, so 5000 becomes info.money.
        ArrayList<EditText> edits = edits(fields, new ArrayList<>());
        for (int i = 0; i < values.length; i++) edits.get(i).setText(values[i]);
        // beneficiaries: the persons field opens ChoosePersonActivity
        TextView persons = last(fields);
        persons.performClick();
        Intent choose = TestSupport.nextStarted(up);
        // The chooser gets the household code so it lists that household's members.
        assertEquals(HOUSE, choose.getStringExtra("code"));
        ChoosePersonActivity chooser = TestSupport.open(choose);
        ViewGroup tags = chooser.findViewById(R.id.id_flowlayout);
        assertEquals(3, tags.getChildCount());
        tags.getChildAt(0).performClick();
        // The first and third of three tags are chosen, giving ids p1 and p3 and the two names
        // joined with "-".
        tags.getChildAt(2).performClick();
        chooser.findViewById(R.id.title_right).performClick();
        // The chooser's result intent is passed to the upload screen by hand, since Robolectric
        // does not deliver results between activities built separately.
        shadowOf(up).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("王大山-王小明", persons.getText().toString());

        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        JsonObject rec = newest();
        assertEquals("旅游开发带动", s(rec, "title"));
        // The tourism title sets is_lvyou to "1".
        assertEquals("1", s(rec, "is_lvyou"));
        // ptype joins the three chosen levels with "-".
        assertEquals("产业增收-种植-茶叶", s(rec, "ptype"));
        assertEquals("5000", rec.getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
        assertEquals("[\"p1\",\"p3\"]", rec.getAsJsonArray("persons").toString());
    }

    @Test
    public void changedTourismTypeDropsTheFieldsOfTheFirst() {
        UploadPicOtherActivity up = add(house(), R.id.activity_pordetail_add, 0);
        select(up.findViewById(R.id.spanner_tilte), "旅游开发带动");
        changeType(up);
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("务工增收-景区务工", s(newest(), "ptype"));
        // The 5000 typed under 产业增收 does not reach the record, whose money value is empty.
        assertEquals("", newest().getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
    }

    @Test
    public void postVideoFromFile() throws Exception {
        Activity village = village();
        UploadVideoActivity up = add(village, R.id.content_add, 1);
        select(up.findViewById(R.id.spanner_tilte), "村情介绍");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("村容村貌视频");
        up.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);   // 视频文件
        Intent pickIntent = TestSupport.nextStarted(up);
        // VideoPickActivity is built from the intent the upload screen started, then given the
        // file's Uri as the result of its own next started activity.
        VideoPickActivity pick = Robolectric.buildActivity(VideoPickActivity.class, pickIntent).setup().get();
        File mp4 = video("v.mp4");
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        // Its result code and intent are relayed to the upload screen as the answer to pickIntent.
        shadowOf(up).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(View.VISIBLE, up.findViewById(R.id.vedioactivity_jiecao).getVisibility());

        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        JsonObject rec = newest();
        assertEquals("2", s(rec, "file_type"));
        assertEquals("村容村貌视频", s(rec, "describe"));
        String key = rec.getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        // The bytes stored under the record's key equal the file's bytes, so the video goes up
        // unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(mp4.toPath()), server.state().files.get(key)));
        assertTrue(up.isFinishing());
    }

    @Test
    public void videoAfterTourismChoices() throws Exception {
        Activity house = house();
        UploadVideoActivity up = add(house, R.id.activity_pordetail_add, 1);
        select(up.findViewById(R.id.spanner_tilte), "旅游开发带动");
        changeType(up);
        recorded(up);
        // Uploads fail once, the failure is told, then the second submit posts.
        uploadFailsThenSubmit(up);
        TestSupport.until(up::isFinishing);
        assertEquals("务工增收-景区务工", s(newest(), "ptype"));
        assertEquals("", newest().getAsJsonObject("info").getAsJsonObject("money").get("value").getAsString());
        // tourism types chosen, then another title: a plain record
        UploadVideoActivity plain = add(house, R.id.activity_pordetail_add, 1);
        select(plain.findViewById(R.id.spanner_tilte), "旅游开发带动");
        changeType(plain);
        // Switching the title away from 旅游开发带动 after choosing types makes a plain record, with
        // is_lvyou "0" and the new title.
        select(plain.findViewById(R.id.spanner_tilte), "危房改造");
        recorded(plain);
        plain.findViewById(R.id.right_update).performClick();
        TestSupport.until(plain::isFinishing);
        assertEquals("危房改造", s(newest(), "title"));
        assertEquals("0", s(newest(), "is_lvyou"));
    }

    @Test
    public void postRecordedVideo() throws Exception {
        UploadVideoActivity up = add(village(), R.id.content_add, 1);
        // 其它 leaves the title to be typed, here 村民大会.
        select(up.findViewById(R.id.spanner_tilte), "其它");
        ((EditText) up.findViewById(R.id.edt_title_update)).setText("村民大会");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("会议录像");
        up.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);   // 录像
        Intent record = TestSupport.nextStarted(up);
        // Item 0 starts RecordActivity, whose result carries the video path in the url extra.
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        shadowOf(up).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("url", video("rec.mp4").getPath()));
        up.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        TestSupport.pass(500);
        JsonObject rec = newest();
        assertEquals("村民大会", s(rec, "title"));
        assertEquals("2", s(rec, "file_type"));
        // Exactly one file, the recorded video, reached the store.
        assertEquals(1, server.state().files.size());
    }

    // ---- helpers ----

    /** The device grants location, camera and recording, and binding LocationService reaches the service. */
    static void allowDevices() {
        // Set before any activity is built, so spinners created afterwards notify their selection
        // once, after layout.
        System.setProperty(REAL_SPINNER, "true");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // bindService for LocationService returns the binder of an instance set up here, so the
        // screens reach a running service.
        app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class),
                Robolectric.setupService(LocationService.class).onBind(null));
        // Registers MediaScanner under the MediaStore authority so calls to that authority reach
        // it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The device's media provider as far as a camera intent's file output needs it: scanning a file answers the file's Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any method is answered with the Uri of the path given as arg under EXTRA_STREAM; the
            // other operations return null or 0.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Activity village() {
        // Opens the village detail screen by code, with its display name.
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), VillgeDetailActivity.class).putExtra("code", VILLAGE).putExtra("name", "红星村"));
    }

    static Activity house() {
        // Household screen moved to tab 1 and settled, so its list is loaded before add is used.
        Activity house = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PoorListDetailActivity.class).putExtra("housecode", HOUSE));
        ((TabLayout) house.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestSupport.settle();
        return house;
    }

    /** 产业增收 with its income filled in, then 务工增收 / 景区务工 instead, its income left blank. */
    static void changeType(Activity up) {
        select(up.findViewById(R.id.spinner_template_one), "产业增收");
        edits(up.findViewById(R.id.ll_content), new ArrayList<>()).get(3).setText("5000");   // 创收(元)
        // Changing level one rebuilds the fields, so the 5000 typed above belongs to the template
        // that is dropped.
        select(up.findViewById(R.id.spinner_template_one), "务工增收");
        select(up.findViewById(R.id.spinner_template_two), "景区务工");
        ((EditText) up.findViewById(R.id.edt_decires_update)).setText("景区保洁");
    }

    /** 录像, and the recorder's file comes back. */
    void recorded(Activity up) throws Exception {
        up.findViewById(R.id.add_img).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // nanoTime keeps the name unique, since newFile fails on an existing name and recorded may
        // run more than once in a test.
        shadowOf(up).receiveResult(TestSupport.nextStarted(up), Activity.RESULT_OK, new Intent().putExtra("url", video("rec" + System.nanoTime() + ".mp4").getPath()));
    }

    /** While on, the file store answers uploads 404 (the backend still answers); the Qiniu stand-in posts to the base + /qiniu/upload. */
    static void uploadFails(boolean on) {
        String base = System.getProperty("xhjzfp.server").replace("/down#", "");
        System.setProperty("xhjzfp.server", on ? base + "/down#" : base);
    }

    /** Submits while the file store fails (the failure is told, the dialog closes), then submits again with it back. */
    static void uploadFailsThenSubmit(Activity up) {
        uploadFails(true);
        up.findViewById(R.id.right_update).performClick();
        // The 上传失败 toast arrives after background work, so it is polled for.
        TestSupport.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        uploadFails(false);
        // The file store is back for this second submit; the caller waits for its result.
        up.findViewById(R.id.right_update).performClick();
    }

    /** The "+" of a detail screen, then 图片 (0) or 音视频 (1). */
    static <T extends Activity> T add(Activity host, int button, int item) {
        host.findViewById(button).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        // Returns whatever activity the dialog item started, cast to the caller's type.
        return TestSupport.follow(host);
    }

    static ArrayList<String> items(Spinner spinner) {
        ArrayList<String> out = new ArrayList<>();
        // Each label is the first text of the item view the adapter renders, so items matches what
        // a user sees.
        for (int i = 0; i < spinner.getCount(); i++) out.add(TestSupport.texts(spinner.getAdapter().getView(i, null, spinner)).get(0));
        return out;
    }

    static void select(Spinner spinner, String item) {
        // A missing item fails with the item as the message; settle then lets the selection
        // listener run, which with REAL_SPINNER happens after layout.
        int i = items(spinner).indexOf(item);
        assertTrue(item, i >= 0);
        spinner.setSelection(i);
        TestSupport.settle();
    }

    static ArrayList<EditText> edits(View v, ArrayList<EditText> out) {
        // Depth-first in child order, so fields come back in the order they are shown; out is
        // returned for chaining.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static TextView last(View v) {
        // Keeps the last TextView met depth-first; an EditText is also a TextView, so the result
        // may be an EditText.
        TextView found = v instanceof TextView ? (TextView) v : null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = last(((ViewGroup) v).getChildAt(i));
            if (t != null) found = t;
        }
        return found;
    }

    static RecyclerView photos(Activity up) {
        RecyclerView photos = up.findViewById(R.id.activity_upcontent_recycleview);
        // Measured and laid out at 1000 by 1000 so the RecyclerView creates its child views before
        // getChildAt is used.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1000, 1000);
        return photos;
    }

    /** The add cell of the photo grid → 相册 → the GalleryFinal picker, which gets the files as its result. */
    static void pick(Activity up, File... files) {
        RecyclerView photos = photos(up);
        // The last child is the add cell; item 1 of its dialog is 相册.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        picked(up, files);
    }

    /** The add cell → 拍照: the camera writes its photo where the picker asked for it. */
    static void shoot(Activity up) throws Exception {
        RecyclerView photos = photos(up);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // PhotoSelectActivity is built from the picker intent up started; its next started
        // activity is the camera intent.
        Activity select = Robolectric.buildActivity(PhotoSelectActivity.class, TestSupport.nextStarted(up)).setup().get();
        Intent camera = shadowOf(select).getNextStartedActivity();
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 30 by 40 JPEG is written at the EXTRA_OUTPUT path as a camera would, then RESULT_OK
        // comes back with no data.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.settle();
    }

    /** Hands the files to the GalleryFinal picker that up just opened, as the system picker's result would. */
    static void picked(Activity up, File... files) {
        Activity select = Robolectric.buildActivity(PhotoSelectActivity.class, TestSupport.nextStarted(up)).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        // The picker's own next started intent is answered with the paths under EXTRA_PHOTO_PATHS,
        // in the order given.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoSelectActivity.EXTRA_PHOTO_PATHS, paths));
        TestSupport.settle();
    }

    /** A GPS fix reaching LocationService, then its geocoding and the screen's address line. */
    static void locate(double lat, double lng) {
        // Settles first, so pending screen work is done before the fix is simulated.
        TestSupport.settle();
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        // Gives 300 ms for the fix and its geocoding to reach the screen.
        TestSupport.pass(300);
    }

    File jpeg(String name) throws Exception {
        return jpeg(tmp, name);
    }

    File video(String name) throws Exception {
        return video(tmp, name);
    }

    static File jpeg(TemporaryFolder tmp, String name) throws Exception {
        File f = tmp.newFile(name);
        // A 40 by 30 image written as JPEG by ImageIO; newFile throws if the name already exists
        // in tmp.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    static File video(TemporaryFolder tmp, String name) throws Exception {
        File f = tmp.newFile(name);
        // Plain text naming the file, enough to compare the bytes after upload.
        Files.write(f.toPath(), ("video bytes of " + name).getBytes("UTF-8"));
        return f;
    }

    JsonObject newest() {
        return last(server);
    }

    static JsonObject last(StubServer server) {
        JsonArray a = server.state().db.getAsJsonArray("records");
        // The last element of records, the one added most recently; an empty array makes get fail.
        return a.get(a.size() - 1).getAsJsonObject();
    }

    static String s(JsonObject o, String k) {
        // A missing key or JSON null gives "", so absent fields compare as empty strings.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
