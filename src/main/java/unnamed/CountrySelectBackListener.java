/*
 * Handles the title bar's back action by setting result code 0, which is RESULT_CANCELED, and
 * finishing the country picker.
 */
package unnamed;

import com.sina.weibo.sdk.component.view.TitleBar;
import com.sina.weibo.sdk.register.mobile.SelectCountryActivity;

public final class CountrySelectBackListener implements TitleBar.b {
    public final SelectCountryActivity activity;

    public CountrySelectBackListener(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
