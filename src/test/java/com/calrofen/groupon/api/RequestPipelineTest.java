/*
 * Drives logins and other requests against the Harness's backend and records every
 * ResponseListener result in one shared list. Each test waits on that list with Harness.waitFor,
 * which idles the main looper until a result has been posted, then takes results from its front.
 * The cases are a good and a refused login, a parser that throws, an unreachable server, a missing
 * login and a token replaced by a second login.
 */
package com.calrofen.groupon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.LoginRequester;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;
import com.calrofen.groupon.db.helper.UserDaoHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** A request through NetTask, RequestDispatcher and the HTTP library, and the codes the app reacts to. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    @Rule
    public Harness app = new Harness();

    private final List<ResponseListener.ResponseResult> results = new ArrayList<>();

    /**
     * ANDed on each callback, so a single callback off the main looper leaves it false for the
     * rest of the test.
     */
    private boolean allOnMainThread = true;

    private final ResponseListener listener = result -> {
        allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
        results.add(result);
    };

    /**
     * Takes the first result off the list, leaving it empty for the next call; the last argument
     * is passed as an empty string.
     */
    private ResponseListener.ResponseResult login(String phone, String password) {
        LoginRequester.loginByPassword(listener, phone, password, "");
        Harness.waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void answersAndRefusalsReachTheListenerOnTheMainThread() {
        ResponseListener.ResponseResult ok = login("13800000001", "123456");
        assertEquals(0, ok.code);
        assertEquals(4102, ok.taskId);
        assertFalse(((UserInfo) ok.data).token.isEmpty());

        // The same phone with a wrong password still arrives as a result, carrying code 1002 and
        // the server's message rather than a thrown error.
        ResponseListener.ResponseResult refused = login("13800000001", "wrong-password");
        assertEquals(1002, refused.code);
        assertEquals("手机号或密码错误", refused.message);
        assertTrue(allOnMainThread);

        // a reply whose parser throws still comes back, as a failure, on the main thread
        com.calrofen.groupon.common.xutils.http.RequestParams params = new com.calrofen.groupon.common.xutils.http.RequestParams();
        params.c("_c", "zz");
        params.c("_a", "getCity");
        // Task id 21 with a parser that always throws; the test expects the dispatcher to turn
        // this into a result with code -1, still delivered on the main looper.
        RequestDispatcher.getInstance().dispatch(new NetTask(21, ApiConfig.apiPath, params, listener, (response, task) -> {
            throw new IllegalStateException("unparsable");
        }));
        Harness.waitFor(() -> !results.isEmpty());
        assertEquals(-1, results.get(0).code);
        assertTrue(allOnMainThread);
    }

    @Test
    public void aServerThatCannotBeReachedGivesTheNetworkCode() throws Exception {
        int closedPort;
        // The socket is closed when the try block ends, so the port was just free and nothing
        // listens on it when the login connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the current row is rewritten, and initAddresses then rebuilds the request paths
        // from it.
        for (Object row : ApiDaoHelper.getInstance().findAll()) {
            ApiAddressBean bean = (ApiAddressBean) row;
            if (bean.getIsCurrentNow()) {
                bean.setUrl("http://127.0.0.1:" + closedPort + "/");
                ApiDaoHelper.getInstance().update(bean);
            }
        }
        ApiConfig.initAddresses();

        assertEquals(1048577, login("13800000001", "123456").code);
    }

    @Test
    public void notLoggedInOpensLoginAndLoggedInElsewhereLogsOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity the start opened, so the next getNextStartedActivity returns the
        // one opened by refreshAttention.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the guide and anything else the start opened
        }
        // With no session stored, the test expects a toast and a started LoginActivity.
        UserAttentionManager.getInstance().refreshAttention(main);
        Harness.waitFor(() -> ShadowToast.showedToast("您没有登录,请登录"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Logged in here, then the same user logs in on another device: this token is replaced.
        UserInfo user = (UserInfo) login("13800000002", "123456").data;
        // Token, user id, user info and the user row are all stored so that the app counts as
        // logged in with the first token.
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.setToken(user.token);
        session.setUserId(user.uid);
        UserManager.getInstance().setUserInfo(user);
        UserDaoHelper.getInstance().insert(user);
        login("13800000002", "123456");

        // The request carries the replaced token; code 2015 is expected to clear the session and
        // empty the user table.
        UserAttentionManager.getInstance().refreshAttention(listener);
        Harness.waitFor(() -> !results.isEmpty());
        assertEquals(2015, results.get(0).code);
        assertFalse(session.isLogin());
        assertTrue(UserDaoHelper.getInstance().isEmpty());
    }
}
