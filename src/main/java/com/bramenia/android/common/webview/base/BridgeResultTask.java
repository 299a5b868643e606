package com.bramenia.android.common.webview.base;

import unnamed.JsBridgeCallback;

/**
 * What each bridge method of CommonWebViewInterface posts to the UI thread: the bean first answers
 * its own "callback" name, then the handler registered for the bean's class gets it (the bean may
 * be null when its argument did not parse).
 */
public abstract class BridgeResultTask implements Runnable {
    private final JsBridgeBean bean;
    private final JsBridgeCallback callback;
    private final BaseWebViewInterface webViewInterface;

    protected BridgeResultTask(JsBridgeBean bean, JsBridgeCallback callback, BaseWebViewInterface webViewInterface) {
        this.bean = bean;
        this.callback = callback;
        this.webViewInterface = webViewInterface;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (bean != null) {
            bean.callback$yfd_android_common_webview_interface_release(webViewInterface.getWebView$yfd_android_common_webview_interface_release());
        }
        callback.onResult(bean);
    }
}
