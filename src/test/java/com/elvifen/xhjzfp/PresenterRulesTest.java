/*
 * Checks how presenters and loaders react to a local stub server's answers. An expired access
 * token must empty the stored login and start LoginActivity, while other failure codes must show
 * the server's message and keep the login. Successful results must reach every callback name the
 * view interfaces declare. Each test uses a bare Activity as the context and builds presenters
 * with proxy views from view(), which record into the shared calls list and args map. Answers
 * arrive asynchronously, so each test polls with until() before asserting on "Interface.method"
 * keys.
 */
package com.elvifen.xhjzfp;

import static com.elvifen.xhjzfp.TestSupport.signIn;
import static com.elvifen.xhjzfp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elvifen.xhjzfp.api.ApiCallback;
import com.elvifen.xhjzfp.api.AttentionPresenter;
import com.elvifen.xhjzfp.api.AttentionView;
import com.elvifen.xhjzfp.api.BasicHousePresenter;
import com.elvifen.xhjzfp.api.BasicView;
import com.elvifen.xhjzfp.api.BigDataPresenter;
import com.elvifen.xhjzfp.api.BigDataView;
import com.elvifen.xhjzfp.api.DictPresenter;
import com.elvifen.xhjzfp.api.FivePresenter;
import com.elvifen.xhjzfp.api.FiveView;
import com.elvifen.xhjzfp.api.FollowDialog;
import com.elvifen.xhjzfp.api.HouseSearchCallback;
import com.elvifen.xhjzfp.api.HouseSearchPresenter;
import com.elvifen.xhjzfp.api.ModifyPasswordPresenter;
import com.elvifen.xhjzfp.api.ModifyPasswordView;
import com.elvifen.xhjzfp.api.PoorListLoader;
import com.elvifen.xhjzfp.api.PoorListView;
import com.elvifen.xhjzfp.api.ProjectItemLoader;
import com.elvifen.xhjzfp.api.ProjectItemView;
import com.elvifen.xhjzfp.api.ProjectPlanPresenter;
import com.elvifen.xhjzfp.api.ProjectPlanView;
import com.elvifen.xhjzfp.api.ProjectPresenter;
import com.elvifen.xhjzfp.api.ProjectView;
import com.elvifen.xhjzfp.api.RankLoader;
import com.elvifen.xhjzfp.api.RankView;
import com.elvifen.xhjzfp.api.TemplateLoader;
import com.elvifen.xhjzfp.api.ToastView;
import com.elvifen.xhjzfp.api.TownListPresenter;
import com.elvifen.xhjzfp.api.TownListView;
import com.elvifen.xhjzfp.api.TownSearchCallback;
import com.elvifen.xhjzfp.api.TownSearchPresenter;
import com.elvifen.xhjzfp.api.UserDataLoader;
import com.elvifen.xhjzfp.api.VillageListPresenter;
import com.elvifen.xhjzfp.api.VillageListView;
import com.elvifen.xhjzfp.api.VillageProjectLoader;
import com.elvifen.xhjzfp.api.VillageProjectView;
import com.elvifen.xhjzfp.api.VillageSearchCallback;
import com.elvifen.xhjzfp.api.VillageSearchPresenter;
import com.elvifen.xhjzfp.api.VillageView;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.TemplataBean;
import com.elvifen.xhjzfp.javabean.TowngetOneBean;
import com.elvifen.xhjzfp.supportpoor.LoginActivity;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * The presenters' branches (an expired login vs the server's other codes) and the joins where a loader's call must
 * reach the name its screens implement. Views are recording stand-ins: each call is kept as "View.method".
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterRulesTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, and
     * tearDown stops it.
     */
    private final StubServer server = TestSupport.startServer();
    /**
     * Every recorded call in order, as "SimpleName.method". Repeats are kept, so containsAll
     * checks whether a callback ran, not how often.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The first argument of the latest call under each "SimpleName.method" key. A later call of
     * the same method overwrites it, and a call without arguments stores null.
     */
    private final Map<String, Object> args = new HashMap<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredLoginIsClearedAndLoginOpens() {
        // A plain Activity is enough: the presenters only need a context to show toasts and to
        // start LoginActivity from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambdas delay each request, so the loop can store the expired login before every one
        // runs. FollowDialog gets a consumer that ignores its result, because only the effect on
        // the login is checked here.
        List<Runnable> requests = Arrays.asList(
                () -> new BigDataPresenter(view(BigDataView.class), screen).loadTownInfo("511722101"),
                () -> new BigDataPresenter(view(VillageView.class), screen).loadVillage("511722101001"),
                () -> new TownListPresenter(screen, view(TownListView.class)).loadTownList(1),
                () -> new VillageListPresenter(screen, view(VillageListView.class)).loadVillages(1, ""),
                () -> new AttentionPresenter(screen, view(AttentionView.class)).getAttentionList(1),
                () -> new FivePresenter(screen, view(FiveView.class)).loadList(1, "511722101001"),
                () -> new BasicHousePresenter(screen, view(BasicView.class)).loadBasicList("511722", "1", "1", 1),
                () -> new ProjectPresenter(screen, view(ProjectView.class)).loadProjects(1, "1", "", ""),
                () -> new ProjectPlanPresenter(screen, view(ProjectPlanView.class)).loadPlanList("301", "2", 1),
                () -> new DictPresenter(screen, view(DictPresenter.DictCallback.class)).loadDict(""),
                () -> new TownSearchPresenter(screen, view(TownSearchCallback.class)).searchTowns("东"),
                () -> new VillageSearchPresenter(screen, view(VillageSearchCallback.class)).searchVillages("红", ""),
                () -> new HouseSearchPresenter(screen, view(HouseSearchCallback.class)).searchHouses("511722101001", "王"),
                () -> new ModifyPasswordPresenter(screen, view(ModifyPasswordView.class)).modifyPassword("123456", "654321", "654321"),
                () -> new FollowDialog(screen, result -> { }).follow("1", "511722101"),
                () -> new RankLoader(screen, view(RankView.class)).loadRank("2", 1),
                () -> new UserDataLoader(screen, view(ToastView.class)).loadUserInfo(),
                () -> new PoorListLoader(screen, view(PoorListView.class)).loadPoorList("511722101001", 1, ""));
        // Per request: store the "expired" token, send the request, wait until the stored name is
        // empty, then expect exactly one LoginActivity start. started() drains the queue of
        // started activities, so each pass sees only its own start, and the index i in the
        // messages names the request that failed.
        for (int i = 0; i < requests.size(); i++) {
            storeLogin("expired");
            requests.get(i).run();
            // The answer is handled asynchronously, so the check has to wait for the login to be
            // cleared.
            until(() -> storedName().isEmpty());
            assertEquals("request " + i, "", storedName());
            assertEquals("request " + i, Collections.singletonList(LoginActivity.class.getName()), started(screen));
        }
        assertTrue(screen.isFinishing()); // the poor list also closes its screen
    }

    @Test
    public void otherCodesShowTheServersMessageAndKeepTheLogin() {
        // A valid login named 管理员. The end of the test checks that this name survives all three
        // failures.
        signIn("admin");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears earlier toasts, so the wait below can only end on a toast raised by this request.
        ShadowToast.reset();
        // An unknown town code must produce the server's message as a toast instead of a redirect
        // to sign-in.
        new BigDataPresenter(view(BigDataView.class), screen).loadTownInfo("000");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("乡镇不存在", ShadowToast.getTextOfLatestToast());
        List<String> results = new ArrayList<>();
        // FollowDialog passes its result text to the consumer, so results collects the server's
        // message for the unknown target.
        new FollowDialog(screen, results::add).follow("1", "000");
        until(() -> !results.isEmpty());
        assertEquals("[关注对象不存在]", results.toString());
        // A wrong old password: the test waits for onFailure, then reads the text that showToast
        // received as its first argument.
        new ModifyPasswordPresenter(screen, view(ModifyPasswordView.class)).modifyPassword("654321", "abcdef", "abcdef");
        until(() -> calls.contains("ModifyPasswordView.onFailure"));
        assertEquals("原密码错误", args.get("ModifyPasswordView.showToast"));
        assertEquals("管理员", storedName());
        // No activity was started and the screen is still open: other codes never send the user to
        // sign in.
        assertEquals(Collections.emptyList(), started(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void oneResultReachesEachImplementersOwnName() {
        signIn("admin");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Four loaders run at once. The expected names include several per interface, because one
        // result must reach every alternative method the interface declares. Default methods run
        // through the proxy and are recorded too.
        new TemplateLoader(view(ApiCallback.class), screen).loadTemplates("1", "1");
        new BasicHousePresenter(screen, view(BasicView.class)).loadBasicList("511722", "1", "1", 1);
        new BigDataPresenter(view(BigDataView.class), screen).loadTownInfo("511722101");
        new DictPresenter(screen, view(DictPresenter.DictCallback.class)).loadDict("");
        List<String> names = Arrays.asList("ApiCallback.onTemplateLoaded", "ApiCallback.onTemplatesLoaded",
                "ApiCallback.showTemplates", "ApiCallback.onTemplateData", "BasicView.showDataList", "BasicView.showBasicList",
                "BigDataView.showData", "DictCallback.onDictLoaded", "DictCallback.onLvyouTypesLoaded");
        until(() -> calls.containsAll(names));
        // The same check as the wait, with the recorded calls as its message, so a failure shows
        // which callbacks did arrive.
        assertTrue(calls.toString(), calls.containsAll(names));
        // These casts read the bean each callback received as its first argument, proving that
        // real data arrived and not just the call.
        assertEquals("[县情概况, 扶贫政策]", ((TemplataBean.DataBean) args.get("ApiCallback.onTemplateData")).getTemplate().toString());
        assertEquals("示例东镇", ((TowngetOneBean) args.get("BigDataView.showData")).getData().getInfo().getName());
        assertFalse(((List<?>) args.get("BasicView.showBasicList")).isEmpty());
    }

    @Test
    public void listLoadersReachTheirScreensOwnNames() {
        signIn("admin");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Each list loader must call its own screen's list methods, and the loading-state
        // callbacks must fire too.
        new PoorListLoader(screen, view(PoorListView.class)).loadPoorList("511722101001", 1, "");
        new RankLoader(screen, view(RankView.class)).loadRank("2", 1);
        new ProjectItemLoader(view(ProjectItemView.class), screen).loadProjectItems("7", 1, "");
        new VillageProjectLoader(view(VillageProjectView.class), screen).loadVillageProjects("31", 1, "");
        List<String> lists = Arrays.asList("PoorListView.onHousesLoaded", "PoorListView.showMoreHouses",
                "RankView.showRankList", "ProjectItemView.onProjectListLoaded", "VillageProjectView.showProjects");
        until(() -> calls.containsAll(lists));
        assertTrue(calls.toString(), calls.containsAll(lists) && calls.containsAll(Arrays.asList("RankView.showLoading",
                "RankView.showContent", "ProjectItemView.onLoadStart", "ProjectItemView.onLoadFinish", "ProjectItemView.showContent",
                "VillageProjectView.showLoading", "VillageProjectView.hideLoading", "VillageProjectView.onRequestFinish")));
        // The first argument of each list callback must be a non-empty list.
        for (String name : lists) {
            assertFalse(name, ((List<?>) args.get(name)).isEmpty());
        }
    }

    @Test
    public void failedProjectListsEndTheirLoading() {
        // There is no signIn here. storeLogin alone sets the token for the failing first round.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        storeLogin("expired"); // 203 is one of the other codes for these two loaders
        new ProjectItemLoader(view(ProjectItemView.class), screen).loadProjectItems("7", 1, "");
        new VillageProjectLoader(view(VillageProjectView.class), screen).loadVillageProjects("31", 1, "");
        // Even on a failure code, both loaders must end their loading state.
        until(() -> calls.containsAll(Arrays.asList("ProjectItemView.onLoadFinish", "VillageProjectView.hideLoading")));
        // Clearing the record means the next wait only sees callbacks from the round against the
        // unreachable address.
        calls.clear();
        // With nothing listening on that port the request fails at the network level, so both the
        // end of loading and the network-error callbacks must fire.
        System.setProperty("xhjzfp.server", "http://127.0.0.1:1"); // no server there
        new ProjectItemLoader(view(ProjectItemView.class), screen).loadProjectItems("7", 1, "");
        new VillageProjectLoader(view(VillageProjectView.class), screen).loadVillageProjects("31", 1, "");
        until(() -> calls.containsAll(Arrays.asList("ProjectItemView.onLoadFinish", "ProjectItemView.onNetworkError",
                "VillageProjectView.hideLoading", "VillageProjectView.showNetworkError")));
    }

    /** A view that records each call (and its first argument) and runs the interface's own default bodies. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // A dynamic proxy that implements only the given interface and shares the test's calls and
        // args.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            // equals, hashCode and toString are answered here and are not recorded: equals
            // compares identity, hashCode is 0, toString is the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            // The key uses the interface's simple name, so a nested type such as
            // DictPresenter.DictCallback is recorded as "DictCallback.method".
            calls.add(type.getSimpleName() + "." + method.getName());
            args.put(type.getSimpleName() + "." + method.getName(), a == null ? null : a[0]);
            // A default method runs its own body through the proxy, so any method it forwards to
            // is recorded as well. Abstract methods return null.
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, a) : null;
        });
    }

    /**
     * Saves a login parsed from JSON with user_id "1", the name 管理员, role_id 1 and the given
     * token. This lets a test set a token the stub rejects without signing in.
     */
    private static void storeLogin(String token) {
        LoginStorage.getInstance(RuntimeEnvironment.getApplication()).saveLogin(new Gson().fromJson("{\"data\":{\"user_id\":\"1\","
                + "\"access_token\":\"" + token + "\",\"name\":\"管理员\",\"role_id\":1}}", LoginBean.class));
    }

    private static String storedName() {
        // The name read back from storage. The expiry test expects "" once the presenter has
        // cleared the login.
        return LoginStorage.getInstance(RuntimeEnvironment.getApplication()).getLoginData().getName();
    }

    /** The class names of the activities started since the last look. */
    private static List<String> started(Activity from) {
        List<String> out = new ArrayList<>();
        // Takes started intents until nextStarted returns null, which empties the queue for the
        // next look.
        for (Intent intent = TestSupport.nextStarted(from); intent != null; intent = TestSupport.nextStarted(from)) {
            out.add(intent.getComponent().getClassName());
        }
        return out;
    }
}
