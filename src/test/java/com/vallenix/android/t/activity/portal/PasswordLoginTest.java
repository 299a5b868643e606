package com.vallenix.android.t.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.input.RichInputCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import unnamed.PrefTable;
import unnamed.UserSession;

/**
 * Job 4: the password page. Switching pages carries the number over; the agreement box is one for
 * both pages; logging in with account and the password set for it stores the login type and the
 * encrypted password, which the login screen offers and sends again. A stored password that the
 * server refuses (400) leaves the user on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void switchPagesAndLoginWithPassword() {
        PortalFlow.freshInstall();
        AppHost.setPassword("13800005101", "abc12345");
        LoginActivity login = PortalFlow.toLogin();
        PortalFlow.type(login.verifyCodeFragment, "input_mobile", "13800005101");
        PortalFlow.view(login.verifyCodeFragment, "text_switch_login").performClick();
        AppHost.settle();
        assertEquals(LoginPagerAdapter.PageType.PASSWORD.ordinal(), LoginActivity.getViewPager(login).getCurrentItem());
        PasswordLoginFragment page = login.passwordFragment;
        assertEquals("13800005101", page.getAccount());

        PortalFlow.view(page, "iv_agreements").performClick();
        assertTrue(login.checkboxChecked);
        PortalFlow.type(page, "input_password", "abc12345");
        PortalFlow.view(page, "text_login").performClick();
        AppHost.settle();
        Activity next = AppHost.follow(login);

        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(1, UniPrefStore.getInstance().getCommonPrefs().getInt("user.login.type", -1));
        String stored = UniPrefStore.getInstance().getCommonPrefs().getString("user.password", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("abc12345", stored);
        assertTrue(next.getClass().getName(), next instanceof UserInfoEditActivity);
    }

    /**
     * A new teacher logs in by code, sets a password in the profile, logs in with it, and finds it
     * offered on the login screen opened again: a tap logs in with the stored password.
     */
    @Test
    public void storedPasswordOfferedAgain() {
        AppHost.server();
        PortalFlow.codeLogin("13800005103");
        Activity profile = AppHost.start(new Intent(AppHost.context(), PersonalInfoActivity.class));
        AppHost.find(profile, "cell_edit_password").performClick();
        Activity edit = AppHost.follow(profile);
        AppHost.find(edit, "text_verify_code").performClick();
        AppHost.settle();
        for (String[] cell : new String[][]{{"input_vericode_cell", AppHost.sentCode("13800005103")},
                {"input_pw_new_cell", "abc12345"}, {"input_pw_new_confirm_cell", "abc12345"}}) {
            ((RichInputCell) AppHost.find(edit, cell[0])).getInputView().setText(cell[1]);
        }
        AppHost.find(edit, "btn_submit").performClick();
        AppHost.settle();
        LoginActivity login = (LoginActivity) AppHost.follow(edit);
        PortalFlow.view(login.passwordFragment, "iv_agreements").performClick();
        PortalFlow.type(login.passwordFragment, "input_password", "abc12345");
        PortalFlow.view(login.passwordFragment, "text_login").performClick();
        AppHost.settle();
        AppHost.follow(login);
        String stored = UniPrefStore.getInstance().getCommonPrefs().getString("user.password", "");
        assertFalse(stored.isEmpty());

        LoginActivity again = (LoginActivity) AppHost.start(new Intent(AppHost.context(), LoginActivity.class));
        PortalFlow.view(again.passwordFragment, "iv_agreements").performClick();
        PortalFlow.view(again.passwordFragment, "text_login").performClick();
        AppHost.settle();
        assertEquals(stored, again.passwordFragment.encryptedPassword);
        assertNotNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void refusedStoredPasswordStaysOnLogin() {
        PortalFlow.freshInstall();
        PortalFlow.agreedBefore();
        PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
        prefs.ensureEditor();
        prefs.editor.putString("user.account", "13800005102");
        prefs.editor.putString("user.password", "not-a-ciphertext");
        prefs.editor.putInt("user.login.type", 1);
        prefs.editor.commit();

        LoginActivity login = (LoginActivity) AppHost.start(new Intent(AppHost.context(), LoginActivity.class));
        PasswordLoginFragment page = login.passwordFragment;
        PortalFlow.view(page, "iv_agreements").performClick();
        PortalFlow.view(page, "text_login").performClick();
        AppHost.settle();
        // The progress dialog goes a moment after the answer.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // The stored value is what the login sent, not the typed placeholder.
        assertEquals("not-a-ciphertext", page.encryptedPassword);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertNull(login.getSupportFragmentManager().findFragmentByTag(LoginActivity.ProgressLoginTask.class.getSimpleName()));
    }
}
