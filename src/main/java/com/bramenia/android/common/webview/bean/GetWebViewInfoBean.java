package com.bramenia.android.common.webview.bean;

import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * Argument of the bridge command of the same name; it carries no fields, only the callback and
 * trigger names every bridge bean has.
 */
public final class GetWebViewInfoBean extends JsBridgeBean {
}
