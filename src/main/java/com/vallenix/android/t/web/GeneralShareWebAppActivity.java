/*
 * An activity that hosts a web page whose JavaScript can drive the title bar, the share dialog,
 * logging, login and navigation. setupWebInterfaces exposes WebAppApi and CommonWebApi to the page
 * and adds a WebMessageHandler under the key "GeneralShareWebApp". The handler dispatches on each
 * message's what code and reads its values from the message Bundle; every branch except payment
 * (22) ends by loading the bundle's "url" into the web view. The handler and the title-bar
 * delegate share shareUrl, shareInfoJson, backTrigger, rightTrigger and the two JsBridgeBean
 * fields. buildPageUrl adds night-mode, product, phase and device query parameters to the intent's
 * "url" extra.
 */
package com.vallenix.android.t.web;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.frog.GeneralShareFrogData;
import com.vallenix.android.t.data.frog.WebFrogDataWithDownload;
import com.vallenix.android.t.data.frog.WebFrogDataWithSchema;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.share.WebShareDialogDelegate;
import com.vallenix.android.t.share.data.LocalShareDataProvider;
import com.vallenix.android.t.share.data.RemoteShareDataProvider;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.share.data.WebAppShareInfo;
import com.vallenix.android.teacher.R;
import com.bramenia.android.common.webview.CommonWebViewInterface;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SharePlatform;
import com.zensazo.android.common.navibar.TitleBar;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityShareContext;
import unnamed.ApiConfig;
import unnamed.BaseMessageHandler;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.Dimens;
import unnamed.DeviceIdentity;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.ShareDialogFragment;
import unnamed.ShareListHelper;
import unnamed.ShareWebActivityHolder;
import unnamed.StringUtilsKt;
import unnamed.ListDividerThemePlugin;
import unnamed.UriRouter;
import unnamed.UserSession;
import unnamed.ViewId;

public class GeneralShareWebAppActivity extends BaseWebAppActivity {

    /**
     * Absolute share-info address written by setShareInfoUrl; showShare copies it into
     * shareDialogDelegate each time the dialog opens.
     */
    public String shareUrl;
    /**
     * Replaced only by message 16, and only with a non-blank value; showShare copies it into the
     * delegate.
     */
    public String shareInfoJson;
    /**
     * Set by updateLeftBar from the bundle's "trigger", so it can become null. It is loaded as a
     * URL by onBackPressed, and by left clicks only while leftJsBridge is non-null.
     */
    public String backTrigger = "";
    /**
     * A blank value makes a right click open the share dialog; any other value is loaded into the
     * web view as a URL. updateShareButton resets it to "".
     */
    public String rightTrigger = "";
    /**
     * When non-null, left clicks never fall through to onBackPressed, and its trigger takes
     * priority over backTrigger.
     */
    public JsBridgeBean leftJsBridge = null;
    public JsBridgeBean rightJsBridge = null;

    @Override
    public final String getPageName() {
        return "webview";
    }

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;

    public TitleBar.TitleBarDelegate titleBarListener = new TitleBar.TitleBarDelegate() {

        @Override
        public final void onTitleToggle() {
        }

        @Override
        public final void onLeftClick() {
            if (leftJsBridge != null) {
                if (leftJsBridge.hasTrigger()) {
                    leftJsBridge.trigger(webView, null);
                } else if (CommonUtils4.isNotEmpty(backTrigger)) {
                    webView.loadUrl(backTrigger);
                }
            } else {
                onBackPressed();
            }
        }

        @Override
        public final void onRightClick(CheckedTextView checkedTextView) {
            if (rightJsBridge != null && rightJsBridge.hasTrigger()) {
                rightJsBridge.trigger(webView, null);
            } else if (CommonUtils4.isBlank(rightTrigger)) {
                showShare();
            } else {
                webView.loadUrl(rightTrigger);
            }
        }
    };

    public WebAppApi webAppApi;
    public CommonWebApi commonWebApi;

