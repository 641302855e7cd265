/*
 * Checks jobs of the user tab with UserTab as the driver: UserTab.open() supplies the tab's
 * fragment and host activity, and click() returns the intent a row records. The share test polls
 * UserFragment's private shareInfo field through reflection until it is set. It then opens the
 * share sheet and posts by SMS through the share service directly, checking the posted text
 * against the backend's base URL. The login tests click gated rows while logged out, then follow
 * one row through LoginActivity and PhoneLoginActivity, expecting the tab to open
 * MessageCenterActivity once login succeeds.
 */
package com.calrofen.groupon.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.PhoneLoginActivity;
import com.calrofen.groupon.core.user.msg.MessageCenterActivity;
import com.calrofen.groupon.ui.CustomInputBar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user tab's jobs that need no screen of their own: sharing the app and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class UserFeaturesTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void shareRowOpensTheShareSheetWithTheServersShareInfo() throws Exception {
        UserTab tab = UserTab.open();
        java.lang.reflect.Field shareInfo = UserFragment.class.getDeclaredField("shareInfo");
        shareInfo.setAccessible(true);
        // The reflective read throws a checked exception, which cannot leave the lambda; it is
        // rethrown as an AssertionError so the test fails.
        Harness.waitFor(() -> {
            try {
                return shareInfo.get(tab.fragment) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tab.click(R.id.user_item_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is recognised by one of its share icons.
        assertNotNull(sheet.findViewById(R.id.iv_user_share_xinlang));

        // A one-element array lets the anonymous listener hand its result to the waitFor lambda,
        // which can only capture effectively final locals.
        final n[] posted = new n[1];
        UMServiceFactory.getUMSocialService("com.umeng.share").a(tab.main, SHARE_MEDIA.SMS,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void a() {
                    }

                    // Only this callback records the posted entity; the other a() does nothing.
                    @Override
                    public void a(int status, n entity) {
                        posted[0] = entity;
                    }
                });
        Harness.waitFor(() -> posted[0] != null);
        // The content is a fixed sentence, a space, the backend's base URL and "agreement.html".
        assertEquals("一起发现身边的好店。 " + app.backend.baseUrl() + "agreement.html", posted[0].content);
    }

    @Test
    public void loggedOutRowsAskForLoginFirst() {
        UserTab tab = UserTab.open();
        // Each of these eight rows must, while logged out, open LoginActivity and show the same
        // toast; the latest toast is read after each click.
        int[] gated = {R.id.user_item_my_msg, R.id.user_item_my_integrate, R.id.user_item_my_collect, R.id.id_user_album,
                R.id.id_user_find_friends, R.id.id_user_attention, R.id.id_user_fans, R.id.user_item_signin};
        for (int id : gated) {
            Intent next = tab.click(id);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("您没有登录,请登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loggingInFromAGatedRowOpensTheRowsScreen() {
        // Login needs the chat service bound, as SignIn.as does before logging in.
        SignIn.chatServiceBinds();
        UserTab tab = UserTab.open();
        LoginActivity login = UserTab.start(LoginActivity.class, tab.click(R.id.user_item_my_msg));
        login.findViewById(R.id.tv_to_phone_login).performClick();
        Harness.waitFor(() -> true);
        PhoneLoginActivity phoneLogin = UserTab.start(PhoneLoginActivity.class, shadowOf(login).getNextStartedActivity());
        ((CustomInputBar) phoneLogin.findViewById(R.id.login_input_username)).setText("13800000001");
        ((CustomInputBar) phoneLogin.findViewById(R.id.login_input_pwd)).setText("123456");
        phoneLogin.findViewById(R.id.login_submit).performClick();
        // peek leaves the intent in place so the next line can pop it; the tab's host opens the
        // screen of the row first clicked.
        Harness.waitFor(() -> shadowOf(tab.main).peekNextStartedActivity() != null);
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(tab.main).getNextStartedActivity().getComponent().getClassName());
    }
}
