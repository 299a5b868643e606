/*
 * Shared drawable state for TintDrawable: it holds the tint list, the tint mode, the wrapped
 * drawable's state and the configuration-change mask. Copying starts from an existing state, and
 * each newDrawable call creates a TintDrawable on this same state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintConstantState extends Drawable.ConstantState {
    public int configChanges;
    public Drawable.ConstantState delegateState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = TintDefaults.DEFAULT_MODE;

    /**
     * A null state leaves the defaults: no tint list and TintDefaults.DEFAULT_MODE.
     */
    public TintConstantState(TintConstantState state) {
        if (state != null) {
            this.configChanges = state.configChanges;
            this.delegateState = state.delegateState;
            this.tintList = state.tintList;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public final Drawable newDrawable() {
        return new TintDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new TintDrawable(this, res);
    }

    @Override
    public final int getChangingConfigurations() {
        // Combines this state's own mask with the wrapped state's, so a change that either one
        // depends on is reported.
        return this.configChanges | (this.delegateState != null ? this.delegateState.getChangingConfigurations() : 0);
    }
}