    /**
     * Receives messages from the page. Codes: 10 and 23 only load a URL, 11 sets the title, 19 and
     * 20 set the bar items, 12 sets the share button, 14 shows a toast, 15 and 16 set share info,
     * 13 shares to one channel, 17 and 18 log clicks, 21 starts login and 24 opens a page through
     * the router.
     */
    public final class WebMessageHandler extends BaseMessageHandler {

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 11) {
                updateTitle(msg);
            } else if (msg.what == 19) {
                updateLeftBar(msg);
            } else if (msg.what == 20) {
                updateRightBar(msg);
            } else if (msg.what == 12) {
                updateShareButton(msg);
            } else if (msg.what == 15) {
                setShareInfoUrl(msg.getData().getString("shareInfoUrl"));
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 16) {
                setShareInfoUrl(msg.getData().getString("shareInfoUrl"));
                String shareInfo = msg.getData().getString("shareInfoJson");
                if (CommonUtils4.isNotBlank(shareInfo)) {
                    shareInfoJson = shareInfo;
                }
                webView.loadUrl(msg.getData().getString("url"));
                // Runs after the share URL and JSON are stored, so the dialog opens with the
                // values from this message.
                showShare();
            } else if (msg.what == 14) {
                CommonUtils4.showToastText(msg.getData().getString("message"));
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 10) {
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 13) {
                String shareInfoUrl = msg.getData().getString("shareInfoUrl");
                String shareInfo = msg.getData().getString("shareInfoJson");
                String channel = msg.getData().getString("type");
                IDataProvider dataProvider;
                // If the JSON parses into WebAppShareInfo, the data is shared locally; otherwise
                // the provider fetches it remotely from shareInfoUrl.
                WebAppShareInfo shareInfoData = JsonUtils.fromJson(shareInfo, WebAppShareInfo.class);
                if (shareInfoData != null) {
                    dataProvider = new LocalShareDataProvider<>(shareInfoData);
                } else {
                    dataProvider = new RemoteShareDataProvider(shareInfoUrl);
                }

                if (channel != null) {
                    SharePlatform platform = null;
                    // "WeChatTimeline" maps to MOMENTS. Any other name is matched
                    // case-insensitively against the SharePlatform constant names, and with no
                    // match platform stays null when passed to getChannel.
                    if (!"WeChatTimeline".equals(channel)) {
                        for (SharePlatform elem : SharePlatform.values()) {
                            if (StringUtilsKt.equalsIgnoreCase(elem.name(), channel)) {
                                platform = elem;
                                break;
                            }
                        }
                    } else {
                        platform = SharePlatform.MOMENTS;
                    }

                    ShareChannel shareChannel = ShareListHelper.INSTANCE.getChannel(platform);
                    // With no channel nothing is shared, but the page URL is still loaded below.
                    if (shareChannel != null) {
                        new ShareKit.ShareKitBuilder().with(new ActivityShareContext(GeneralShareWebAppActivity.this))
                                .data(dataProvider)
                                .build()
                                .share(shareChannel.getChannelData());
                    }
                }
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 18) {
                String schema = msg.getData().getString("schema");
                FrogLogger2 frogLogger = FrogLogger2.getInstance();
                String intentUrl = getIntentUrl();
                if (CommonUtils4.isNotBlank("openSchema")) {
                    frogLogger.logData(new WebFrogDataWithSchema(intentUrl, schema, "/click", "webview", "openSchema"));
                }
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 17) {
                final String downloadUrl = msg.getData().getString("downloadUrl");
                // Opens the download address outside the page, then logs the click with the intent
                // URL and the download URL.
                CommonUtils4.openUrl(GeneralShareWebAppActivity.this, downloadUrl);
                FrogLogger2 frogLogger = FrogLogger2.getInstance();
                String intentUrl = getIntentUrl();
                if (CommonUtils4.isNotBlank("download")) {
                    frogLogger.logData(new WebFrogDataWithDownload(intentUrl, downloadUrl, "/click", "webview", "download"));
                }
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 21) {
                // The redirect is saved as a pending launch before LoginActivity starts.
                updateLoginRedirectInData(msg.getData().getString("redirect"));
                webView.loadUrl(msg.getData().getString("url"));
                startActivity(new Intent(GeneralShareWebAppActivity.this, LoginActivity.class));
            } else if (msg.what == 23) {
                webView.loadUrl(msg.getData().getString("url"));
            } else if (msg.what == 22) {
                String payment = msg.getData().getString("payment");
                String payType = msg.getData().getString("type");
                String callback = msg.getData().getString("callback");
                if ("alipay".equals(payType)) {
                } else if ("weixin".equals(payType)) {
                }
            } else if (msg.what == 24) {
                String toUrl = msg.getData().getString("toUrl");
                String alert = msg.getData().getString("title");
                // Opens toUrl through the router with the bundle's "title" as the alert text.
                UriRouter.openPage(toUrl, alert);
                webView.loadUrl(msg.getData().getString("url"));
            }

        }

        @Override
        public final void onClear() {
        }
    }

    /**
     * Built during field initialisation, while shareUrl and shareInfoJson are still null, so
     * showShare assigns the current values to its url and shareInfoJson fields before every
     * dialog.
     */
    public WebShareDialogDelegate shareDialogDelegate = new WebShareDialogDelegate(this, shareUrl, shareInfoJson, null, -1) {

        @Override
        public final String getShareBaseName() {
            return "webview";
        }
    };

    @Override
    public final void setupWebInterfaces() {
        // The web view starts invisible.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebAppDelegate(new ShareWebActivityHolder(this));

        this.webAppApi = new WebAppApi(this, webView);
        this.commonWebApi = new CommonWebApi(webView);

        WebMessageHandler messageHandler = new WebMessageHandler();
        // The handler list is fetched or created under the shared key, so other handlers
        // registered under "GeneralShareWebApp" are kept.
        List handlers = (List) webAppApi.messageHandlers.get("GeneralShareWebApp");
        if (handlers == null) {
            handlers = new ArrayList<>();
            webAppApi.messageHandlers.put("GeneralShareWebApp", handlers);
        }
        handlers.add(messageHandler);

        // The page sees these objects as the globals "WebView" and "CommonWebView".
        webView.addJavascriptInterface(webAppApi, "WebView");
        webView.addJavascriptInterface((CommonWebViewInterface) commonWebApi.getCommonWebAppInterface(), "CommonWebView");
    }

    public final String getIntentUrl() {
        return getIntent().getStringExtra("url");
    }

    public final TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Logs a share click with the full page URL, pushes the latest share values into the delegate,
     * then adds the dialog fragment. If addFragment returns null, no handler is attached.
     */
    public final void showShare() {
        FrogLogger2.getInstance().logData(new GeneralShareFrogData(buildPageUrl(), "/click", "webview", "share"));
        shareDialogDelegate.url = shareUrl;
        shareDialogDelegate.shareInfoJson = shareInfoJson;
        ShareDialogFragment fragment = pageDelegate.addFragment(ShareDialogFragment.class, null);
        if (fragment != null) {
            fragment.shareHandler = shareDialogDelegate;
        }
    }

    /**
     * 设置分享信息的 url，相对路径会补全为当前页面域名下的地址
     */
    public final void setShareInfoUrl(String shareInfoUrl) {
        if (CommonUtils4.isNotBlank(shareInfoUrl)) {
            WebView webView = this.webView;
            String shareUrl;
            // Example: the relative value "share/info" on an https page becomes getHostUrl(true) +
            // "/share/info", and a value starting with "/" gets no extra slash. A blank argument
            // leaves shareUrl unchanged. The relative cases read webView.getUrl().
            if (CommonUtils5.isHttpUrl(shareInfoUrl)) {
                shareUrl = shareInfoUrl;
            } else {
                if (shareInfoUrl.startsWith("/")) {
                    shareUrl = ApiConfig.getHostUrl(webView.getUrl().startsWith("https://")) + shareInfoUrl;
                } else {
                    shareUrl = ApiConfig.getHostUrl(webView.getUrl().startsWith("https://")) + "/" + shareInfoUrl;
                }
            }
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Decodes Base64 into a bitmap, clears the text and sets the bitmap as a centred, non-tiled
     * background at density 480. decodeByteArray returns null for bad data, and any Throwable from
     * these steps makes the method return false.
     */
    public final boolean setBase64Background(CheckedTextView checkedTextView, String base64Bitmap) {
        if (CommonUtils4.isNotBlank(base64Bitmap)) {
            try {
                byte[] bytes = Base64.decode(base64Bitmap, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                bitmap.setDensity(480);
                checkedTextView.setText("");
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                bitmapDrawable.setTileModeXY(null, null);
                bitmapDrawable.setGravity(Gravity.CENTER);
                checkedTextView.setBackground(bitmapDrawable);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * A blank "text" restores the back icon in icon style; non-blank text is shown in text style.
     * A true "hidden" only hides the item and still stores the trigger.
     */
    public final void updateLeftBar(Message msg) {
        Bundle bundle = msg.getData();
        backTrigger = bundle.getString("trigger");

        if (bundle.getBoolean("hidden")) {
            this.titleBar.setLeftVisibility(View.GONE);
        } else {
            this.titleBar.setLeftVisibility(View.VISIBLE);

            String text = bundle.getString("text");
            if (CommonUtils4.isBlank(text)) {
                titleBar.setLeftDrawableId(R.drawable.selector_bar_item_back);
                setNavItemStyle(true, false);
            } else {
                titleBar.setLeftText(text);
                setNavItemStyle(true, true);
            }
        }

        webView.loadUrl(bundle.getString("url"));
    }

    /**
     * The right icon is always cleared here, so blank text leaves an empty item styled as an icon.
     */
    public final void updateRightBar(Message msg) {
        Bundle bundle = msg.getData();
        rightTrigger = bundle.getString("trigger");
        if (bundle.getBoolean("hidden")) {
            this.titleBar.setRightVisibility(View.GONE);
        } else {
            this.titleBar.setRightVisibility(View.VISIBLE);
            titleBar.setRightDrawableId(0);

            String text = bundle.getString("text");
            if (CommonUtils4.isBlank(text)) {
                setNavItemStyle(false, false);
            } else {
                titleBar.setRightText(text);
                setNavItemStyle(false, true);
            }
        }

        webView.loadUrl(bundle.getString("url"));
    }

    /**
     * Showing the button clears the right text, sets the share icon and resets rightTrigger, so a
     * right click opens the share dialog. shareInfoUrl is applied only when the button is shown.
     */
    public final void updateShareButton(Message msg) {
        boolean showShare = !msg.getData().getBoolean("hidden");
        titleBar.setRightText("");

        if (showShare) {
            FrogLogger2.getInstance().logWebEvent(this.getIntentUrl(), "showShareButton");
            titleBar.setRightDrawableId(R.drawable.selector_bar_item_share);
            titleBar.setRightVisibility(View.VISIBLE);
            this.setNavItemStyle(false, false);
            rightTrigger = "";
        } else {
            titleBar.setRightDrawableId(0);
            titleBar.setRightVisibility(View.GONE);
        }

        if (showShare) {
            setShareInfoUrl(msg.getData().getString("shareInfoUrl"));
        }
        webView.loadUrl(msg.getData().getString("url"));
    }

    public final void updateTitle(Message msg) {
        titleBar.setTitle(msg.getData().getString("title"));
        webView.loadUrl(msg.getData().getString("url"));
    }

    /**
     * Casts the chosen title-bar view to CheckedTextView. Text style adds padding, clears the
     * drawable and sets a themed text colour; icon style removes the padding and clears the text.
     * Callers therefore set text before calling with textItem true, and set the drawable before or
     * after calling with textItem false.
     */
    public final void setNavItemStyle(boolean left, boolean textItem) {
        CheckedTextView textView;
        if (left) {
            textView = (CheckedTextView) this.titleBar.leftView;
        } else {
            textView = (CheckedTextView) this.titleBar.rightView;
        }

        if (textItem) {
            textView.setTextAppearance(this, R.style.YtkNavibarItem_Text);
            int padding = Dimens.navItemPadding;
            textView.setPadding(padding, 0, padding, 0);

            if (left) {
                titleBar.setLeftDrawableId(0);
            } else {
                titleBar.setRightDrawableId(0);
            }

            ThemePlugin themePlugin = ListDividerThemePlugin.getInstance2();
            themePlugin.setTextColor(textView.getContext(), textView, R.color.ytknavibar_selector_text);
        } else {
            textView.setTextAppearance(this, R.style.YtkNavibarItem);
            textView.setPadding(0, 0, 0, 0);
            textView.setText("");
        }
    }

    /**
     * Order of precedence: the bridge trigger, then backTrigger, then web history; only when none
     * applies is the exit logged and the activity closed.
     */
    @Override
    public final void onBackPressed() {
        if (leftJsBridge != null && leftJsBridge.hasTrigger()) {
            leftJsBridge.trigger(webView, null);
        } else if (CommonUtils4.isNotBlank(backTrigger)) {
            webView.loadUrl(backTrigger);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            FrogLogger2.getInstance().logWebEvent(getIntentUrl(), "back");
            super.onBackPressed();
        }
    }

    /**
     * Sets the default back icon and the click delegate, and sets the intent's "title" extra only
     * if it is non-empty.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setLeftDrawableId(R.drawable.selector_bar_item_back);
        setNavItemStyle(true, false);
        titleBar.setDelegate(titleBarListener);
        String title = getIntent().getStringExtra("title");
        if (CommonUtils4.isNotEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public final void reportEnter() {
        FrogLogger2.getInstance().logWebEvent(getIntentUrl(), "enter");
    }

    @Override
    public final String buildPageUrl() {
        String url = getIntentUrl();
        boolean isNightMode = false;
        // "ui=night" is added only when the activity is theme-aware, the URL is non-blank and the
        // theme is not DAY.
        if (ThemeUtils.isThemeAware(this)) {
            if (CommonUtils4.isNotBlank(url)) {
                isNightMode = ListDividerThemePlugin.getInstance2().theme != ThemePlugin.THEME.DAY;
                if (isNightMode) {
                    String format = "ui=night";
                    if (url.contains("?")) {
                        format = "&" + format;
                    } else {
                        format = "?" + format;
                    }
                    url = String.format("%s%s", url, format);
                }
            }
        }

        int phaseId = 0;
        // phaseId stays 0 when no one is logged in or the teacher has no phase.
        if (UserSession.getInstance().isLoggedIn()) {
            TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
            if (teacherInfo.getPhase() != null) {
                phaseId = teacherInfo.getPhase().getId();
            }
        }

        long deviceId = 0;
        // The device id is sent only when device-info access is allowed; otherwise it is 0.
        if (UniPrefStore.getInstance().isDeviceInfoAccessAllowed()) {
            deviceId = DeviceIdentity.getInstance().rawHash;
        }

        // 116 为产品 id
        String param = String.format("_productId=%d&phaseId=%d&_deviceId=%d", 116, phaseId, deviceId);
        // The separator is "&" when the URL already has a query (including one just added for
        // night mode), otherwise "?".
        if (CommonUtils4.isNotBlank(url)) {
            String format = param;
            if (url.contains("?")) {
                format = "&" + format;
            } else {
                format = "?" + format;
            }
            url = String.format("%s%s", url, format);
        }
        return url;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_general_share_web_app;
    }

    /**
     * A web URL is wrapped as the app scheme plus "://web?url=" and the encoded redirect. Another
     * absolute URL is parsed as is, and anything else is ignored. The result is stored as a pair
     * with 2 in UniMemStore.pendingLaunch.
     */
    private void updateLoginRedirectInData(String redirect) {
        if (CommonUtils4.isNotBlank(redirect)) {
            Uri uri = null;
            if (UriRouter.isWebUrl(redirect)) {
                String url = getString(R.string.app_scheme) + "://web?url="
                        + CommonUtils5.urlEncode(redirect);
                uri = Uri.parse(url);
            } else if (UriRouter.isAbsoluteUrl(redirect)) {
                uri = Uri.parse(redirect);
            }

            if (uri != null) {
                UniMemStore.getInstance().pendingLaunch = new Pair<>(uri, 2);
            }
        }
    }
}
