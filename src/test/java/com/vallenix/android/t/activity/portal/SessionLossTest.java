/*
 * Covers two ways the server can refuse a request. The first test signs in by code and empties the
 * app's cookie store, so the server no longer has a session for the next request, which is refused
 * with 401. It then fills the user-info screen and presses next, and expects LoginActivity to
 * start with FLAG_ACTIVITY_CLEAR_TASK. The second test sets a maintenance message on the server
 * before pressing login, and expects no session and a toast with that text.
 */
package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import stubserver.StubServer;
import unnamed.CookieStoreProvider;
import unnamed.UserSession;

/**
 * Job 11: when the server no longer knows the session (the app's cookies are gone), the next
 * request is refused with 401 and the app sends the user back to login; a server down for
 * maintenance (519) shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLossTest {

    @Test
    public void refusedSessionReturnsToLogin() {
        AppHost.server();
        // A first code login ends on the user-info screen, so the returned activity is cast to it.
        UserInfoEditActivity edit = (UserInfoEditActivity) PortalFlow.codeLogin("13800005501");
        CookieStoreProvider.getInstance().removeAll();

        AppHost.find(edit, "cell_phase").performClick();
        // The phase picker is never run: its intent is taken from the shadow and a RESULT_OK
        // carrying phase and course JSON is delivered straight back.
        Intent phaseScreen = Shadows.shadowOf(edit).getNextStartedActivity();
        Shadows.shadowOf(edit).receiveResult(phaseScreen, Activity.RESULT_OK, new Intent()
                .putExtra("phase", "{\"id\":1,\"name\":\"初中\"}")
                .putExtra("course", "{\"id\":2,\"name\":\"数学\"}"));
        AppHost.find(edit, "next").performClick();
        AppHost.settle();

        Intent next = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A nonzero bitwise AND means CLEAR_TASK is set, so the refused request also cleared the
        // back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void maintenanceShowsTheServersMessage() {
        StubServer server = AppHost.server();
        LoginActivity login = PortalFlow.toLogin();
        CodeLoginFragment page = login.verifyCodeFragment;
        // The agreement must be ticked before the code page sends its login request.
        PortalFlow.view(page, "iv_agreements").performClick();
        PortalFlow.type(page, "input_mobile", "13800005502");
        PortalFlow.type(page, "input_vericode", "123456");
        // The message is cleared in the finally block, so the server answers normally again even
        // if the click throws.
        server.state.maintenance = "系统维护中，请稍后再试";
        try {
            PortalFlow.view(page, "text_login_register").performClick();
            AppHost.settle();
        } finally {
            server.state.maintenance = null;
        }

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(AppHost.shownToasts().toString(), AppHost.shownToasts().contains("系统维护中，请稍后再试"));
    }
}
