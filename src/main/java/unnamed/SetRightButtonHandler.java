/*
 * Applies a web page's set-right-button request to the title bar of the hosting activity. If the
 * bean or the delegate is null, nothing changes. Otherwise the bean is stored on the activity, and
 * the right button is hidden or shown with an image, with text, or empty.
 */
package unnamed;

import android.widget.CheckedTextView;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SetRightButtonBean;

public final class SetRightButtonHandler implements JsBridgeCallback {
    public final BaseWebApp app;

    public SetRightButtonHandler(BaseWebApp app) {
        this.app = app;
    }

    @Override
    public final void onResult(JsBridgeBean jsBridgeBean) {
        WebAppDelegate appDelegate;
        SetRightButtonBean setRightButtonBean = (SetRightButtonBean) jsBridgeBean;
        if (setRightButtonBean != null && (appDelegate = this.app.getWebAppDelegate()) != null) {
            boolean hide = false;
            if (setRightButtonBean.getHidden() || !setRightButtonBean.hasTrigger()) {
                hide = true;
            }
            String text = setRightButtonBean.getText();
            String image = setRightButtonBean.getImage();
            ShareWebActivityHolder holder = (ShareWebActivityHolder) appDelegate;
            // rightTrigger is cleared and the bean stored even when the button ends up hidden.
            holder.activity.rightTrigger = "";
            holder.activity.rightJsBridge = setRightButtonBean;
            if (hide) {
                holder.activity.getTitleBar().setRightVisibility(8);
                return;
            }
            holder.activity.getTitleBar().setRightVisibility(0);
            holder.activity.getTitleBar().setRightDrawableId(0);
            // an image button takes precedence over a text button
            if (!holder.activity.setBase64Background((CheckedTextView) holder.activity.getTitleBar().rightView, image)) {
                if (CommonUtils4.isBlank(text)) {
                    holder.activity.setNavItemStyle(false, false);
                    return;
                }
                holder.activity.getTitleBar().setRightText(text);
                holder.activity.setNavItemStyle(false, true);
            }
        }
    }
}
