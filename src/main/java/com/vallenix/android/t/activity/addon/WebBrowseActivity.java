/*
 * Opens the page named by the "url" intent extra in a WebView, with the title bar text from
 * "title" and an optional close icon from "close_bar". onCreate first adds a night flag to the URL
 * when the night theme is active. It then installs two clients before anything loads.
 * PageStateClient shows a LoadingDialog through the inherited pageDelegate while each page loads
 * and dismisses it when the page finishes. DialogChromeClient turns JavaScript alert, confirm and
 * prompt calls into native AlertDialogs. Cookies are synced and the page loaded only when the URL
 * is not blank.
 */
package com.vallenix.android.t.activity.addon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import unnamed.CommonUtils4;
import unnamed.ListDividerThemePlugin;
import unnamed.LoadingDialog;
import unnamed.ViewId;
import unnamed.WebUtils;

public class WebBrowseActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    public BackBar titleBar;
    @ViewId(R.id.web_view)
    public WebView webView;

    /**
     * Holds the intent URL after onCreate, including any ui=night parameter added for the night
     * theme.
     */
    public String url;
    public final static int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_web_browse;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra defaults to false; only true swaps the bar's left icon for the close drawable.
        if (getIntent().getBooleanExtra("close_bar", false)) {
            titleBar.setLeftDrawableId(R.drawable.selector_bar_item_close);
        }

        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);

        url = getIntent().getStringExtra("url");
        if (ThemeUtils.isThemeAware(this) && CommonUtils4.isNotBlank(url)) {
            url = ListDividerThemePlugin.getInstance2().theme == ThemePlugin.THEME.DAY ? url :
                    (url.contains("?") ? String.format("%s&ui=night", url) : String.format("%s?ui=night", url));
        }

        // Both clients are attached before loadUrl, so the first page's start and finish events
        // and any dialogs it opens already reach them.
        webView.setWebChromeClient(new DialogChromeClient());
        webView.setWebViewClient(new PageStateClient());
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page's scripts and for the alert, confirm and prompt hooks
        // below to fire. Scripts may open windows without a user gesture. Zoom controls stay
        // hidden, and the web database API is enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDatabaseEnabled(true);

        // With a blank URL no cookies are synced and nothing loads, so the WebView stays empty.
        if (CommonUtils4.isNotBlank(url)) {
            WebUtils.syncCookies();
            webView.loadUrl(url);
        }
    }

    /**
     * Pairs a loading dialog with each page load: every start, including one caused by in-page
     * navigation, shows it and every finish dismisses it.
     */
    public final class PageStateClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageDelegate.dismissDialog(LoadingDialog.class);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageDelegate.showDialog(LoadingDialog.class);
        }
    }

    /**
     * Each JavaScript dialog handler returns true, so the WebView shows no dialog of its own. Each
     * handler must also settle its JsResult by confirm or cancel, because the page's script waits
     * until the result is settled.
     */
    public final class DialogChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
            // Returning true consumes every key, Back included. Together with
            // setCancelable(false), the alert can only be closed with its positive button.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert result is confirmed as soon as the dialog shows, so the script continues
            // without waiting for the button tap; that button has no listener and only closes the
            // dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The positive button confirms, so JavaScript's confirm() returns true. The neutral
            // button cancels, so it returns false.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder
                    .setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNeutralButton("取消", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // A cancelled dialog also cancels the result, so the script gets false instead of
            // waiting forever.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, final String message, final String defaultValue,
                                  final JsPromptResult result) {
            // The prompt uses a single-line EditText prefilled with defaultValue. The positive
            // button confirms with whatever text is there, which may be an empty string. The
            // neutral button or a cancel gives JavaScript null.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框").setMessage(message);
            final EditText text = new EditText(view.getContext());
            text.setSingleLine();
            text.setText(defaultValue);
            builder.setView(text)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(text.getText().toString());
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        /**
         * This override and the ones after it only call the superclass, so these events keep the
         * default WebChromeClient behaviour.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

    }
}
