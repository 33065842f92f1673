/*
 * Drives the project details screen and its upload and edit screens under Robolectric against a
 * stub server, then checks the server's "progress" records and the refreshed stage lists. Each
 * test signs in, reaches a screen either by tapping through details or by opening it with the
 * extras from uploadIntent, and picks list-dialog entries with clickItem. It fills the title
 * spinner and description with fill, submits with right_update, and settles the main looper before
 * asserting toasts, finishing state and stored rows. The helpers last, progress and s read the
 * server's JSON database directly.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.ProjectBrowseTest.details;
import static com.elvifen.xhjzfp.ProjectBrowseTest.row;
import static com.elvifen.xhjzfp.ProjectBrowseTest.rows;
import static com.elvifen.xhjzfp.ProjectBrowseTest.select;
import static com.elvifen.xhjzfp.ProjectBrowseTest.stage;
import static com.elvifen.xhjzfp.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.UploadEditPicActivity;
import com.elvifen.xhjzfp.supportpoor.UploadEditVideoActivity;
import com.elvifen.xhjzfp.supportpoor.UploadPicOtherActivity;
import com.elvifen.xhjzfp.supportpoor.UploadVideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vincent.filepicker.filter.entity.VideoFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import server.StubServer;

/** Issue 13 job 3: recording, editing and deleting a sub-project's progress for a stage. */
@RunWith(RobolectricTestRunner.class)
public class ProjectProgressTest {

