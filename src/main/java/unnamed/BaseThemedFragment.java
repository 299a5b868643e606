package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.List;
import java.util.Objects;

/**
 * Fragment that wraps its content in a RelativeLayout root and reapplies its theme on
 * "update.theme" broadcasts. It also forwards dialog tracking to a DialogDelegate.
 */
public abstract class BaseThemedFragment extends BaseYtkFragment {

    public DialogDelegate helper;
    public View rootView;

    @Override
    public void N(Bundle savedInstanceState) {
        I = true;
        // Re-registers with the activity only when restored from saved state.
        if (savedInstanceState != null) {
            requireYtkActivity().onFragmentAttached(this);
        }
    }

    @Override
    public void a0(Bundle saveInstanceState) {
        requireYtkActivity();
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        // helper is created here. T, Y, Z and the dialog tracking methods use it, so they must not
        // run before this.
        helper = new DialogDelegate(this);
        helper.init(savedInstanceState);
    }

    @Override
    public final View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and onInitView work on the content view, while the rootView wrapper is what
        // gets returned.
        View contentView = createRootView(inflater, savedInstanceState);
        // Views are injected before onInitView, so onInitView can use them.
        AppHelper.injectView(this, contentView);
        onInitView();
        // At creation the theme is applied only when the context is theme aware. Later changes
        // arrive through onBroadcast.
        if (ThemeUtils.isThemeAware(n())) {
            onSent();
        }
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        PermissionUtils.dispatchResult(requestCode, permissions, grantResults, this);
    }

    public void onInitView() {
    }

    @Override
    public void onSent() {
    }

    @Override
    public BroadcastRegistry getOwner() {
        // A fresh registry on every call, subscribed only to "update.theme".
        BroadcastRegistry registry = new BroadcastRegistry();
        registry.addReceiver("update.theme", this);
        return registry;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.theme") && ThemeUtils.isThemeAware(n())) {
            onSent();
        }
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(n());
    }

    /*
    ###############################Activity
     */

    @Override
    public final YtkActivity requireYtkActivity() {
        // The cast fails unless the host is a YtkActivity.
        return (YtkActivity) n();
    }

    /*
    ###############################life cycle support
     */

    @Override
    public final void T() {
        I = true;
        helper.release();
    }

    @Override
    public final void Y() {
        I = true;
        helper.pause();
    }

    @Override
    public void Z() {
        I = true;
        helper.resume();
    }

    @Override
    public final void b0() {
        I = true;
    }

    @Override
    public final void c0() {
        I = true;
    }

    /**
     * Builds a RelativeLayout root and adds the content view so it fills it. Returns the content
     * view, while rootView holds the wrapper.
     */
    public View createRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = new RelativeLayout(n());
        View contentView = createContentView(inflater, (ViewGroup) rootView);
        ((RelativeLayout) rootView).addView(contentView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /*
    ###############################Navigable interface
     */

    @Override
    public final zp0 getPageTracker() {
        YtkActivity activity = requireYtkActivity();
        // Returns null when no activity is attached.
        return activity == null ? null : activity.statisticsHolder;
    }

    @Override
    public final void addFragmentType(Class<? extends BaseFragment> fragmentType) {
        // Only dialog fragment types are reported to the helper; other types are ignored.
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            helper.onDialogShown(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    @Override
    public final void removeFragmentType(Class<? extends BaseFragment> fragmentType) {
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            helper.onDialogDismissed(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    @Override
    public final boolean isFinishing() {
        YtkActivity activity = requireYtkActivity();
        // With no activity attached, the page counts as finishing.
        return activity == null || activity.pageDelegate.finishing;
    }

    /*
    #################### permission related
     */

    @Override
    public final void m(int requestCode, List<String> perms) {
    }

    @Override
    public final boolean B0(String tag) {
        PermissionScope permScope = PermissionScope.getInstance();
        // Fails with NullPointerException when the scope has no handler.
        Objects.requireNonNull(permScope.handler);
        FragmentHost2 subscope = t;
        // When t is null, every tag is reported as not granted.
        return subscope != null ? subscope.hasPermission(tag) : false;
    }

    @Override
    public void g(int requestCode, List<String> perms) {
    }

    /*
    ################## abstract method
     */

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
