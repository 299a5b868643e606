package com.vallenix.android.t.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.vallenix.android.t.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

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
}
