package com.bramenia.android.common.webview.base;

import unnamed.JsBridgeCallback;

/**
 * The UI-thread step of one CommonWebViewInterface bridge method (see BridgeResultTask).
 */
public final class YieldBridgeResultTask extends BridgeResultTask {
    public YieldBridgeResultTask(JsBridgeBean bean, JsBridgeCallback callback, BaseWebViewInterface webViewInterface) {
        super(bean, callback, webViewInterface);
    }
}
