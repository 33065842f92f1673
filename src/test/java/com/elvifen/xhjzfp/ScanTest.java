/*
 * Drives the QR scanning flow under Robolectric against a stub server. A signed-in user reaches
 * ScanActivity in one of two ways: from HomeActivity's scan button after the camera-permission
 * round trip, or by building the activity directly. Each test feeds decoded text to handleResult
 * through scan() and checks the next started Intent or the latest toast. Only the accepted hosts
 * with a town, village or house path open a detail screen, and the signed-in account decides
 * whether a town may be opened.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.PoorListDetailActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.ScanActivity;
import com.elvifen.xhjzfp.supportpoor.TownDetailActivity;
import com.elvifen.xhjzfp.supportpoor.VillgeDetailActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * JUnit makes a new instance for every test, so each test starts its own server here and stops
     * it in tearDown.
     */
    private final StubServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        TestSupport.immediateIo();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scanningATownCodeFromHomeOpensTheTown() {
        signIn("admin");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        home.findViewById(R.id.img_homescanview).performClick();
        // The request code 9527 checked here must be the same one passed back in
        // onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(9527, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        TestSupport.grant(Manifest.permission.CAMERA);
        // Robolectric only records the permission request, so the test delivers the result
        // callback itself, with the same code and a granted result.
        home.onRequestPermissionsResult(9527, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        ScanActivity scan = TestSupport.follow(home);

        // The town id 511722101 comes back as the towncode extra, and scanTag is "yes" on every
        // screen opened from a scan.
        Intent town = scan("http://scan-one.example/town?id=511722101", scan);
        assertEquals(TownDetailActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("511722101", town.getStringExtra("towncode"));
        assertEquals("yes", town.getStringExtra("scanTag"));
        // The title is what the stub server returns for that code.
        Activity detail = TestSupport.open(town);
        assertEquals("示例东镇", ((TextView) detail.findViewById(R.id.tv_namesetting)).getText().toString());
    }

    @Test
    public void aDeniedCameraOpensNoScanner() {
        signIn("admin");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        home.findViewById(R.id.img_homescanview).performClick();
        // Here the permission is never granted, and the callback reports a denial.
        home.onRequestPermissionsResult(9527, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("已被拒绝获取相机权限", ShadowToast.getTextOfLatestToast());
        // Drains every started intent. A null component is mapped to an empty string so that
        // implicit intents do not throw.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(ScanActivity.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }

    @Test
    public void aVillageOfficerOpensVillagesAndHouseholdsButNotTowns() {
        signIn("lisi");
        // Built directly, without HomeActivity and the permission step.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The scan-two host is accepted too, but this account may not open a town: nothing starts,
        // and a toast appears.
        assertNull(scan("http://scan-two.example/town?id=511722101", scan));
        assertEquals("权限不够，无法查看", ShadowToast.getTextOfLatestToast());

        // Codes nest by appending three digits: town 511722101, village 511722101001, household
        // 511722101001001. The village code is sent as the code extra.
        Intent village = scan("http://scan-two.example/village?id=511722101001", scan);
        assertEquals(VillgeDetailActivity.class.getName(), village.getComponent().getClassName());
        assertEquals("511722101001", village.getStringExtra("code"));
        assertEquals("yes", village.getStringExtra("scanTag"));
        assertEquals("红星村", ((TextView) TestSupport.open(village).findViewById(R.id.tv_namesetting)).getText().toString());

        Intent house = scan("http://scan-one.example/house?id=511722101001001", scan);
        assertEquals(PoorListDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("511722101001001", house.getStringExtra("housecode"));
        assertEquals("yes", house.getStringExtra("scanTag"));
    }

    @Test
    public void otherCodesOnlyShowTheHint() {
        signIn("admin");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // An unknown host is rejected even with a valid town path.
        assertNull(scan("http://other.example/town?id=511722101", scan));
        assertEquals("请扫描精准扶贫云平台专属二维码", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next assertion cannot pass on it.
        ShadowToast.reset();
        // A known host with an unknown path gets the same hint.
        assertNull(scan("http://scan-one.example/project?id=7", scan));
        assertEquals("请扫描精准扶贫云平台专属二维码", ShadowToast.getTextOfLatestToast());
    }

    /** Hands the scanner a decoded QR text, as the camera would; returns the screen it started, if any. */
    private static Intent scan(String text, ScanActivity scan) {
        // Raw bytes and result points are null, because only the text and format are given.
        scan.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        TestSupport.settle();
        // Returns null if nothing started. Reading the intent also removes it, so each call sees
        // only this scan's screen.
        return shadowOf(scan).getNextStartedActivity();
    }
}
