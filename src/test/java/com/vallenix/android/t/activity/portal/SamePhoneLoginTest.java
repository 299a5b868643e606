/*
 * Signs a teacher in by SMS code, gives her teaching info and a class on the stub server under her
 * user id, then sets a password through the edit-password screen, which hands over to the login
 * screen. There the test switches to the password page, signs in with the new password and follows
 * the app to its home screen. It checks that the session holds the same user id as the code login
 * and that the groups tab lists the class added for that id.
 */
package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;
import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GroupEndpoints;
import stubserver.StubServer;
import unnamed.UserSession;

/**
 * One account per phone: a teacher who logged in with a code sets a password on the password
 * screen, logs in again with it and finds the classes of the first login.
 */
@RunWith(RobolectricTestRunner.class)
public class SamePhoneLoginTest {

    @Test
    public void codeThenPasswordLoginShowTheSameClasses() {
        StubServer server = AppHost.server();
        PortalFlow.codeLogin("13800005601");
        // Read right after the code login so the password login below can be compared with it.
        int teacherId = UserSession.getInstance().getUser().getId();
        PortalFlow.teachingInfoOnServer(server, teacherId);
        // The server's state is changed only while holding its monitor, the same lock the report
        // fixture takes around its own changes.
        synchronized (server.state) {
            GroupEndpoints.of(server.state).add(teacherId, "初二三班", "");
        }

        Activity edit = AppHost.start(new Intent(AppHost.context(), EditPasswordActivity.class));
        // Asks for a verification code; the settle lets the request finish so sentCode can return
        // the code sent to this phone.
        AppHost.find(edit, "text_verify_code").performClick();
        AppHost.settle();
        input(edit, "input_vericode_cell").setText(AppHost.sentCode("13800005601"));
        input(edit, "input_pw_new_cell").setText("abc12345");
        input(edit, "input_pw_new_confirm_cell").setText("abc12345");
        AppHost.find(edit, "btn_submit").performClick();
        AppHost.settle();
        // The cast fails with ClassCastException if saving the password opens any screen other
        // than the login screen.
        LoginActivity login = (LoginActivity) AppHost.follow(edit);

        // The login screen shows its code page here, and text_switch_login moves it to the
        // password page.
        PortalFlow.view(login.verifyCodeFragment, "text_switch_login").performClick();
        AppHost.settle();
        PasswordLoginFragment page = login.passwordFragment;
        assertEquals("13800005601", page.getAccount());
        // The agreement icon toggles, so it is clicked only when the box is unchecked; a click on
        // a checked box would clear it.
        if (!login.checkboxChecked) {
            PortalFlow.view(page, "iv_agreements").performClick();
        }
        PortalFlow.type(page, "input_password", "abc12345");
        PortalFlow.view(page, "text_login").performClick();
        AppHost.settle();
        Activity home = AppHost.follow(login);

        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        assertEquals(teacherId, UserSession.getInstance().getUser().getId());
        AppHost.find(home, "btn_group").performClick();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(home).toString(), AppHost.visibleTexts(home).contains("初二三班"));
    }

    /**
     * Each named cell is a compound view, and the EditText is its child with id text_input, looked
     * up by name at run time so the same child id resolves inside whichever cell is passed.
     */
    private static EditText input(Activity activity, String cell) {
        return AppHost.find(activity, cell).findViewById(activity.getResources()
                .getIdentifier("text_input", "id", activity.getPackageName()));
    }
}
