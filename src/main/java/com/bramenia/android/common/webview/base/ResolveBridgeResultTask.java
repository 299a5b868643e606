package com.bramenia.android.common.webview.base;

import unnamed.JsBridgeCallback;

/**
 * The UI-thread step of one CommonWebViewInterface bridge method (see BridgeResultTask).
 */
public final class ResolveBridgeResultTask extends BridgeResultTask {
    public ResolveBridgeResultTask(JsBridgeBean bean, JsBridgeCallback callback, BaseWebViewInterface webViewInterface) {
        super(bean, callback, webViewInterface);
    }
}
