/*
 * Opens the app at its launcher activity and follows each started activity, one screen per pass. A
 * pass opens the screen, lets 5 s of clock pass, prints it, then takes the intent it started. The
 * walk ends after ten screens, when nothing more is started, or when the next intent has no
 * component. Native graphics mode lets save() draw the last screen into a real bitmap.
 */
package com.elvifen.xhjzfp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start example: runs the app from its launcher activity against the stand-in server, follows each started
 * activity until the app rests, prints every screen's class and visible texts and saves the last one as a PNG
 * under target/screens/. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Asks the package manager for this package's MAIN/LAUNCHER activities and takes the
            // first. get(0) throws if none is declared.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            // setClassName turns the implicit launcher intent into an explicit one that
            // TestSupport.open can build.
            Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity screen = null;
            // Ten passes bound the walk, so screens that start each other in a cycle still let the
            // test end.
            for (int i = 0; i < 10 && intent != null; i++) {
                screen = TestSupport.open(intent);
                TestSupport.pass(5000);
                View root = screen.getWindow().getDecorView();
                System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
                System.out.println("   " + TestSupport.texts(root));
                intent = TestSupport.nextStarted(screen);
                // An intent without a component is implicit, such as a dial or browser intent, so
                // the walk stops there instead of trying to open it.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("   leaves the app: " + intent);
                    intent = null;
                }
            }
            // screen is the last activity opened; the loop always runs at least once, because the
            // launcher intent is non-null.
            save(screen);
        } finally {
            server.stop();
        }
    }

    private static void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // A view that was never laid out has width 0, which createBitmap rejects, so 480 by 800 is
        // used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; it is false when the directory already exists.
        dir.mkdirs();
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
