/*
 * Wraps another Drawable and forwards drawing, sizing, padding, state, level, tint and bounds to
 * it. It also registers itself as that drawable's callback, so the wrapped drawable's invalidate
 * and schedule requests come back as this drawable's own. Of the overrides, only draw, setHotspot,
 * setHotspotBounds, setState and setVisible are not final, so subclasses can change just those.
 * The forwarding methods dereference wrapped, so a wrapper built around null throws
 * NullPointerException when they are called.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    public Drawable wrapped;

    public DrawableWrapper(Drawable drawable) {
        Drawable drawable2 = this.wrapped;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }
        this.wrapped = drawable;
        if (drawable != null) {
            // With this callback set, the wrapped drawable's invalidate and schedule calls arrive
            // at invalidateDrawable, scheduleDrawable and unscheduleDrawable below.
            drawable.setCallback(this);
        }
    }

    @Override
    public final boolean isAutoMirrored() {
        return this.wrapped.isAutoMirrored();
    }

    @Override
    public final void setAutoMirrored(boolean z) {
        this.wrapped.setAutoMirrored(z);
    }

    @Override
    public void setHotspot(float f, float f2) {
        this.wrapped.setHotspot(f, f2);
    }

    @Override
    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        this.wrapped.setHotspotBounds(i, i2, i3, i4);
    }

    @Override
    public final void setTint(int i) {
        this.wrapped.setTint(i);
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        this.wrapped.setTintList(colorStateList);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        this.wrapped.setTintMode(mode);
    }

    @Override
    public void draw(Canvas canvas) {
        this.wrapped.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        return this.wrapped.getCurrent();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return this.wrapped.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return this.wrapped.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return this.wrapped.getOpacity();
    }

    /**
     * Fills rect with the wrapped drawable's padding and returns its answer about whether any
     * padding exists.
     */
    @Override
    public final boolean getPadding(Rect rect) {
        return this.wrapped.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        // The wrapper's own state bookkeeping is bypassed because setState is overridden, so the
        // state is read back from the wrapped drawable.
        return this.wrapped.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return this.wrapped.getTransparentRegion();
    }

    /**
     * The drawable argument is ignored; any invalidation from the wrapped drawable invalidates the
     * wrapper, so the wrapper's own host redraws it.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    @Override
    public final boolean isStateful() {
        return this.wrapped.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        this.wrapped.jumpToCurrentState();
    }

    /**
     * Drawable calls this after the wrapper's bounds change; copying the rect keeps the wrapped
     * drawable drawing in the same area.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        this.wrapped.setBounds(rect);
    }

    /**
     * Drawable.setLevel invalidates the wrapper when this returns true, so the wrapped drawable's
     * answer decides whether a redraw happens.
     */
    @Override
    public final boolean onLevelChange(int i) {
        return this.wrapped.setLevel(i);
    }

    /**
     * The runnable is scheduled through the wrapper's own callback, so the wrapped drawable's
     * timed updates run via the wrapper's host.
     */
    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    @Override
    public final void setAlpha(int i) {
        this.wrapped.setAlpha(i);
    }

    @Override
    public final void setChangingConfigurations(int i) {
        this.wrapped.setChangingConfigurations(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
    }

    @Override
    public final void setDither(boolean z) {
        this.wrapped.setDither(z);
    }

    @Override
    public final void setFilterBitmap(boolean z) {
        this.wrapped.setFilterBitmap(z);
    }

    /**
     * Returns whether the wrapped drawable changed for the given state set; the wrapper keeps no
     * state set of its own.
     */
    @Override
    public boolean setState(int[] iArr) {
        return this.wrapped.setState(iArr);
    }

    @Override
    public boolean setVisible(boolean z, boolean z2) {
        return super.setVisible(z, z2) || this.wrapped.setVisible(z, z2);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
