/*
 * Callback that receives a JsBridgeBean subtype result, which may be null.
 */
package unnamed;

import com.bramenia.android.common.webview.base.JsBridgeBean;

import org.jetbrains.annotations.Nullable;

public interface JsBridgeCallback<Bean extends JsBridgeBean> {

  void onResult(@Nullable Bean data);
}
