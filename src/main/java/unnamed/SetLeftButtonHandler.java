/*
 * JS bridge callback that configures the left title-bar button of the share web activity from a
 * SetLeftButtonBean. A hidden bean hides the button. Otherwise the button is shown and given the
 * bean's base64 image, or, failing that, its text or the default back icon.
 */
package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.t.web.BaseWebApp;
import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.vallenix.android.teacher.R;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.SetLeftButtonBean;

public final class SetLeftButtonHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public SetLeftButtonHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public void onResult(JsBridgeBean data) {
        SetLeftButtonBean bean = (SetLeftButtonBean) data;
        // A null bean or a null web app delegate returns without touching the activity.
        if (bean != null) {
        } else {
            return;
        }
        WebAppDelegate webAppDelegate = this.webApp.getWebAppDelegate();
        if (webAppDelegate != null) {
        } else {
            return;
        }
        ShareWebActivityHolder holder = (ShareWebActivityHolder) webAppDelegate;
        boolean hidden = bean.getHidden();
        String text = bean.getText();
        String image = bean.getImage();
        // Clearing backTrigger and storing the bean happen before the visibility branch, so they
        // apply even when the button is hidden.
        holder.activity.backTrigger = "";
        holder.activity.leftJsBridge = bean;
        if (hidden) {
            holder.activity.getTitleBar().setLeftVisibility(View.GONE);
        } else {
            holder.activity.getTitleBar().setLeftVisibility(View.VISIBLE);
            if (!holder.activity.setBase64Background((CheckedTextView) holder.activity.getTitleBar().leftView, image)) {
                // Reached only when setBase64Background returns false; blank text falls back to
                // the back icon, and any other text is shown as the label.
                if (CommonUtils4.isBlank(text)) {
                    holder.activity.getTitleBar().setLeftDrawableId(R.drawable.selector_bar_item_back);
                    holder.activity.setNavItemStyle(true, false);
                } else {
                    holder.activity.getTitleBar().setLeftText(text);
                    holder.activity.setNavItemStyle(true, true);
                }
            }
        }
    }
}
