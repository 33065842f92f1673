/*
 * Checks the storage rules the screens depend on by calling the app's storage classes directly,
 * without going through any screen. It covers the login kept by LoginStorage and what clearing it
 * leaves behind, and the follow table's replace-by-key and delete-by-value behaviour. It also
 * covers LocalDao emptying both the search history table and the cached profile preferences,
 * DiskCache's entry count and total size limits, and how JsonResponseParser maps answer codes. The
 * server is started per instance so that the login singleton reset and the server property happen
 * before each test.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvifen.xhjzfp.dao.DaoMaster;
import com.elvifen.xhjzfp.dao.FollowDao;
import com.elvifen.xhjzfp.dao.LocalDao;
import com.elvifen.xhjzfp.dao.SearchHistoryBeanDao;
import com.elvifen.xhjzfp.entity.FollowBean;
import com.elvifen.xhjzfp.entity.SearchHistory;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.UserInfoBean;
import com.elvifen.xhjzfp.utils.DiskCache;
import com.elvifen.xhjzfp.utils.JsonResponseParser;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.elvifen.xhjzfp.utils.ObjectPreferences;
import com.google.gson.Gson;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StubServer;

/** The rules the screens rest on: the stored login, the local follow/search tables, the disk cache and the answer codes. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    private final StubServer server = TestSupport.startServer();
    /**
     * Read at construction, after the server field above has already reset the login singleton, so
     * storage built from it binds to this test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStorageKeepsTheLoginUntilCleared() {
        LoginStorage.getInstance(app).saveLogin(new Gson().fromJson("{\"data\":{\"user_id\":\"3\",\"access_token\":\"t1\","
                + "\"name\":\"李四\",\"position\":\"村支书\",\"mobile\":\"138\",\"role_id\":4,\"remark\":\"r\"}}", LoginBean.class));
        // A new LoginStorage, not the singleton, reads the same values back, so the login outlives
        // the object that saved it.
        LoginBean.DataBean kept = new LoginStorage(app).getUserData();
        assertEquals("3|t1|李四|村支书|138|4|r", kept.getUser_id() + "|" + kept.getAccess_token() + "|" + kept.getName() + "|"
                + kept.getPosition() + "|" + kept.getMobile() + "|" + kept.getRole_id() + "|" + kept.getRemark());
        assertEquals("t1", LoginStorage.getInstance(app).getLoginData().getAccess_token());

        LoginStorage.getInstance(app).clearLogin();
        LoginBean.DataBean cleared = LoginStorage.getInstance(app).getLoginData();
        // After clearing, the login is not null: the name and token read as empty strings and the
        // role reads as 5.
        assertEquals("||5", cleared.getName() + "|" + cleared.getAccess_token() + "|" + cleared.getRole_id());
    }

    @Test
    public void followDaoStoresReplacesDeletesByCodeAndClears() {
        FollowDao dao = FollowDao.getInstance(app);
        dao.insert(new FollowBean(511722101L, "511722101", "1"));
        dao.insert(new FollowBean(511722101001L, "511722101001", "2"));
        // The same key is inserted again without an error, and the count stays at 2, so a second
        // insert with an existing key replaces the row.
        dao.insert(new FollowBean(511722101001L, "511722101001", "2"));
        assertEquals(2, dao.loadAll().size());
        // the detail screens delete with a new bean built from the same code, not the loaded one
        dao.delete(new FollowBean(511722101L, "511722101", "1"));
        assertEquals("511722101001", FollowDao.getInstance(app).getAll().get(0).getObject_code());
        assertEquals(1, dao.getAll().size());
        dao.clearAll();
        assertEquals(0, dao.loadAll().size());
    }

    @Test
    public void localDaoClearsTheSearchHistoryAndTheCachedProfile() {
        // the households' search writes its history through its own session, as SearchViewActivity does
        SearchHistoryBeanDao history = new DaoMaster(new DaoMaster.OpenHelper(app, "xhjzfp.db").getWritableDb())
                .newSession().getSearchHistoryBeanDao();
        history.insert(new SearchHistory(null, "王大山"));
        new ObjectPreferences(app, "userdata").putObject("userinfo", new Gson().fromJson("{\"name\":\"管理员\"}", UserInfoBean.class));

        // One call on LocalDao must empty a table that was written through a different session,
        // and must also remove the stored profile object.
        LocalDao.getInstance(app).clearAll();
        assertEquals(0, history.queryBuilder().list().size());
        assertNull(new ObjectPreferences(app, "userdata").getObject("userinfo", UserInfoBean.class));
    }

    @Test
    public void diskCacheKeepsItsCountAndSizeLimits() throws Exception {
        File dir = new File(app.getCacheDir(), "two");
        DiskCache cache = DiskCache.getInstance(dir, 1000, 2);
        Thread.sleep(200); // its scan of the (empty) folder runs first
        assertNull(cache.getAsString("missing"));
        Thread.sleep(20); // each step below a later time than the one before
        // Trace with a count limit of 2: "a" is written twice but stays one entry, "b" makes two
        // entries, and removing "a" leaves one. Then "c" makes two and "d" pushes the count over,
        // so the least recent entry, "b", is dropped. The sleeps give each group a later
        // timestamp, so "oldest" is unambiguous.
        cache.put("a", "1");
        cache.put("a", "2"); // one file, counted once
        cache.put("b", "3");
        assertTrue(cache.remove("a"));
        Thread.sleep(20);
        cache.put("c", "4");
        cache.put("d", "5"); // the oldest left, b, goes
        assertEquals(2, dir.list().length);
        assertNull(cache.getAsString("b"));
        assertEquals("45", cache.getAsString("c") + cache.getAsString("d"));

        // The size limit of 10 is smaller than the single 20-character value. The put runs on a
        // daemon thread, and the test requires only that it returns within 5 seconds.
        DiskCache small = DiskCache.getInstance(new File(app.getCacheDir(), "small"), 10, Integer.MAX_VALUE);
        Thread put = new Thread(() -> small.put("big", "twenty characters..."));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse(put.isAlive());
    }

    @Test
    public void parserPassesKnownCodesAndTurnsOthersToZero() throws JSONException {
        // Codes 100 and 201 to 204 come back unchanged as strings.
        for (String code : new String[]{"100", "201", "202", "203", "204"}) {
            assertEquals(code, JsonResponseParser.parseResultCode("{\"code\":\"" + code + "\",\"message\":\"m\"}"));
        }
        // Any other code, here 200 or an empty string, becomes "0". A numeric 100 is read as the
        // string "100". A missing code key, a top-level array and non-JSON text each throw
        // JSONException.
        assertEquals("0", JsonResponseParser.parseResultCode("{\"code\":\"200\"}"));
        assertEquals("0", JsonResponseParser.parseResultCode("{\"code\":\"\"}"));
        assertEquals("100", JsonResponseParser.parseResultCode("{\"code\":100}"));
        assertThrows(JSONException.class, () -> JsonResponseParser.parseResultCode("{\"message\":\"m\"}"));
        assertThrows(JSONException.class, () -> JsonResponseParser.parseResultCode("[]"));
        assertThrows(JSONException.class, () -> JsonResponseParser.parseResultCode("<html>"));
    }
}
