/*
 * Checks that signing in through the login screen stores the returned login, with role 3, in the
 * shared LoginStorage. The server field is built with each test instance, which also resets the
 * login singleton before the test runs.
 */
package com.elvifen.xhjzfp;

import static org.junit.Assert.assertEquals;

import com.elvifen.xhjzfp.utils.LoginStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final StubServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInStoresTheLogin() {
        TestSupport.signIn("zhangsan", "123456");
        assertEquals(3, LoginStorage.getInstance(RuntimeEnvironment.getApplication()).getLoginData().getRole_id());
    }
}
