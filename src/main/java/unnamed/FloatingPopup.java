/*
 * Base for a popup whose ViewGroup content is shown through a WindowManager. It holds the window
 * parameters, two LayoutMetrics styles for the normal and pressed states, and a positioner offset.
 * The constructor runs reset, then initStyles, then the subclass's initView, so the styles and
 * content exist only once construction ends. reset detaches the view and returns both styles to
 * LayoutMetrics.DEFAULT with the configured popup total. The scale and style setters write the
 * same value into both styles, so the two states stay in step.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zensazo.android.common.ubb.popup.PopupPositioner;

public abstract class FloatingPopup<T extends ViewGroup> {

    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LayoutMetrics normalStyle;
    public LayoutMetrics pressedStyle;
    public PopupPositioner positioner;
    public boolean isFocusable;
    public boolean isOutsideTouchable;
    public boolean isClippingEnabled;
    public T contentView;
    public boolean isAnimating;
    /** Night reading mode of the screen the popup belongs to. */
    public boolean nightMode;

    public FloatingPopup(Context context) {
        isFocusable = false;
        isOutsideTouchable = false;
        isClippingEnabled = true;

        this.context = context;
        // Because reset runs before initStyles, normalStyle and pressedStyle are still null on
        // this first call. Only the flags take effect here, and initView runs last so it can rely
        // on the styles.
        reset();
        initStyles();
        initView();
    }

    public abstract boolean shouldShow();

    /**
     * This is an identity check, so a different Context instance counts as a different context
     * even if it is equal.
     */
    public final boolean isSameContext(Context context) {
        return this.context == context;
    }

    public void initStyles() {
        normalStyle = new LayoutMetrics();
        pressedStyle = new LayoutMetrics();
    }

    public abstract void initView();

    public void reset() {
        removeView();
        if (normalStyle != null) {
            normalStyle.copyFrom(LayoutMetrics.DEFAULT);
            // The total is read again from PreferenceConfig on each reset, so a changed preference
            // applies from the next reset on.
            normalStyle.total = PreferenceConfig.getInstance().popupTotal;
        }
        if (pressedStyle != null) {
            pressedStyle.copyFrom(LayoutMetrics.DEFAULT);
            pressedStyle.total = PreferenceConfig.getInstance().popupTotal;
        }
        if (positioner != null) {
            positioner.shiftX = 0;
            positioner.shiftY = 0;
        }

        isFocusable = false;
        isOutsideTouchable = false;
    }

    public final void removeView() {
        // The view is removed only while it has a parent, because WindowManager throws for a view
        // it does not hold; removeViewImmediate detaches it at once.
        if (windowManager != null && contentView != null && contentView.getParent() != null) {
            windowManager.removeViewImmediate(contentView);
        }
    }

    /**
     * positioner must be non-null here, unlike in updateContentHeight. A radius of 8 sets both
     * shiftX and shiftY to 8.
     */
    public final void setShadowRadius(int radius) {
        positioner.shiftX = radius;
        positioner.shiftY = radius;
    }

    public final void setStyle(LayoutMetrics style) {
        normalStyle.copyFrom(style);
        pressedStyle.copyFrom(style);
    }

    /**
     * The height of the material the popup's text is in: the popup keeps clear of it.
     */
    public final void updateContentHeight(int height) {
        if (positioner != null) {
            // shiftY is shared with setShadowRadius, so whichever of the two runs last decides the
            // vertical offset.
            positioner.shiftY = height;
        }
    }

    public final void setWidthScale(float widthScale) {
        normalStyle.baseScore = widthScale;
        pressedStyle.baseScore = widthScale;
    }

    public final void setHeightScale(float heightScale) {
        normalStyle.offsetA = heightScale;
        pressedStyle.offsetA = heightScale;
    }
}
