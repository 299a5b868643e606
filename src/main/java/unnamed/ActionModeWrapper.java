/*
 * Drives a contextual action mode shown on an ActionBarContextView. Title, subtitle, the custom
 * view and the title-optional flag are forwarded to that view. The MenuBuilder made in the
 * constructor reports item selections and mode changes back to this object, which relays them to
 * the supplied callback. Finishing through c() happens once; later calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends u0 implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;
    public u0.a callback;
    public boolean finished;
    public MenuBuilder menu;
    public WeakReference<View> customViewRef;

    public ActionModeWrapper(Context context, ActionBarContextView contextView, u0.a callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        MenuBuilder menuBuilder = new MenuBuilder(contextView.getContext());
        menuBuilder.l = 1;
        menu = menuBuilder;
        // Stores this object in the menu's e field; as a MenuBuilder.Callback it is where
        // onMenuItemSelected and onMenuModeChange arrive before being relayed to the callback.
        menuBuilder.e = this;
    }

    // Finishes the mode once and notifies the callback.
    @Override
    public final void c() {
        // The finished flag makes this one-shot: a second call returns before sending the
        // accessibility event or passing itself to the callback's d again.
        if (finished)
            return;
        finished = true;
        contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.d(this);
    }

    @Override
    public final View d() {
        // Only a weak reference is held, so this yields null both when no custom view was set and
        // when the view has been garbage-collected.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public final Menu e() {
        return menu;
    }

    @Override
    public final MenuInflater f() {
        return new cr0(contextView.getContext());
    }

    @Override
    public final CharSequence g() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence h() {
        return contextView.getTitle();
    }

    @Override
    public final void i() {
        callback.c(this, menu);
    }

    @Override
    public final boolean j() {
        return contextView.s;
    }

    @Override
    public final void k(View view) {
        contextView.setCustomView(view);
        // Passing null clears the reference as well as the view, so d() then returns null.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void l(int resId) {
        contextView.setSubtitle(context.getString(resId));
    }

    @Override
    public final void m(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void n(int resId) {
        contextView.setTitle(context.getString(resId));
    }

    @Override
    public final void o(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void p(boolean titleOptional) {
        // The flag is kept in the base class's b field as well as on the context view, so both
        // hold the same value.
        this.b = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // Menu state is first refreshed through i(), which hands this mode and the menu to the
        // callback's c; only then is the context view's presenter, if present, asked to run m().
        i();
        ActionMenuPresenter presenter = contextView.d;
        if (presenter != null)
            presenter.m();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Whatever boolean the callback returns goes back to the menu unchanged.
        return callback.b(this, item);
    }
}
