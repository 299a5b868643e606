/*
 * Dialog that hands content, view lookup, title and lifecycle calls to an AppCompatDelegateImpl,
 * and applies a theme resolved from the context when none is given. Key events go through
 * KeyEventDispatchHelper, which is given keyDispatcher for the plain Dialog dispatch.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

public class ThemedDialog extends Dialog implements LifecycleCallbacks2 {
    public AppCompatDelegateImpl delegate;
    /**
     * Bridge to Dialog.dispatchKeyEvent, so the helper can reach the default dispatch without
     * entering this class's override again.
     */
    public final KeyEventDispatchHelper.SuperDispatcher keyDispatcher = new KeyEventDispatchHelper.SuperDispatcher() {
        @Override
        public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
            return ThemedDialog.this.dispatchKeyEventSuper(keyEvent);
        }
    };

    /**
     * Looks up the dialogTheme attribute in the context theme; it is used when the caller passes
     * theme id 0.
     */
    private static int resolveDialogTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrIds.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().c(view, layoutParams);
    }

    @Override
    public final <T extends View> T findViewById(int i) {
        return getDelegate().e(i);
    }

    /**
     * Created lazily. The constructor calls this, so the delegate exists before any other method
     * uses it.
     */
    public final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = new AppCompatDelegateImpl(getContext(), getWindow(), this, this);
        }
        return this.delegate;
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().j();
    }

    @Override
    public final void onActionModeStarted() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The delegate's i runs before super.onCreate and its l runs after, bracketing the base
        // setup.
        getDelegate().i();
        super.onCreate(bundle);
        getDelegate().l();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        getDelegate().m();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        return KeyEventDispatchHelper.dispatch(this.keyDispatcher, decorView, this, keyEvent);
    }

    /**
     * Reaches Dialog's own dispatch. Calling dispatchKeyEvent here instead would loop back through
     * the helper.
     */
    public final boolean dispatchKeyEventSuper(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getDelegate().p();
    }

    @Override
    public final void onActionModeFinished() {
    }

    @Override
    public final void setContentView(int i) {
        getDelegate().s(i);
    }

    @Override
    public final void setContentView(View view) {
        getDelegate().t(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().u(view, layoutParams);
    }

    @Override
    public final void setTitle(int i) {
        // Both overloads set the title on the base dialog and pass it to the delegate; the
        // resource id is turned into a string first.
        super.setTitle(i);
        getDelegate().x(getContext().getString(i));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().x(charSequence);
    }

    @Override
    public final void onWindowStartingActionMode() {
    }

    public ThemedDialog(Context context, int i) {
        // Theme 0 means use the context's dialogTheme. The same lookup is repeated below so that
        // the delegate's R field gets the resolved id, not 0.
        super(context, i == 0 ? resolveDialogTheme(context) : i);
        AppCompatDelegate delegate = getDelegate();
        if (i == 0) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.dialogTheme, typedValue, true);
            i = typedValue.resourceId;
        }
        ((AppCompatDelegateImpl) delegate).R = i;
        // l runs here at construction after R is set, and again in onCreate.
        delegate.l();
    }
}
