package com.vallenix.android.solar.push.log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.HttpUrl;

import unnamed.LogUtils2;
import unnamed.NetworkUtils;
import unnamed.UrlRewriter;

/**
 * Plain HttpURLConnection posts for the push SDK's reports, which run outside the app's HTTP
 * clients. The URL goes through UrlRewriter as the clients' URLs do.
 */
public final class UrlConnectionUtil {

    private UrlConnectionUtil() {
    }

    /**
     * POSTs the parameters form-encoded and returns the HTTP status, or -1 when the request
     * failed (the failure is logged).
     */
    public static int post(String urlPath, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            HttpUrl parsed = HttpUrl.parse(urlPath);
            HttpUrl rewritten = parsed != null ? UrlRewriter.rewrite(parsed) : null;
            URL url = rewritten != null ? rewritten.url() : new URL(urlPath);
            byte[] body = NetworkUtils.encodeParameters(params).getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return code;
        } catch (IOException e) {
            LogUtils2.error("UrlConnectionUtil", "post failed: " + urlPath, e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
