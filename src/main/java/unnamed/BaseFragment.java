package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.UniApplication;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * The app's content fragments. The view comes from the first of onCreateView(inflater, container),
 * createView, createContentView or inflateView that a subclass overrides (each falls through to
 * the next); its @ViewId fields are injected, then initViews runs (or onViewCreated or setupViews,
 * in turn), then restoreState with the saved state. While the view exists the fragment's broadcast
 * registry (getOwner, or createBroadcastRegistry and the names after it) is registered, and its
 * actions arrive at onReceive2 (or onReceive and the names after it). A page with tabs or pages
 * tells a fragment when it is shown through setActive; the fragment hears it in
 * onVisibilityChanged (or the names after it).
 */
public abstract class BaseFragment extends Fragment implements ViewHolder,
        BroadcastRegistry.ActionHandler {

    public View view;
    public Bundle arguments;
    public boolean visibleToUser;
    public BroadcastRegistry broadcastRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = onCreateView(inflater, container);
        if (view != null) {
            AppHelper.injectView(this, view);
            initViews();
            restoreState(savedInstanceState);
            broadcastRegistry = getOwner();
            if (!broadcastRegistry.isEmpty()) {
                broadcastRegistry.register(LocalBroadcast.getInstance(getHostContext()));
            }
        }
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater, container);
    }

    /** No view by default, as for a fragment without a screen of its own. */
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initViews() {
        onViewCreated();
    }

    public void onViewCreated() {
        setupViews();
    }

    public void setupViews() {
        onViewCreated(arguments);
    }

    public void onViewCreated(Bundle arguments) {
    }

    /** The state saved by saveState, or null on a first start. */
    public void restoreState(Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (view != null) {
            saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (broadcastRegistry != null) {
            broadcastRegistry.unregister(LocalBroadcast.getInstance(getHostContext()));
            broadcastRegistry = null;
        }
        super.onDestroyView();
        view = null;
    }

    @Override
    public BroadcastRegistry getOwner() {
        return createBroadcastRegistry();
    }

    public BroadcastRegistry createBroadcastRegistry() {
        return createStatFilter();
    }

    public BroadcastRegistry createStatFilter() {
        return registerEventActions();
    }

    public BroadcastRegistry registerEventActions() {
        return buildReceiverFilter();
    }

    public BroadcastRegistry buildReceiverFilter() {
        return getIntentHandlers();
    }

    /** A registry without actions; subclasses add theirs. */
    public BroadcastRegistry getIntentHandlers() {
        return new BroadcastRegistry();
    }

    @Override
    public void onReceive2(Intent intent) {
        onReceive(intent);
    }

    public void onReceive(Intent intent) {
        onReceiveBroadcast(intent);
    }

    public void onReceiveBroadcast(Intent intent) {
        onBroadcast(intent);
    }

    public void onBroadcast(Intent intent) {
        onBroadcastReceived(intent);
    }

    public void onBroadcastReceived(Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Shown to the user or not, e.g. as the selected tab or pager page. Each call is passed on:
     * the home tabs are only ever told "shown", so a tab shown again must hear it again.
     */
    public void setActive(boolean active) {
        onVisibilityChanged(active);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setActive(isVisibleToUser);
    }

    public void onVisibilityChanged(boolean visible) {
        visibleToUser = visible;
        onUserVisibleChanged(visible);
    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {
        onFragmentShown(isVisibleToUser);
    }

    public void onFragmentShown(boolean shown) {
    }

    /** Brings the content up to date, as when its tab is shown again. */
    public void refresh(boolean force) {
        // The home screen's resume reaches its current tab here: the tabs' visibility hook.
        setActive(true);
        onRefresh();
    }

    public void onRefresh() {
    }

    public Context getHostContext() {
        Context context = getActivity();
        return context != null ? context : UniApplication.getInstance();
    }

    public YtkActivity requireYtkActivity() {
        return (YtkActivity) requireActivity();
    }

    public YtkActivity getYtkActivity() {
        return (YtkActivity) getActivity();
    }
}
