/*
 * Helpers shared by the Robolectric tests, used in a fixed order. startServer runs while each test
 * object is built, and signIn goes through the real login screen. After any action that sends HTTP
 * or posts to the main looper, tests call settle, until or pass so the answers can arrive.
 * nextStarted, follow and open turn the intents an activity queued into built activities, while
 * texts, items and layout read what views show. settle watches the main looper and the OkGo and
 * OkHttpUtils clients as shared state.
 */
package com.elvifen.xhjzfp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import server.StubHosts;
import server.StubServer;

/** Shared test setup: the stand-in server, the main looper, started activities, visible texts. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a fresh stand-in server on a free port and points the app's *.example hosts at it. Also forgets the
     * app's singletons that hold the previous test's application context and the previous test's Rx hooks.
     */
    public static StubServer startServer() {
        // Rx hooks are global, so an earlier test's immediateIo hook would otherwise stay in
        // effect.
        RxJavaHooks.reset();
        try {
            // LoginStorage keeps a static instance that holds a context. Setting it to null by
            // reflection makes the next getInstance bind to this test's application, and a missing
            // field fails the test.
            Field instance = LoginStorage.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Port 0 is passed to StubServer.start, and the app finds the server through its base URL
        // in the xhjzfp.server system property.
        StubServer server = StubServer.start(0);
        System.setProperty("xhjzfp.server", server.baseUrl());
        StubHosts.routeImageLoaders();
        return server;
    }

    /**
     * Signs in through the app's LoginActivity, as a user would, once any stored login is cleared; waits until the app
     * stores the new login, then drops the Home start the sign-in queued so a later nextStarted() sees only the test's own.
     */
    public static void signIn(String user, String password) {
        LoginStorage storage = LoginStorage.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first means the wait below can only succeed on a token that this sign-in
        // stored.
        storage.clearLogin();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.login_bt_submit).performClick();
        // Waits on state rather than a fixed time, because the login answer arrives over HTTP.
        until(() -> !storage.getLoginData().getAccess_token().isEmpty());
        // The empty loop body is intended: each call pops one queued intent, and the loop ends
        // once both the activity queue and the application queue are empty.
        while (nextStarted(login) != null) {
        }
    }

    /** signIn with the seed users' password. */
    public static void signIn(String user) {
        signIn(user, "123456");
    }

    /** Settles until {@code done} holds (on a busy machine an answer may come after settle's quiet spell), then once more. */
    public static void until(BooleanSupplier done) {
        // At most 100 settles are run. Each settle needs at least 5 quiet polls of 30 ms, so the
        // wait lasts at least 15 s before the assertion fails, and longer if traffic keeps
        // arriving.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
        // The extra settle lets work started by the condition itself, such as a list reload,
        // finish before the caller asserts.
        settle();
    }

    /** Makes the Rx calls send their HTTP when subscribed, so a settle after an action sees their answers. */
    public static void immediateIo() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Lays {@code view} out on a tall phone screen (480 x 4000), so a list binds all its rows. */
    public static <T extends View> T layout(T view) {
        // Both measure specs are EXACTLY, so the view takes 480 by 4000 whatever its layout params
        // ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** The item rows of the laid-out list (an XRecyclerView's refresh header, headers and footer left out). */
    public static List<View> items(RecyclerView list) {
        layout(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only view types below 200000 count as item rows; types at or above it are left out
            // as the list's own header and footer rows.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() < 200000) out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Runs the main looper, letting background HTTP answer, until nothing more arrives for a while. */
    public static void settle() {
        int quiet = 0;
        // Polls every 30 ms and stops after 5 quiet polls in a row, or after 400 polls (about 12
        // s). A poll is quiet when the main looper is idle and neither HTTP client has running or
        // queued calls. Busy state is read before idling, so messages posted during a poll reset
        // the count.
        for (int i = 0; i < 400 && quiet < 5; i++) {
            sleep(30);
            boolean had = !shadowOf(Looper.getMainLooper()).isIdle() || busy(OkGo.CLIENT) || busy(OkHttpUtils.CLIENT);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = had ? 0 : quiet + 1;
        }
    }

    private static boolean busy(OkHttpClient client) {
        // Queued calls count as well as running ones, so a call still waiting for a dispatcher
        // slot keeps settle going.
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    /** Moves the main looper's clock on (delayed messages run), then settles. */
    public static void pass(long millis) {
        // Advancing the looper clock runs the delayed messages that fall within the span, such as
        // the start screen's timed Home start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The next activity that {@code from} (or the application) started, or null. */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity's own queue is checked first; the application's queue is the fallback for
        // starts made through the application context.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the activity that {@code intent} names, as the system would, and settles. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The activity class is loaded by the name in the intent's component, so the intent
            // must name an explicit component, and an unknown class fails the test.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return (T) activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the next activity {@code from} started. */
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = nextStarted(from);
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return open(intent);
    }

    /** The texts of the visible TextViews (buttons and edits included) below {@code root}. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
