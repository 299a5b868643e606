/*
 * Click handler bound to one browser: each click calls the browser's f with that browser's own d
 * field, then sets its e_2 field to false.
 */
package unnamed;

import android.view.View;

import com.sina.weibo.sdk.component.WeiboSdkBrowser;

public final class BrowserClickListener implements View.OnClickListener {
    public final WeiboSdkBrowser browser;

    public BrowserClickListener(WeiboSdkBrowser weiboSdkBrowser) {
        this.browser = weiboSdkBrowser;
    }

    @Override
    public final void onClick(View view) {
        this.browser.f(this.browser.d);
        this.browser.e_2 = false;
    }
}
