/*
 * Base fragment that wraps each subclass's content view in a RelativeLayout root and tracks the
 * dialog types shown from it through a DialogDelegate. onCreate creates the delegate and passes it
 * the saved state. onCreateView builds the root, injects views into the content, calls onInitView,
 * and then calls onSent when the activity is theme aware. Pause, resume and destroy are forwarded
 * to the delegate. The broadcast registry routes the theme update action back to onSent.
 */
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

public abstract class BaseThemedFragment extends BaseYtkFragment {

    /**
     * Created in onCreate, so it is null before then. onPause, onResume, onDestroy and the dialog
     * type callbacks all rely on it.
     */
    public DialogDelegate helper;
    /**
     * Set by createRootView and returned from onCreateView. The content view sits inside it.
     */
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment reports itself to its host through onFragmentAttached only when it is
        // recreated from saved state.
        if (savedInstanceState != null) {
            requireYtkActivity().onFragmentAttached(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        requireYtkActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DialogDelegate(this);
        helper.init(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createRootView returns the content view, not the root. Injection targets the content,
        // while the framework receives rootView.
        View contentView = createRootView(inflater, savedInstanceState);
        AppHelper.injectView(this, contentView);
        onInitView();
        // onSent runs after onInitView, so the hook sees views that are already initialized.
        if (ThemeUtils.isThemeAware(getActivity())) {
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
        // Permission results go to PermissionUtils together with this fragment, in place of the
        // default handling.
        PermissionUtils.dispatchResult(requestCode, permissions, grantResults, this);
    }

    public void onInitView() {
    }

    @Override
    public void onSent() {
    }

    @Override
    public BroadcastRegistry getOwner() {
        // A new registry is built on each call. It listens only for the theme update action, with
        // this fragment as the receiver.
        BroadcastRegistry registry = new BroadcastRegistry();
        registry.addReceiver("update.theme", this);
        return registry;
    }

    @Override
    public void onReceive2(Intent intent) {
        // Theme updates are ignored while the host activity is not theme aware.
        if (intent.getAction().equals("update.theme") && ThemeUtils.isThemeAware(getActivity())) {
            onSent();
        }
    }

    @Override
    public final boolean canRetry() {
        return ThemeUtils.isThemeAware(getActivity());
    }

    /*
    ###############################Activity
     */

    @Override
    public final YtkActivity requireYtkActivity() {
        // Unchecked cast: a host that is not a YtkActivity throws ClassCastException, and a
        // detached fragment yields null.
        return (YtkActivity) getActivity();
    }

    /*
    ###############################life cycle support
     */

    @Override
    public final void onDestroy() {
        super.onDestroy();
        helper.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        helper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public View createRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The content view is built with the new RelativeLayout as its container, then added to
        // fill it in both dimensions. A subclass that overrides this must still set rootView,
        // because onCreateView returns that field.
        rootView = new RelativeLayout(getActivity());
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
    public final StreamEncoder getPageTracker() {
        YtkActivity activity = requireYtkActivity();
        // Returns null when there is no host activity.
        return activity == null ? null : activity.statisticsHolder;
    }

    @Override
    public final void addFragmentType(Class<? extends ApiTask> fragmentType) {
        // Only dialog fragment types are passed on, as BaseDialogFragment2 subclasses; any other
        // type is ignored. removeFragmentType applies the same filter.
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            helper.onDialogShown(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    @Override
    public final void removeFragmentType(Class<? extends ApiTask> fragmentType) {
        if (BaseDialogFragment2.class.isAssignableFrom(fragmentType)) {
            helper.onDialogDismissed(fragmentType.asSubclass(BaseDialogFragment2.class));
        }
    }

    @Override
    public final boolean isFinishing() {
        YtkActivity activity = requireYtkActivity();
        // With no host activity, the page is treated as finishing.
        return activity == null || activity.pageDelegate.finishing;
    }

    /*
    #################### permission related
     */

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final boolean shouldShowRequestPermissionRationale(String tag) {
        // False while no host is attached.
        return super.shouldShowRequestPermissionRationale(tag);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /*
    ################## abstract method
     */

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
