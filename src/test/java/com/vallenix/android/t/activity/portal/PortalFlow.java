package com.vallenix.android.t.activity.portal;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.input.RichInputCell;

import com.google.gson.JsonParser;

import stubserver.State;
import stubserver.StubServer;
import unnamed.PrefTable;

/**
 * The portal as a person goes through it: from the launcher over the privacy agreement to the
 * login screen, and the views of a login page.
 */
final class PortalFlow {

    private PortalFlow() {
    }

    /**
     * As on a newly installed app: the app's classes keep their stores in static fields, which
     * outlive one test's Application in the same JVM, so what an earlier test stored is cleared.
     */
    static void freshInstall() {
        AppHost.server();
    }

    /** A fresh install: launcher, agree to the privacy agreement, then the login/register button. */
    static LoginActivity toLogin() {
        freshInstall();
        Activity privacy = AppHost.start(AppHost.launcherIntent());
        AppHost.find(privacy, "tv_agree").performClick();
        AppHost.settle();
        Activity loginRegister = AppHost.follow(privacy);
        AppHost.find(loginRegister, "text_login_register").performClick();
        return (LoginActivity) AppHost.follow(loginRegister);
    }

    /**
     * A fresh install on which this phone number logs in with an SMS code; returns the screen the
     * login leads to.
     */
    static Activity codeLogin(String phone) {
        LoginActivity login = toLogin();
        CodeLoginFragment page = login.verifyCodeFragment;
        view(page, "iv_agreements").performClick();
        type(page, "input_mobile", phone);
        page.resendButton.performClick();
        AppHost.settle();
        type(page, "input_vericode", AppHost.sentCode(phone));
        view(page, "text_login_register").performClick();
        AppHost.settle();
        return AppHost.follow(login);
    }

    /** The teaching info that the logged-in teacher saved before, on the server. */
    static void teachingInfoOnServer(StubServer server, int teacherId) {
        synchronized (server.state) {
            server.state.accounts.get(teacherId).teacherInfo = JsonParser.parseString(
                    "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}")
                    .getAsJsonObject();
        }
    }

    /** An install whose user has agreed to the privacy agreement before. */
    static void agreedBefore() {
        PrefTable prefs = UniPrefStore.getInstance().getCommonPrefs();
        prefs.ensureEditor();
        prefs.editor.putBoolean("key.is.user.privacy.agreement.accept", true);
        prefs.editor.commit();
    }

    static View view(androidx.fragment.app.Fragment page, String idName) {
        View root = page.requireView();
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** Types into the input of a RichInputCell of the page. */
    static void type(androidx.fragment.app.Fragment page, String cellIdName, String text) {
        EditText input = ((RichInputCell) view(page, cellIdName)).getInputView();
        input.setText(text);
    }

    static int smsRequests(StubServer server) {
        synchronized (server.state) {
            return server.state.smsRequests.size();
        }
    }

    static State.Account account(StubServer server, int id) {
        synchronized (server.state) {
            return server.state.accounts.get(id);
        }
    }
}
