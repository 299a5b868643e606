package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.t.activity.portal.LoginActivity;

/**
 * Follows the login pager: the title and hint follow the page shown, and entering a page is
 * logged under that page's name.
 */
public final class LoginPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final LoginActivity activity;

    public LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LoginActivity.updateTitleForPage(activity, position);
        FrogLogger2.getInstance().logEvent(activity.getPageName(), "enter");
    }
}
