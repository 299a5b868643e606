/*
 * Stand-in for the Weibo SDK's in-app browser (com.sina.weibo.sdk.component), because the Weibo
 * SDK is not served by Maven Central. It shows the page named by the "url" extra in a WebView.
 * d holds the address, f(address) loads it, and e_2 is set while a load error is showing; the
 * project's BrowserClickListener (the retry button) reloads d and clears e_2.
 */
package com.sina.weibo.sdk.component;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeiboSdkBrowser extends Activity {
    public static final String EXTRA_URL = "url";

    /** Address of the page shown. */
    public String d;
    /** A load error is showing. */
    public boolean e_2;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    e_2 = true;
                }
            }
        });
        setContentView(webView);
        d = getIntent().getStringExtra(EXTRA_URL);
        if (d != null) {
            f(d);
        }
    }

    /** Loads the page at url. */
    public void f(String url) {
        webView.loadUrl(url);
    }
}
