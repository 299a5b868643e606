package unnamed;

import com.bramenia.android.common.webview.base.BaseWebViewInterface;
import com.bramenia.android.common.webview.base.JsBridgeBean;

/**
 * Finds the handler a bridge interface holds for a bean class; null when none is registered, which
 * ends the bridge call unanswered.
 */
public final class JsBridgeCallbackResolver {
    private JsBridgeCallbackResolver() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static JsBridgeCallback<?> resolve(String payload, String paramName, BaseWebViewInterface webViewInterface,
                                              Class<? extends JsBridgeBean> beanClass) {
        if (payload == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
        return webViewInterface.get((Class) beanClass);
    }
}