    /**
     * Started in the field initializer, so JUnit's fresh instance per test gives every test its
     * own seeded data; the tests rely on the seeded records 401 to 403.
     */
    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        // Pairs with the start in the field initializer, so no server outlives its test.
        server.stop();
    }

    @Test
    public void recordProgressForAStageWithoutFiles() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("302", "0");
        assertEquals(View.GONE, details.findViewById(R.id.content_add).getVisibility());   // 基本情况 has nothing to add
        // Switches to tab index 1; the "+" then becomes visible, and the upload it opens carries
        // project_stage "2", which is the tab index plus one.
        select(details, 1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.content_add).getVisibility());
        details.findViewById(R.id.content_add).performClick();
        // Item 0 of the "+" list dialog leads to UploadPicOtherActivity, as the next assertion
        // checks.
        clickItem(0);
        Activity upload = TestSupport.follow(details);
        assertTrue(upload instanceof UploadPicOtherActivity);
        assertExtras(upload, "302", "2");

        // Spinner index 1 yields the stored title "工作动态".
        fill(upload, 1, "厂房开工");
        upload.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        // The newly added record is the array's last element; with no photo picked, "file" is an
        // empty array while file_type stays "1".
        JsonObject added = last();
        assertEquals(Arrays.asList("302", "2", "工作动态", "厂房开工", "1", "[]"), Arrays.asList(s(added, "detailed_project_id"),
                s(added, "project_stage"), s(added, "title"), s(added, "progress"), s(added, "file_type"), added.get("file").toString()));
        // The stage list is refreshed after the upload finishes, and the new entry is listed ahead
        // of the seeded "选址" row.
        assertEquals(Arrays.asList("工作动态 厂房开工", "选址 厂房选址完成"), rows(stage(details, 1)));
    }

    @Test
    public void recordPictureProgressUploadsThePhoto() throws IOException {
        TestSupport.signIn("admin", "123456");
        // Opening directly with the extras the details screen would pass skips the tab navigation.
        Activity upload = TestSupport.open(uploadIntent(UploadPicOtherActivity.class, "301", "4"));
        RecyclerView photos = upload.findViewById(R.id.activity_upcontent_recycleview);
        // Without a layout pass the RecyclerView has no child views; child 0 is the tile that
        // opens the add dialog.
        TestSupport.layout(photos);
        photos.getChildAt(0).performClick();
        clickItem(1);
        // Item 1 may start other intents first, so the loop skips them until it reaches the
        // PhotoSelectActivity one.
        Intent pick = TestSupport.nextStarted(upload);
        while (!pick.getComponent().getClassName().equals(PhotoSelectActivity.class.getName())) {
            pick = TestSupport.nextStarted(upload);
        }
        // Builds the picker from that exact intent so that its own result handling runs.
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        File photo = File.createTempFile("photo", ".png");
        try (OutputStream out = Files.newOutputStream(photo.toPath())) {
            // A real 8×8 PNG gives the upload a decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker's own next started activity with the temp path, as if the gallery had
        // returned it.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoSelectActivity.EXTRA_PHOTO_PATHS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        TestSupport.settle();

        fill(upload, 1, "完工验收");
        upload.findViewById(R.id.right_update).performClick();
        // Waits for finishing instead of settling once, because the submit finishes only after the
        // photo upload completes.
        until(upload::isFinishing);
        JsonObject added = last();
        assertEquals(Arrays.asList("301", "4", "1"), Arrays.asList(s(added, "detailed_project_id"), s(added, "project_stage"), s(added, "file_type")));
        String key = s(added.getAsJsonArray("file").get(0).getAsJsonObject(), "url");
        // The stored file entry's url is the key under which the stub server kept the uploaded
        // bytes.
        assertTrue(key, server.state().files.containsKey(key));
    }

    @Test
    public void recordVideoProgressUploadsTheVideo() throws IOException {
        TestSupport.signIn("admin", "123456");
        // Granted up front so the video screen's add dialog reaches the picker without a
        // permission prompt.
        TestSupport.grant(Manifest.permission.CAMERA);
        FragmentActivity details = details("301", "0");
        // Tab index 2 gives project_stage "3", as asserted just below.
        select(details, 2);
        details.findViewById(R.id.content_add).performClick();
        clickItem(1);
        Activity upload = TestSupport.follow(details);
        assertTrue(upload instanceof UploadVideoActivity);
        assertExtras(upload, "301", "3");

        upload.findViewById(R.id.add_img).performClick();
        clickItem(1);
        File video = File.createTempFile("video", ".mp4");
        // Four known bytes let the stored upload be compared byte for byte further down.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<VideoFile> picked = new ArrayList<>(Arrays.asList(new VideoFile(video.getPath(), video.getPath())));
        // Returns the picked video under "ResultPickVideo" to the activity started for a result by
        // item 1.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickVideo", picked));
        fill(upload, 1, "栽种完成");
        upload.findViewById(R.id.right_update).performClick();
        until(upload::isFinishing);
        assertEquals("上传提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = last();
        assertEquals(Arrays.asList("301", "3", "2"), Arrays.asList(s(added, "detailed_project_id"), s(added, "project_stage"), s(added, "file_type")));
        String key = s(added.getAsJsonArray("file").get(0).getAsJsonObject(), "url");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.state().files.get(key));
        // Rows in this stage carry a third text, which the picture stage above does not.
        assertEquals(Arrays.asList("工作动态 栽种完成 工作动态", "茶苗栽种 栽种完成80% 茶苗栽种"), rows(stage(details, 2)));
    }

    @Test
    public void editProgressFromTheLongPressKeepsItsPhoto() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("301", "0");
        RecyclerView preparation = stage(details, 1);
        // A long press opens a list dialog in which item 0 edits and item 1 deletes.
        row(preparation, "项目立项").performLongClick();
        clickItem(0);
        Activity edit = TestSupport.follow(details);
        assertTrue(edit instanceof UploadEditPicActivity);
        // The edit screen receives the progress record's own id ("401") rather than the
        // sub-project id, with codetypeTag set to the stage "2".
        assertEquals(Arrays.asList("401", "project", "2"), Arrays.asList(edit.getIntent().getStringExtra("id"),
                edit.getIntent().getStringExtra("tag_where"), edit.getIntent().getStringExtra("codetypeTag")));

        // Index 2 is picked first; the stored title is the text typed into edt_title_update
        // afterwards.
        fill(edit, 2, "完成立项审批和公示");
        ((EditText) edit.findViewById(R.id.edt_title_update)).setText("立项公示");
        edit.findViewById(R.id.right_update).performClick();
        until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject p = progress("401");
        // The photo with id 41 is kept unchanged because no new picture was picked.
        assertEquals(Arrays.asList("立项公示", "完成立项审批和公示", "2", "[{\"id\":\"41\",\"url\":\"img/p1.png\"}]"),
                Arrays.asList(s(p, "title"), s(p, "progress"), s(p, "project_stage"), p.get("file").toString()));
        // The same RecyclerView instance shows the edited row, so the stage list is reloaded after
        // the edit.
        assertEquals(Arrays.asList("立项公示 完成立项审批和公示"), rows(preparation));
    }

    @Test
    public void editProgressWithoutFilesGoesThroughTheProgressEditor() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("302", "0");
        // "选址" is record 403 of sub-project 302, which has no files.
        row(stage(details, 1), "选址").performLongClick();
        clickItem(0);
        Activity edit = TestSupport.follow(details);
        fill(edit, 2, "厂房选址和设计完成");
        ((EditText) edit.findViewById(R.id.edt_title_update)).setText("选址设计");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        // A single settle suffices here, since there is no file to upload before finishing.
        assertTrue(edit.isFinishing());
        JsonObject p = progress("403");
        assertEquals(Arrays.asList("选址设计", "厂房选址和设计完成", "2", "[]"),
                Arrays.asList(s(p, "title"), s(p, "progress"), s(p, "project_stage"), p.get("file").toString()));
    }

    @Test
    public void editVideoProgressFromTheLongPressKeepsItsVideo() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("301", "0");
        select(details, 2);
        row(stage(details, 2), "茶苗栽种").performLongClick();
        clickItem(0);
        Activity edit = TestSupport.follow(details);
        assertTrue(edit instanceof UploadEditVideoActivity);
        fill(edit, 2, "栽种全部完成");
        ((EditText) edit.findViewById(R.id.edt_title_update)).setText("栽种完成");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertTrue(edit.isFinishing());
        JsonObject p = progress("402");
        // The video with id 42 is kept, and file_type stays "2".
        assertEquals(Arrays.asList("栽种完成", "栽种全部完成", "2", "[{\"id\":\"42\",\"url\":\"video/p2.mp4\"}]"),
                Arrays.asList(s(p, "title"), s(p, "progress"), s(p, "file_type"), p.get("file").toString()));
    }

    @Test
    public void editVideoProgressWithoutAVideo() {
        TestSupport.signIn("admin", "123456");
        TestSupport.grant(Manifest.permission.CAMERA);
        // progress returns the live server object, so replacing "file" here changes what the edit
        // screen loads.
        progress("402").add("file", new JsonArray());   // its video was removed
        FragmentActivity details = details("301", "0");
        select(details, 2);
        row(stage(details, 2), "茶苗栽种").performLongClick();
        clickItem(0);
        Activity edit = TestSupport.follow(details);
        // a picked video whose upload fails: said at once, and the submit is not left waiting
        edit.findViewById(R.id.add_img).performClick();
        clickItem(1);
        // This file is never created, so the upload of the picked video fails.
        File gone = new File(edit.getCacheDir(), "gone.mp4");
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickVideo", new ArrayList<>(Arrays.asList(new VideoFile(gone.getPath(), gone.getPath())))));
        TestSupport.settle();
        assertEquals("视频上传失败", ShadowToast.getTextOfLatestToast());
        fill(edit, 2, "栽种全部完成");
        ((EditText) edit.findViewById(R.id.edt_title_update)).setText("栽种完成");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("视频上传失效，请稍等！或重新选择", ShadowToast.getTextOfLatestToast());
        // The submit is refused while the failed video is pending, and the progress dialog is not
        // left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // no video picked: the progress itself is edited
        row(stage(details, 2), "茶苗栽种").performLongClick();
        clickItem(0);
        // A second editor is opened by a fresh long press; the first one is still open.
        edit = TestSupport.follow(details);
        fill(edit, 2, "栽种全部完成");
        ((EditText) edit.findViewById(R.id.edt_title_update)).setText("栽种完成");
        edit.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertTrue(edit.isFinishing());
        // Only title and progress are checked; the "file" array emptied above stays as it was.
        assertEquals(Arrays.asList("栽种完成", "栽种全部完成"), Arrays.asList(s(progress("402"), "title"), s(progress("402"), "progress")));
    }

    @Test
    public void deleteProgressFromTheLongPress() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("301", "0");
        RecyclerView preparation = stage(details, 1);
        row(preparation, "项目立项").performLongClick();
        clickItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row disappears from the same list and the record from the server.
        assertEquals(new ArrayList<String>(), rows(preparation));
        assertNull(progress("401"));
    }

    @Test
    public void deletingProgressTheServerNoLongerHasKeepsTheRow() {
        TestSupport.signIn("admin", "123456");
        FragmentActivity details = details("301", "0");
        RecyclerView preparation = stage(details, 1);
        // Index 0 of the seeded array is record 401 ("项目立项"), so the server answers that the
        // progress does not exist.
        server.state().db.getAsJsonArray("progress").remove(0);
        row(preparation, "项目立项").performLongClick();
        clickItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("进度不存在", ShadowToast.getTextOfLatestToast());
        // On a failed delete the row stays in the list.
        assertEquals(Arrays.asList("项目立项 完成立项审批"), rows(preparation));
    }

    @Test
    public void progressNeedsATitleAndADescription() {
        TestSupport.signIn("admin", "123456");
        Activity upload = TestSupport.open(uploadIntent(UploadPicOtherActivity.class, "302", "2"));
        // Title index 1 is picked but the description is empty, so the submit is refused on the
        // device.
        fill(upload, 1, "");
        upload.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertEquals("内容描述和标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // The last record is still the seeded 403, so nothing was sent.
        assertEquals("403", s(last(), "id"));
    }

    @Test
    public void anExpiredTokenSendsTheProgressToSignIn() {
        TestSupport.signIn("admin", "123456");
        Activity upload = TestSupport.open(uploadIntent(UploadPicOtherActivity.class, "302", "2"));
        fill(upload, 1, "厂房开工");
        // Overwrites the stored token so the server rejects the submit.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_login", 0).edit().putString("access_token", "expired").commit();
        upload.findViewById(R.id.right_update).performClick();
        TestSupport.settle();
        assertTrue(upload.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(upload).getComponent().getClassName());
        // The submit is redirected to sign-in without storing a record.
        assertEquals("403", s(last(), "id"));
    }

    /** The extras ProjectDetailsActivity's "+" puts for a picture upload on a stage tab. */
    private static Intent uploadIntent(Class<? extends Activity> screen, String subProjectId, String stage) {
        // group "9" selects the title templates fill relies on, and the stage is passed as both
        // codetypeTag and project_stage.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("projectid", subProjectId).putExtra("tag_where", "project")
                .putExtra("tag", "1").putExtra("group", "9").putExtra("codetypeTag", stage).putExtra("project_stage", stage);
    }

    /**
     * Checks that navigation produced the same extras uploadIntent builds; "tag" and "codetypeTag"
     * are left unchecked.
     */
    private static void assertExtras(Activity upload, String subProjectId, String stage) {
        Intent intent = upload.getIntent();
        assertEquals(Arrays.asList(subProjectId, "project", "9", stage), Arrays.asList(intent.getStringExtra("projectid"),
                intent.getStringExtra("tag_where"), intent.getStringExtra("group"), intent.getStringExtra("project_stage")));
    }

    /** Picks the title at {@code titleIndex} (templates for group 9: 工作动态, then 其它) and types the description. */
    private static void fill(Activity upload, int titleIndex, String description) {
        ((Spinner) upload.findViewById(R.id.spanner_tilte)).setSelection(titleIndex);
        // Lets the spinner's selection callback run before the description is typed.
        TestSupport.settle();
        ((EditText) upload.findViewById(R.id.edt_decires_update)).setText(description);
    }

    /** Taps an item of the latest list dialog. */
    private static void clickItem(int index) {
        // Always acts on the most recent dialog, so the list dialog must be the last one shown.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        // Lets the click's effects, such as starting an activity or showing the next dialog,
        // happen before the caller continues.
        TestSupport.settle();
    }

    /**
     * Reads the server's current array on every call; an empty array makes the index -1 and the
     * get fails.
     */
    private JsonObject last() {
        JsonArray all = server.state().db.getAsJsonArray("progress");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /**
     * Linear scan by "id"; it returns the live object, or null once the record is gone.
     */
    private JsonObject progress(String id) {
        for (JsonElement e : server.state().db.getAsJsonArray("progress")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        // Throws a NullPointerException when the key is absent, because get returns null.
        return o.get(key).getAsString();
    }
}
