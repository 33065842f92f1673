/*
 * Drives the launch chain of screens. The splash activity finishes at once and starts the start
 * screen, which opens Home only after a delay; pressing back there cancels that pending Home. Time
 * is moved on with TestSupport.pass on the main looper's clock, and started intents are read from
 * the activity's queue or the application's queue.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvifen.xhjzfp.supportpoor.HomeActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.supportpoor.SplashActivity;
import com.elvifen.xhjzfp.supportpoor.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensStartThenHomeWithTheServersBanner() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        StartActivity start = TestSupport.follow(splash);
        // Nothing is started yet, because the Home start waits on the looper clock; only after
        // 2500 ms have passed can it be followed.
        assertEquals(null, TestSupport.nextStarted(start));
        TestSupport.pass(2500);
        HomeActivity home = TestSupport.follow(start);
        assertTrue(start.isFinishing());
        assertEquals("示例县精准扶贫", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
    }

    @Test
    public void backOnTheStartScreenOpensNoHomeLater() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, TestSupport.nextStarted(splash)).setup();
        // Back and then the full teardown both happen before the delay runs out, so afterwards no
        // start may be queued from the screen or from the application.
        start.get().onBackPressed();
        start.pause().stop().destroy();
        TestSupport.pass(2500);
        assertNull(TestSupport.nextStarted(start.get()));
    }
}
