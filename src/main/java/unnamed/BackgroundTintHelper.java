/*
 * Applies a background tint to a single view from two stored sources: supportTintInfo, filled by
 * the public tint setters, and backgroundTintInfo, the internal tint that TintManager supplies for
 * the current background resource. Every setter ends in applySupportBackgroundTint. Where the
 * platform check allows, that method lets the view's own framework tint win; otherwise it applies
 * the support tint in preference to the internal one. loadFromAttributes reads the background,
 * tint and tint-mode attributes from an AttributeSet, and reset or setBackgroundResource replace
 * the internal tint when the background changes. The getters report only the support tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public final class BackgroundTintHelper {
    public final TintManager drawableManager;
    public TintInfo supportTintInfo;
    public TintInfo tmpTintInfo;
    public final View view;
    public TintInfo backgroundTintInfo;
    /**
     * Resource id of the current background, or -1 when none was recorded; reset puts it back to
     * -1.
     */
    public int resId = -1;


    public BackgroundTintHelper(View view) {
        this.view = view;
        this.drawableManager = TintManager.get();
    }

    /**
     * Does nothing without a background drawable, and the tint is resolved against the view's
     * drawable state at the time of the call.
     */
    public final void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background != null) {
            boolean compatHandledBackgroundTint;
            // The framework-tint check always runs on API 21, runs on later versions only when an
            // internal tint exists, and never runs below 21. For example, on API 28 with no
            // internal tint it is skipped and the support tint, if any, is applied.
            if (Build.VERSION.SDK_INT > 21 ? this.backgroundTintInfo != null : Build.VERSION.SDK_INT == 21) {
                if (this.tmpTintInfo == null) {
                    this.tmpTintInfo = new TintInfo();
                }
                // tmpTintInfo is reused across calls, so all four fields are cleared first;
                // otherwise a list or mode read on an earlier call would stay in effect.
                TintInfo tintInfo = this.tmpTintInfo;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList tintList = this.view.getBackgroundTintList();
                if (tintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = tintList;
                }
                PorterDuff.Mode tintMode = this.view.getBackgroundTintMode();
                if (tintMode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = tintMode;
                }
                // When the view carries its own tint list or mode, that tint is applied and the
                // method returns, so neither stored TintInfo is used on this call.
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    TintManager.applyTint(background, tintInfo, this.view.getDrawableState());
                    compatHandledBackgroundTint = true;
                } else {
                    compatHandledBackgroundTint = false;
                }
                if (compatHandledBackgroundTint) {
                    return;
                }
            }
            // An explicitly set support tint wins over the internal resource tint; with neither,
            // the background is left as it is.
            if (this.supportTintInfo != null) {
                TintManager.applyTint(background, this.supportTintInfo, this.view.getDrawableState());
            } else if (this.backgroundTintInfo != null) {
                TintManager.applyTint(background, this.backgroundTintInfo, this.view.getDrawableState());
            }
        }
    }

    /**
     * Reads the background-helper attributes with defStyleAttr and records them through
     * ViewPropertyStore. The typed array is recycled in finally, so it is released even if a read
     * throws.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ColorStateList tintList;
        ThemedTypedArray a = ThemedTypedArray.obtain(this.view.getContext(), attrs, ViewStyleables.ViewBackgroundHelper, defStyleAttr);
        ViewPropertyStore.recordAttributes(this.view, this.view.getContext(), ViewStyleables.ViewBackgroundHelper, attrs, a.wrappedTypeArray, defStyleAttr);
        try {
            if (a.hasValue(ViewStyleables.ViewBackgroundHelper_android_background)) {
                this.resId = a.getResourceId(ViewStyleables.ViewBackgroundHelper_android_background, -1);
                // The background resource id is looked up in TintManager, and a non-null tint list
                // becomes the internal tint, which also triggers an apply.
                tintList = this.drawableManager.getTintList(this.view.getContext(), this.resId);
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (a.hasValue(ViewStyleables.ViewBackgroundHelper_backgroundTint)) {
                View view = this.view;
                // The attribute's tint list goes straight to the view's framework tint, not to
                // supportTintInfo, so getBackgroundTintList does not report it.
                tintList = a.getColor(ViewStyleables.ViewBackgroundHelper_backgroundTint);
                view.setBackgroundTintList(tintList);
                // On API 21 the background is set again so the new tint is drawn
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
            if (a.hasValue(ViewStyleables.ViewBackgroundHelper_backgroundTintMode)) {
                View view = this.view;
                // The raw enum value is converted by TintModeUtils with null passed as the
                // fallback mode, then set on the view.
                PorterDuff.Mode tintMode = TintModeUtils.parseTintMode(a.getInt(ViewStyleables.ViewBackgroundHelper_backgroundTintMode, -1), null);
                view.setBackgroundTintMode(tintMode);
                // On API 21 the background is set again so the new tint is drawn
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Clears the recorded resource id and the internal tint, leaving only a support tint or the
     * view's own tint to apply.
     */
    public final void reset() {
        this.resId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    /**
     * Records the new resource id and replaces the internal tint with TintManager's list for it; a
     * null manager, or no list for the id, clears the internal tint.
     */
    public final void setBackgroundResource(int resId) {
        this.resId = resId;
        setInternalBackgroundTint(this.drawableManager != null ? this.drawableManager.getTintList(this.view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    /**
     * A null list drops backgroundTintInfo entirely rather than clearing its fields, which makes
     * the API 22+ branch of applySupportBackgroundTint skip the framework-tint step.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.backgroundTintInfo == null) {
                this.backgroundTintInfo = new TintInfo();
            }
            TintInfo tintInfo = this.backgroundTintInfo;
            tintInfo.tintList = tintList;
            tintInfo.hasTintList = true;
        } else {
            this.backgroundTintInfo = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Creates supportTintInfo on first use; once created it is never reset to null, so it keeps
     * priority over the internal tint in every later apply.
     */
    public final void setBackgroundTintList(ColorStateList tintList) {
        if (this.supportTintInfo == null) {
            this.supportTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.supportTintInfo;
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * Changes only the mode; a tint list already stored in supportTintInfo is kept.
     */
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.supportTintInfo == null) {
            this.supportTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.supportTintInfo;
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * Returns only the support tint; the internal resource tint and the view's framework tint are
     * not reported here.
     */
    public final ColorStateList getBackgroundTintList() {
        return this.supportTintInfo != null ? this.supportTintInfo.tintList : null;
    }

    public final PorterDuff.Mode getBackgroundTintMode() {
        return this.supportTintInfo != null ? this.supportTintInfo.tintMode : null;
    }
}
