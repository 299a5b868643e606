/*
 * Supplies the two login pages to the pager, with PageType ordinals as the indices. Fragments are
 * kept on the host LoginActivity and created only when absent, so getItem hands back the same
 * instance every time. Each new fragment is given the activity's shared callback.
 */
package com.vallenix.android.t.activity.portal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import unnamed.BaseFragment;
import unnamed.SwitcherFragmentAdapter;

/**
 * 快捷登录与传统登录
 */
public final class LoginPagerAdapter extends SwitcherFragmentAdapter {

    public PageHost pageHost;

    public LoginPagerAdapter(FragmentManager fm, PageHost pageHost) {
        super(fm);
        this.pageHost = pageHost;
    }

    @Override
    public final Fragment getItem(int index) {
        LoginActivity activity = pageHost.getLoginActivity();
        BaseFragment page;
        if (index == PageType.VERICODE.ordinal()) {
            if (activity.verifyCodeFragment == null) {
                activity.verifyCodeFragment = new CodeLoginFragment();
                activity.verifyCodeFragment.loginCallback = activity.fragmentCallback;
            }
            page = activity.verifyCodeFragment;
        } else {
            if (activity.passwordFragment == null) {
                activity.passwordFragment = new PasswordLoginFragment();
                activity.passwordFragment.loginCallback = activity.fragmentCallback;
            }
            page = activity.passwordFragment;
        }
        return page;
    }

    @Override
    public final int getCount() {
        // The page count is the number of PageType constants, so the enum order fixes the page
        // indices.
        return PageType.values().length;
    }

    public enum PageType {
        VERICODE,
        PASSWORD,
    }

    public interface PageHost {
        LoginActivity getLoginActivity();
    }
}
