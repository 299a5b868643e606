/*
 * Owns the floating correction popup for one selected word and tracks its mode as INIT, CORRECT,
 * EDIT or REFINE. The constructor builds the stroke paint, the popup view and a positioner. It
 * wires the popup back to this handler through HandlerListener, and the positioner to
 * layoutCallback, which reports sizes, margins and arrow choices. setState forwards the mode to
 * the popup. updatePopupLayout computes the window position from normalStyle and pressedStyle,
 * then adds or updates the window. reset returns to INIT and drops the current correction area,
 * which the click listener rebuilds on the next tap.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;

import unnamed.DrawableIds2;
import unnamed.LogUtils;
import unnamed.ColorIds;
import unnamed.Dimens;
import unnamed.LayoutDimens;
import unnamed.FloatingPopup;

public final class UbbCorrectionHandler extends FloatingPopup<CorrectionPopup> {

    /**
     * shouldShow is true only in INIT, and the handler pool skips handlers in that state when
     * suspending.
     */
    public UbbCorrectionHandler.CorrectionHandlerState state = CorrectionHandlerState.INIT;
    /**
     * Written into the correction area on each button tap; reset sets it back to 0.
     */
    public int correctionIndex;
    public CorrectionArea correctionArea;

    public Paint strokePaint; // for stroke the correction area

    public UbbCorrectionHandler(Context context) {
        super(context);
        strokePaint = new Paint();
        strokePaint.setColor(this.context.getResources().getColor(R.color.ytkubb_paint_correction));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        contentView = new CorrectionPopup(this.context);
        // listener and layoutCallback are field initializers, which run after super(context) and
        // before this body, so both are already set when they are wired here.
        contentView.correctionListener = listener;

        positioner = new PopupPositioner(this.context);
        positioner.host = layoutCallback;
    }

    @Override
    public final void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Unlike the select and text popups, FLAG_NOT_FOCUSABLE is not set, so this window can
        // take key input for the edit field opened in EDIT state.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = CorrectionPopup.correctionPopupHeight;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public final void reset() {
        // Ends in INIT with index 0 and no area, so shouldShow returns true afterwards.
        state = CorrectionHandlerState.INIT;
        super.reset();
        correctionIndex = 0;
        correctionArea = null;
    }

    @Override
    public final boolean shouldShow() {
        return state == CorrectionHandlerState.INIT;
	}

    /**
     * INIT is only stored and is not forwarded to the popup. EDIT also relays out at once, because
     * the edit state uses its own x and width.
     */
    public final void setState(CorrectionHandlerState state) {
        this.state = state;
        if (state == CorrectionHandlerState.CORRECT) {
            contentView.setState(CorrectionHandlerState.CORRECT);
        } else if (state == CorrectionHandlerState.EDIT) {
            contentView.setState(CorrectionHandlerState.EDIT);
            updatePopupLayout();
        } else if (state == CorrectionHandlerState.REFINE) {
            contentView.setState(CorrectionHandlerState.REFINE);
        }
    }

    public final void updatePopupLayout() {
        // isFocusable is set while the pool suspends this handler, and no layout happens until it
        // is cleared.
        if (isFocusable) {
            return;
        }
        Pair<Float, Float> position = positioner.computePosition(normalStyle, pressedStyle);
        // A null position from the positioner removes the window instead of placing it.
        if (position == null) {
            this.removeView();
            return;
        }
        position = positioner.clampX(position);

        // In CORRECT and REFINE the positioner sets x and the width wraps the content. INIT takes
        // neither branch and keeps whatever x and width layoutParams already hold.
        if (state == CorrectionHandlerState.CORRECT || state == CorrectionHandlerState.REFINE) {
            positioner.applyX(layoutParams, position);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (state == CorrectionHandlerState.EDIT) {
            // EDIT pins the window to a fixed x and a width that spans the screen less the
            // margins. For example, screen 1080, PADDING_LARGE 30, MARGIN_LARGE 30 and maxHeight
            // 20 give x 50 and width 1080 - 30 - 30 - 40 = 980.
            layoutParams.x = (int) (CorrectionPopup.maxHeight + LayoutDimens.PADDING_LARGE);
            layoutParams.width = (int) (PopupPositioner.getScreenWidth(context) -
                    LayoutDimens.PADDING_LARGE - LayoutDimens.MARGIN_LARGE -
                    CorrectionPopup.maxHeight*2);
        }

        positioner.applyLayout(contentView, layoutParams, position);

        // A view with a parent is already attached, so its layout is updated. Otherwise the view
        // is added, and an add that throws is only logged.
        if (contentView.getParent() != null) {
            windowManager.updateViewLayout(contentView, layoutParams);
        } else {
            try {
                windowManager.addView(contentView, layoutParams);
            } catch (Exception ex) {
                LogUtils.logException(this, ex);
            }
        }
    }

    public enum CorrectionHandlerState {
        INIT, // 初始状态
        CORRECT, // 可纠错
        EDIT, // 进入修改态
        REFINE // 进入优化态
    }

    // Lets the popup's click listener reach this handler.
    public static final class HandlerListener implements CorrectionPopup.CorrectionListener {
        public final UbbCorrectionHandler handler;

        HandlerListener(UbbCorrectionHandler handler) {
            this.handler = handler;
        }
    }

    public HandlerListener listener = new HandlerListener(this);

    // 位置相关回调
	public PopupPositioner.PositionHost layoutCallback = new PopupPositioner.PositionHost() {

        @Override
        public int getPopupWidth() {
            CorrectionPopup popup = contentView;
            // The state is read through the popup's listener, which points back to this same
            // handler.
            CorrectionHandlerState popupState = ((HandlerListener) popup.correctionListener).handler.state;
            int width;
            if (popupState == CorrectionHandlerState.REFINE) {
                // Before the container is measured its width is 0. The width is then estimated
                // from the button's label length times textSize plus small padding on both sides.
                if (popup.refineContainer.getMeasuredWidth() == 0) {
                    width = popup.deleteModificationButton.getText().length() * CorrectionPopup.textSize
                            + LayoutDimens.PADDING_SMALL * 2;
                } else {
                    width = popup.refineContainer.getMeasuredWidth();
                }
            } else if (popupState == CorrectionHandlerState.EDIT) {
                width = popup.editContainer.getMeasuredWidth() == 0
                        ? (int) (PopupPositioner.getScreenWidth(popup.getContext()) - LayoutDimens.PADDING_LARGE
                                - LayoutDimens.MARGIN_LARGE - CorrectionPopup.maxHeight * 2)
                        : popup.editContainer.getMeasuredWidth();
            } else if (popup.correctContainer.getMeasuredWidth() == 0) {
                int textLength = popup.modifyButton.getText().length()
                        + popup.insertBeforeButton.getText().length()
                        + popup.deleteButton.getText().length();
                width = LayoutDimens.PADDING_SMALL * 6 + textLength * CorrectionPopup.textSize + 2;
            } else {
                width = popup.correctContainer.getMeasuredWidth();
            }
            return width;
        }

        @Override
        public void hideArrows() {
            // The lower arrow is made INVISIBLE rather than GONE, so it still keeps its space in
            // the layout.
            contentView.arrowAboveImage.setVisibility(View.GONE);
            contentView.arrowBelowImage.setVisibility(View.INVISIBLE);
        }

        @Override
        public void updateArrows(boolean down) {
            // down shows the arrow below the popup and otherwise the one above; the other arrow is
            // GONE.
            if (down) {
                contentView.arrowAboveImage.setVisibility(View.GONE);
                contentView.arrowBelowImage.setVisibility(View.VISIBLE);
            } else {
                contentView.arrowAboveImage.setVisibility(View.VISIBLE);
                contentView.arrowBelowImage.setVisibility(View.GONE);
            }

            // EDIT loads the correction arrow drawables through the theme plugin, while other
            // states set the plain popup arrows directly.
            if (((HandlerListener) contentView.correctionListener).handler.state == CorrectionHandlerState.EDIT) {
                contentView.getThemePlugin().setImageResource(contentView.arrowAboveImage,
                        DrawableIds2.ytkubb_correction_popup_arrow_above);
                contentView.getThemePlugin().setImageResource(contentView.arrowBelowImage,
                        DrawableIds2.ytkubb_correction_popup_arrow_below);
            } else {
                contentView.arrowAboveImage.setImageResource(DrawableIds2.ytkubb_popup_arrow_above);
                contentView.arrowBelowImage.setImageResource(DrawableIds2.ytkubb_popup_arrow_below);
            }
        }

        @Override
        public int getPopupHeight() {
            return CorrectionPopup.correctionPopupHeight;
        }

        @Override
        public int getHorizontalPadding() {
            return CorrectionPopup.maxHeight;
        }

        @Override
        public float getStartMargin() {
            return LayoutDimens.PADDING_LARGE;
        }

        @Override
        public float getEndMargin() {
            return LayoutDimens.MARGIN_LARGE;
        }

        @Override
        public int getTotalHeight() {
            return CorrectionPopup.totalHeight;
        }

        @Override
        public int getVerticalOffset() {
            return CorrectionPopup.yOffset;
        }

        @Override
        public int getArrowSize() {
            return CorrectionPopup.ARROW_ABOVE_SIZE;
        }

        @Override
        public int getHalfArrowSize() {
            return CorrectionPopup.HALF_ARROW_ABOVE_SIZE;
        }

        @Override
        public boolean isClippingEnabled() {
            return isClippingEnabled;
        }

        @Override
        public boolean isSingleLine() {
            // Always true for this popup, whatever the selection spans.
            return true;
        }
    };

}
