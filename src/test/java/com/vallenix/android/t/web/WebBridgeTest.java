package com.vallenix.android.t.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.vallenix.android.t.activity.portal.HomeActivity;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.ApiConfig;
import stubserver.SettingEndpoints;

/**
 * A page's calls on its two script objects reach their handlers, and the answers reach the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static GeneralShareWebAppActivity open() {
        AppHost.server();
        Intent intent = new Intent(AppHost.context(), GeneralShareWebAppActivity.class)
                .putExtra("url", "file:///android_asset/index.html")
                .putExtra("title", "Page");
        return (GeneralShareWebAppActivity) AppHost.start(intent);
    }

    private static String lastLoaded(GeneralShareWebAppActivity activity) {
        return Shadows.shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static String reply(String url, String trigger) {
        String prefix = "javascript:window." + trigger + "(\"";
        assertTrue(url, url != null && url.startsWith(prefix));
        String payload = url.substring(prefix.length(), url.length() - 2);
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The page's answer from background work: settles until it is loaded, at most six rounds. */
    private static String answered(GeneralShareWebAppActivity activity, String trigger) {
        AppHost.settleUntil(() -> String.valueOf(lastLoaded(activity)).startsWith("javascript:window." + trigger));
        return lastLoaded(activity);
    }

    private static Activity startedFromApp() {
        Intent next = AppHost.settleFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("no screen started", next != null);
        return AppHost.start(next);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** CommonWebView: the handler registered for the bean answers the page's trigger as [code, data]. */
    @Test
    public void commonWebViewCommandAnswersTrigger() {
        GeneralShareWebAppActivity activity = open();
        activity.commonWebApi.getCommonWebAppInterface()
                .getImmerseStatusBarHeight(base64("{\"arguments\":[{\"trigger\":\"onHeight\"}],\"callback\":\"cb\"}"));
        AppHost.settle();

        String url = lastLoaded(activity);
        assertTrue(url, url.startsWith("javascript:window.onHeight(\""));
        String payload = url.substring("javascript:window.onHeight(\"".length(), url.length() - 2);
        String reply = new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(reply, reply.matches("\\[null,\\d+]"));
    }

    /** A command no handler serves (pay) gets no answer at all. */
    @Test
    public void commandWithoutHandlerIsNotAnswered() {
        GeneralShareWebAppActivity activity = open();
        String before = lastLoaded(activity);
        activity.commonWebApi.getCommonWebAppInterface().pay(base64("{\"arguments\":[{\"trigger\":\"onPay\"}],\"callback\":\"cb\"}"));
        AppHost.settle();
        assertEquals(before, lastLoaded(activity));
    }

    /** WebView: setTitle reaches the screen's message handler, which sets the title and calls back. */
    @Test
    public void webViewSetTitleUpdatesTitleBar() {
        GeneralShareWebAppActivity activity = open();
        activity.webAppApi.setTitle("{\"title\":\"Homework notes\",\"callback\":\"titled\"}");
        AppHost.settle();

        assertTrue(AppHost.visibleTexts(activity).contains("Homework notes"));
        assertEquals("javascript:window.titled()", lastLoaded(activity));
    }

    /** CommonWebView.openWebView with a title: the page opens in the web screen under that title. */
    @Test
    public void openWebViewOpensUnderItsTitle() {
        GeneralShareWebAppActivity activity = open();
        activity.commonWebApi.getCommonWebAppInterface()
                .openWebView(base64("{\"arguments\":[{\"url\":\"https://m.example.com/notes/12\",\"title\":\"作业说明\"}]}"));
        Activity opened = startedFromApp();
        assertEquals("https://m.example.com/notes/12", ((GeneralShareWebAppActivity) opened).getIntentUrl());
        assertTrue(AppHost.visibleTexts(opened).toString(), AppHost.visibleTexts(opened).contains("作业说明"));
    }

    /** The web screen that home opens, a second after it shows, for the link kept before login. */
    private static GeneralShareWebAppActivity openedFromHome() {
        AppHost.start(new Intent(AppHost.context(), HomeActivity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = AppHost.settleFor(() -> {
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (started != null && !GeneralShareWebAppActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started;
        });
        assertTrue("no web screen started", next != null);
        return (GeneralShareWebAppActivity) AppHost.start(next);
    }

    /** From the start: a "web" link the app is launched with, kept until login, opens in the bridged web screen. */
    @Test
    public void launchWebLinkOpensBridgedPageAfterLogin() {
        AppHost.server();
        String page = ApiConfig.getPrivacyUrl();
        AppHost.start(AppHost.launcherIntent().setData(Uri.parse("vallenixteacher://web?url=" + Uri.encode(page) + "&title=Notes")));
        AppHost.signIn("13800024001");

        GeneralShareWebAppActivity activity = openedFromHome();
        assertEquals(page, activity.getIntentUrl());
        assertTrue(lastLoaded(activity).startsWith(page + "?_productId="));
        assertTrue(AppHost.visibleTexts(activity).contains("Notes"));
        assertTrue(Shadows.shadowOf(activity.webView).getJavascriptInterface("CommonWebView") != null);
    }

    /** WebView.login: the login screen opens, and after login the page's redirect opens at its own address. */
    @Test
    public void pageLoginOpensRedirectAfterLogin() {
        GeneralShareWebAppActivity activity = open();
        String redirect = "https://m.example.com/notes/7?from=page";
        activity.webAppApi.login("{\"redirect\":\"" + redirect + "\"}");
        AppHost.settle();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppHost.signIn("13800024002");

        assertEquals(redirect, openedFromHome().getIntentUrl());
    }

    /** uploadImage: the picked photo goes to the gallery and its image meta comes back to the page. */
    @Test
    public void uploadImageSendsPickedPhotoToGallery() throws Exception {
        GeneralShareWebAppActivity activity = open();
        activity.commonWebApi.getCommonWebAppInterface()
                .uploadImage(base64("{\"arguments\":[{\"trigger\":\"onUpload\"}],\"callback\":\"cb\"}"));
        AppHost.settle();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File photo = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.settle();

        String reply = reply(answered(activity, "onUpload"), "onUpload");
        assertTrue(reply, reply.startsWith("[null,{") && reply.contains("\"imageId\""));
    }

    /** capture: the page (or the part its rect names) is drawn into a JPEG kept on disk, and its path comes back to the page. */
    @Test
    public void captureSavesThePageAsImage() {
        GeneralShareWebAppActivity activity = open();
        // the page's content size, which Robolectric's web view does not lay out
        activity.webView.setMinimumWidth(400);
        activity.webView.setMinimumHeight(600);
        Bitmap part = captured(activity, ",\"rect\":[0.25,0.5,0.75,1]");
        assertEquals(200, part.getWidth());
        assertEquals(300, part.getHeight());
        Bitmap whole = captured(activity, "");
        assertEquals(400, whole.getWidth());
        assertEquals(600, whole.getHeight());
    }

    /** capture: a rect whose right edge lies left of its left edge is answered as a bad rect. */
    @Test
    public void captureAnswersAReversedRectAsInvalid() {
        GeneralShareWebAppActivity activity = open();
        activity.webView.setMinimumWidth(400);
        activity.webView.setMinimumHeight(600);
        activity.commonWebApi.getCommonWebAppInterface()
                .capture(base64("{\"arguments\":[{\"trigger\":\"onCapture\",\"rect\":[0.75,0.5,0.25,1]}],\"callback\":\"cb\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHost.settle();
        assertEquals("[601]", reply(answered(activity, "onCapture"), "onCapture"));
    }

    private static Bitmap captured(GeneralShareWebAppActivity activity, String rect) {
        activity.commonWebApi.getCommonWebAppInterface()
                .capture(base64("{\"arguments\":[{\"trigger\":\"onCapture\"" + rect + "}],\"callback\":\"cb\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppHost.settle();

        String reply = reply(answered(activity, "onCapture"), "onCapture");
        assertTrue(reply, reply.startsWith("[null,\"") && reply.endsWith("\"]"));
        activity.webView.loadUrl("about:blank");
        return BitmapFactory.decodeFile(reply.substring(7, reply.length() - 2));
    }

    /** An agreement page is fetched, kept as a file and opened from that file. */
    @Test
    public void agreementPageOpensFromCachedCopy() {
        GeneralShareWebAppActivity activity = open();
        ActivityUtils.loadCachedHtml(activity, ApiConfig.getPrivacyUrl());
        AppHost.settle();

        GeneralShareWebAppActivity page = (GeneralShareWebAppActivity) startedFromApp();
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///") && !url.contains("android_asset"));
    }

    /** When the server can't give the page, its bundled copy opens. */
    @Test
    public void agreementPageFallsBackToBundledCopy() throws Exception {
        GeneralShareWebAppActivity activity = open();
        synchronized (AppHost.server().state) {
            SettingEndpoints.of(AppHost.server().state).documents.remove("/common/cancel-account-instruction-app-teacher");
        }
        ActivityUtils.loadCachedHtml(activity, ApiConfig.getCancelAccountUrl());
        AppHost.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        GeneralShareWebAppActivity page = (GeneralShareWebAppActivity) startedFromApp();
        assertTrue(lastLoaded(page).startsWith("file:///android_asset/Cancellation.htm"));
        try (InputStream html = page.getAssets().open("Cancellation.htm")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<title>"));
        }
    }
}
