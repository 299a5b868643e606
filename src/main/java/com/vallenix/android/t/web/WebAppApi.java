/*
 * Bridges page script calls to native code. Each annotated method passes a command id and the
 * call's JSON to send(). send() copies only the listed keys into a Bundle, adds the callback
 * address, and posts one Message per handler in messageHandlers. Hosts must register their
 * handlers in that map before the page calls in. The method's id is how they tell the commands
 * apart.
 */
package com.vallenix.android.t.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UriRouter;

/**
 * The "WebView" script object. Each call takes one JSON object; its "callback" names the page
 * function to call once the host has handled the call. The call goes to the host's registered
 * message handlers as a Message: what is the command id, the data holds the call's fields and
 * "url", the javascript: address that answers the page.
 */
public final class WebAppApi {
    /**
     * Message "what" codes, one per bridge method; handlers switch on these.
     */
    public static final int MSG_CALLBACK = 10;
    public static final int MSG_TITLE = 11;
    public static final int MSG_SHARE_BUTTON = 12;
    public static final int MSG_SHARE_CHANNEL = 13;
    public static final int MSG_TOAST = 14;
    public static final int MSG_SHARE_INFO_URL = 15;
    public static final int MSG_SHARE_PANEL = 16;
    public static final int MSG_DOWNLOAD = 17;
    public static final int MSG_OPEN_SCHEMA = 18;
    public static final int MSG_LEFT_BAR = 19;
    public static final int MSG_RIGHT_BAR = 20;
    public static final int MSG_LOGIN = 21;
    public static final int MSG_OPEN_PAGE = 24;

    /** Handlers by host name; every handler of every host gets each message. */
    public final Map<String, List<Handler>> messageHandlers = new HashMap<>();
    /**
     * Held but not read by any method shown here.
     */
    public final Activity activity;
    public final BaseWebApp webApp;

    public WebAppApi(Activity activity, BaseWebApp webApp) {
        this.activity = activity;
        this.webApp = webApp;
    }

    /**
     * Sends only the "url" entry, since no keys are copied.
     */
    @JavascriptInterface
    public void callback(String json) {
        send(MSG_CALLBACK, json);
    }

    @JavascriptInterface
    public void setTitle(String json) {
        send(MSG_TITLE, json, "title");
    }

    @JavascriptInterface
    public void showShareButton(String json) {
        send(MSG_SHARE_BUTTON, json, "hidden", "shareInfoUrl");
    }

    @JavascriptInterface
    public void share(String json) {
        send(MSG_SHARE_CHANNEL, json, "type", "shareInfoUrl", "shareInfoJson");
    }

    @JavascriptInterface
    public void toast(String json) {
        send(MSG_TOAST, json, "message");
    }

    @JavascriptInterface
    public void setShareInfoUrl(String json) {
        send(MSG_SHARE_INFO_URL, json, "shareInfoUrl");
    }

    @JavascriptInterface
    public void showSharePanel(String json) {
        send(MSG_SHARE_PANEL, json, "shareInfoUrl", "shareInfoJson");
    }

    @JavascriptInterface
    public void download(String json) {
        send(MSG_DOWNLOAD, json, "downloadUrl");
    }

    /** Opens the schema in the app, then tells the host (which logs it). */
    @JavascriptInterface
    public void openSchema(String json) {
        // Routing happens here, before any handler sees the message. A call without "schema" skips
        // routing but is still sent.
        JsonObject call = parse(json);
        String schema = string(call, "schema");
        if (schema != null) {
            UriRouter.route(schema, null);
        }
        send(MSG_OPEN_SCHEMA, json, "schema");
    }

    @JavascriptInterface
    public void setLeftBarButton(String json) {
        send(MSG_LEFT_BAR, json, "trigger", "hidden", "text");
    }

    @JavascriptInterface
    public void setRightBarButton(String json) {
        send(MSG_RIGHT_BAR, json, "trigger", "hidden", "text");
    }

    @JavascriptInterface
    public void login(String json) {
        send(MSG_LOGIN, json, "redirect");
    }

    @JavascriptInterface
    public void openPage(String json) {
        send(MSG_OPEN_PAGE, json, "toUrl", "title");
    }

    private void send(int what, String json, String... keys) {
        JsonObject call = parse(json);
        Bundle data = new Bundle();
        for (String key : keys) {
            JsonElement value = call.get(key);
            // Missing or JSON-null keys are left out of the Bundle, so handlers must treat an
            // absent key as not given.
            if (value == null || value.isJsonNull()) {
                continue;
            }
            // Booleans keep their type. Numbers and strings become their text, and objects or
            // arrays become their JSON text, as with "shareInfoJson".
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                data.putBoolean(key, value.getAsBoolean());
            } else if (value.isJsonPrimitive()) {
                data.putString(key, value.getAsString());
            } else {
                data.putString(key, value.toString());
            }
        }
        String callback = string(call, "callback");
        // An absent or empty callback gives a no-op javascript: URL, so handlers can always load
        // "url".
        data.putString("url", callback == null || callback.isEmpty()
                ? "javascript:void(0)" : "javascript:window." + callback + "()");
        // Every handler of every host gets the message; the host names don't select anything.
        List<Handler> all = new ArrayList<>();
        for (List<Handler> handlers : messageHandlers.values()) {
            all.addAll(handlers);
        }
        for (Handler handler : all) {
            Message message = handler.obtainMessage(what);
            // Each message gets its own Bundle copy, so one handler changing its data doesn't
            // affect the others.
            message.setData(new Bundle(data));
            handler.sendMessage(message);
        }
    }

    private static JsonObject parse(String json) {
        // Null, blank or non-object input gives an empty object, so every key reads as absent.
        // Malformed JSON makes the Gson parser throw.
        if (json == null || json.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject call, String key) {
        JsonElement value = call.get(key);
        // Numbers come back as their text.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
