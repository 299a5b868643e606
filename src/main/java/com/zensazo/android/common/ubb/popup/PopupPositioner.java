/*
 * Works out where an anchored popup goes on screen. computePosition turns the first and last
 * LayoutMetrics of a selection into an (x, y) pair, placing the popup above, below or centered. It
 * returns null when the anchor is off screen, and tells the host which arrow to show as a side
 * effect. clampX and applyX fit the popup horizontally into WindowManager params. applyLayout then
 * reads those params to set the arrow's margin and the final y. All sizes come from the
 * PositionHost in host, which must be set before any of these run; orientation from
 * DensityUtils.isPortrait swaps screen axes throughout.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.util.Pair;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import unnamed.DensityUtils;
import unnamed.DimenIds;
import unnamed.Dimens;
import unnamed.LayoutMetrics;
import unnamed.AppConstants;
import unnamed.Validatable;

public final class PopupPositioner {
    /**
     * The status-bar height from DensityUtils; it forms the top band and is subtracted from y in
     * applyLayout.
     */
    public static final int popupHeight = DensityUtils.getStatusBarHeight();
    public static final int edgeOffset = Dimens.popupEdgeOffset;
    public static final int horizontalMargin = DensityUtils
            .getDimenPixel(R.dimen.ytkubb_margin_h);
    public PositionHost host;
    /**
     * The context is held weakly, so getContext may return null once the context has been
     * collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set from outside. shiftY acts as extra top room in portrait and as the right offset in
     * landscape; shiftX is subtracted only in clipping mode in portrait.
     */
    public int shiftX = 0;
    public int shiftY = 0;

    public PopupPositioner(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Landscape swaps in screenHeight and loses edgeOffset. Example: screenWidth 1080,
     * screenHeight 1920, edgeOffset 48 gives 1080 in portrait and 1872 in landscape.
     */
    public static int getScreenWidth(Context context) {
        return (DensityUtils.isPortrait(context) ? AppConstants.screenWidth : AppConstants.screenHeight)
                + (DensityUtils.isPortrait(context) ? 0 : -edgeOffset);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.isPortrait(context) ? AppConstants.screenHeight : AppConstants.screenWidth;
    }

    public final int getExtraTop() {
        return DensityUtils.isPortrait(getContext()) ? shiftY : 0;
    }

    public final int getLeftOffset() {
        return DensityUtils.isPortrait(getContext()) ? 0 : getRightOffset();
    }

    public final int getRightOffset() {
        return DensityUtils.isPortrait(getContext()) ? 0 : shiftY;
    }

    public final Context getContext() {
        return contextRef.get();
    }

    /**
     * Keeps the anchor x between horizontalMargin plus startMargin and the screen width minus
     * endMargin, horizontalMargin and the arrow size; y passes through. Example: margin 16,
     * margins 0, arrow 20, width 1080 limits x to 16..1044.
     */
    public final Pair<Float, Float> clampX(Pair<Float, Float> layoutPosition) {
        float x = layoutPosition.first;
        if (x < horizontalMargin + host.getStartMargin()) {
            x = horizontalMargin + host.getStartMargin();
        } else if (x > getScreenWidth(getContext()) - (host.getEndMargin() + horizontalMargin + host.getArrowSize())) {
            x = getScreenWidth(getContext()) - (host.getEndMargin() + horizontalMargin + host.getArrowSize());
        }
        return new Pair<Float, Float>(x, layoutPosition.second);
    }

    public final void applyX(WindowManager.LayoutParams layoutParams, Pair<Float, Float> layoutPosition) {
        int x = layoutPosition.first.intValue();
        // Centers the popup on the arrow tip, then clamps it within the horizontal padding on both
        // sides. Example: x 100, half arrow 10, width 400 gives -190, which is raised to the
        // padding.
        layoutParams.x = x + host.getHalfArrowSize() - host.getPopupWidth() / 2;

        if (layoutParams.x < host.getHorizontalPadding()) {
            layoutParams.x = host.getHorizontalPadding();
        } else if (layoutParams.x + host.getPopupWidth() >= getScreenWidth(getContext()) - host.getHorizontalPadding()) {
            layoutParams.x = getScreenWidth(getContext()) - host.getHorizontalPadding() - host.getPopupWidth();
        }
    }

    public final Pair<Float, Float> computePosition(LayoutMetrics firstFrom, LayoutMetrics secondTo) {
        Pair<Float, Float> windowPosition = null;

        // Anchor top is the first metrics' net score; the bottom is the last metrics' net score
        // plus its level.
        float integralTop = firstFrom.getNetScore();
        float integralBottom = secondTo.getNetScore() + secondTo.level;
        // For a single line, the x is the midpoint of the two getSumA values, less half an arrow,
        // so the tip sits mid-selection.
        float integralCenterOnTop = (firstFrom.getSumA() + secondTo.getSumA()) / 2.0f - host.getHalfArrowSize();
        float integralCenterOnBottom = (firstFrom.baseScore + firstFrom.ratio + firstFrom.weight
                + firstFrom.getSumA() - host.getEndMargin()) / 2.0f -
                host.getHalfArrowSize();

        // Candidate tops: above puts the popup's full total height over the anchor top, and below
        // starts it at the anchor bottom plus the host's vertical offset.
        float popupTopAbove = integralTop - host.getTotalHeight();

        float popupCenterBelow = (host.getStartMargin()
                + (secondTo.baseScore + secondTo.ratio + secondTo.getSumA())) / 2.0f - host.getHalfArrowSize();
        float popupTopBelow = integralBottom + host.getVerticalOffset();

        float screenTop = getVerticalOffset() + getExtraTop();
        float screenBottom = getScreenHeight(getContext());

        if (host.isClippingEnabled()) {
            // Clipping mode shifts both candidates by extraTop, less shiftX in portrait, and gives
            // up if the anchor lies wholly outside the screen band.
            float shiftY = getExtraTop() - (DensityUtils.isPortrait(getContext()) ? this.shiftX : 0);
            popupTopAbove += shiftY;
            popupTopBelow += shiftY;

            if ((integralBottom + shiftY < screenTop || integralTop + shiftY > screenBottom)) {
                return null;
            }

            // noSpaceAbove is true when the raised popup still starts below the top band, that is
            // when it fits above. noSpaceBelow is true when the lowered popup ends above the
            // screen bottom.
            boolean noSpaceAbove = popupTopAbove - (getVerticalOffset() + getExtraTop()) > 0;
            boolean noSpaceBelow = popupTopBelow + host.getPopupHeight() < getScreenHeight(getContext());

            float x;
            // When neither side fits, the arrows are hidden and the popup is centered vertically;
            // otherwise above is preferred over below.
            if (!noSpaceAbove && !noSpaceBelow) {
                host.hideArrows();
                float popupCenterVertical = (getScreenHeight(getContext()) + (getVerticalOffset() - getExtraTop())) / 2;

                x = host.isSingleLine() ? integralCenterOnTop : getCenterX(false);
                // Only this branch adds getLeftOffset, which is shiftY in landscape and 0 in
                // portrait.
                x += getLeftOffset();
                float y = popupCenterVertical - host.getPopupHeight() / 2;
                windowPosition = new Pair<Float, Float>(x, y);
            } else if (noSpaceAbove) {
                host.updateArrows(true);

                x = host.isSingleLine() ? integralCenterOnTop : integralCenterOnBottom;
                x += getLeftOffset();
                windowPosition = new Pair<Float, Float>(x, popupTopAbove);
            } else {
                host.updateArrows(false);

                x = host.isSingleLine() ? integralCenterOnTop : popupCenterBelow;
                x += getLeftOffset();
                windowPosition = new Pair<Float, Float>(x, popupTopBelow);
            }
        } else {
            // Without clipping, an anchor ending above the top band gives null. A portrait anchor
            // starting below screenTop, or a landscape one starting below the screen height, gives
            // null too.
            if (integralBottom < getVerticalOffset()) {
                return null;
            }

            if (DensityUtils.isPortrait(getContext()) && integralTop > screenTop) {
                return null;
            }
            Context context = getContext();
            // Landscape here is read straight from the resource configuration and is false when
            // the context is gone.
            boolean isLandscape = (context != null && context.getResources()
                    .getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE);
            if (isLandscape && integralTop > screenBottom) {
                return null;
            }

            boolean noSpaceAbove = popupTopAbove - getVerticalOffset() > 0;
            // The lower limit for fitting below is the top band plus shiftY in portrait. In
            // landscape it is the top band plus the screen height minus popupHeight.
            boolean noSpaceBelow = popupTopBelow + host.getPopupHeight() < getVerticalOffset() + (
                    DensityUtils.isPortrait(getContext()) ? this.shiftY : getScreenHeight(getContext()) - popupHeight);
            float x;
            if (!noSpaceAbove && !noSpaceBelow) {
                host.hideArrows();
                // getExtraTop() / 2 is integer division, done before the sum is converted to
                // float.
                float popupCenterVertical = (getVerticalOffset() + getExtraTop() / 2);

                x = host.isSingleLine() ? integralCenterOnTop : getCenterX(true);
                float y = popupCenterVertical - host.getPopupHeight() / 2;

                windowPosition = new Pair<Float, Float>(x, y);
            } else if (noSpaceAbove) {
                host.updateArrows(true);

                x = host.isSingleLine() ? integralCenterOnTop : integralCenterOnBottom;

                windowPosition = new Pair<Float, Float>(x, popupTopAbove);
            } else {
                host.updateArrows(false);

                x = host.isSingleLine() ? integralCenterOnTop : popupCenterBelow;

                windowPosition = new Pair<Float, Float>(x, popupTopBelow);
            }
        }
        return windowPosition;
    }

    /**
     * In portrait this always returns half of AppConstants.screenWidth. In landscape it halves the
     * right offset when the popup is below the anchor, or halves the width left of that offset
     * otherwise.
     */
    public final int getCenterX(boolean belowAnchor) {
        if (DensityUtils.isPortrait(getContext())) {
            return (DensityUtils.isPortrait(getContext()) ? AppConstants.screenWidth : AppConstants.screenHeight) / 2;
        }

        if (belowAnchor) {
            return (getRightOffset()) / 2;
        } else {
            return (getScreenWidth(getContext()) - getRightOffset()) / 2;
        }
    }

    /**
     * Reads layoutParams.x, so applyX must have set it first. In landscape, both the popup x and
     * the arrow x move right by edgeOffset.
     */
    public final void applyLayout(ArrowHost popup, WindowManager.LayoutParams layoutParams, Pair<Float, Float> layoutPosition) {
        layoutParams.x += DensityUtils.isPortrait(getContext()) ? 0 : edgeOffset;
        int x = layoutPosition.first.intValue() + (
                DensityUtils.isPortrait(getContext()) ? 0 : edgeOffset);
        // Keeps the arrow inside the popup. Example: x 100, width 400, half arrow 10, arrow 20,
        // tip 495: 515 > 490, so the tip becomes 470 and the margin is 370.
        if (x < layoutParams.x + host.getHalfArrowSize()) {
            x = layoutParams.x + host.getHalfArrowSize();
        } else if (x + host.getArrowSize() > layoutParams.x + host.getPopupWidth() - host.getHalfArrowSize()) {
            x = layoutParams.x + host.getPopupWidth() - host.getHalfArrowSize() * 3;
        }

        popup.setArrowMargin(x - layoutParams.x);
        // Window y is measured below the top band, so that band's height is subtracted from the
        // computed y.
        layoutParams.y = layoutPosition.second.intValue() - popupHeight;
    }

    public final int getVerticalOffset() {
        // The top band is the status bar plus edgeOffset in portrait, and the status bar alone in
        // landscape.
        return DensityUtils.isPortrait(getContext()) ? popupHeight + edgeOffset : popupHeight;
    }

    /**
     * A popup view with an arrow that points at the selection; the arrow is moved along the popup.
     */
    public interface ArrowHost {
        void setArrowMargin(int leftMargin);
    }

    /**
     * Supplies the popup's sizes and margins and controls its arrows; updateArrows(true) is called
     * when the popup goes above the anchor.
     */
    public interface PositionHost {
        boolean isClippingEnabled();

        boolean isSingleLine();

        void updateArrows(boolean arrowDown);

        void hideArrows();

        int getPopupHeight();

        int getHorizontalPadding();

        int getHalfArrowSize();

        int getTotalHeight();

        int getPopupWidth();

        int getArrowSize();

        int getVerticalOffset();

        float getStartMargin();

        float getEndMargin();
    }
}
