package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.UserSession;

/**
 * Jobs 2, 3 and 5: on the code login page an SMS code is requested (a bad number is refused by the
 * page itself), the button counts down and offers to send again; logging in with the code
 * registers an unknown number on the fly, stores the account and login type, loads the profile,
 * and a teacher without teaching info goes on to complete it.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    @Test
    public void requestCodeCountsDownAndBadNumberIsRefused() {
        StubServer server = AppHost.server();
        LoginActivity login = PortalFlow.toLogin();
        CodeLoginFragment page = login.verifyCodeFragment;
        PortalFlow.view(page, "iv_agreements").performClick();
        int sent = PortalFlow.smsRequests(server);

        PortalFlow.type(page, "input_mobile", "12345");
        page.resendButton.performClick();
        AppHost.settle();
        assertEquals(sent, PortalFlow.smsRequests(server));

        PortalFlow.type(page, "input_mobile", "13800005001");
        page.resendButton.performClick();
        AppHost.settle();
        assertEquals(sent + 1, PortalFlow.smsRequests(server));
        assertEquals("请等待(60)", page.resendButton.getText().toString());
        assertFalse(page.resendButton.isEnabled());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", page.resendButton.getText().toString());
        assertTrue(page.resendButton.isEnabled());
    }

    @Test
    public void loginWithCodeRegistersStoresAccountAndAsksForProfile() {
        StubServer server = AppHost.server();
        LoginActivity login = PortalFlow.toLogin();
        CodeLoginFragment page = login.verifyCodeFragment;
        PortalFlow.view(page, "iv_agreements").performClick();
        PortalFlow.type(page, "input_mobile", "13800005002");
        page.resendButton.performClick();
        AppHost.settle();
        PortalFlow.type(page, "input_vericode", AppHost.sentCode("13800005002"));
        PortalFlow.view(page, "text_login_register").performClick();
        AppHost.settle();
        Activity next = AppHost.follow(login);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertNotNull(PortalFlow.account(server, UserSession.getInstance().getUser().getId()));
        assertEquals("13800005002", UserSession.getInstance().getAccount());
        assertEquals(0, UniPrefStore.getInstance().getCommonPrefs().getInt("user.login.type", -1));
        // The new teacher has no teaching info yet (404), so the profile is to be completed.
        assertTrue(next.getClass().getName(), next instanceof UserInfoEditActivity);
    }
}
