/*
 * Runs a simple floating text popup with two states, INIT and SHOW. The constructor builds the
 * popup view and attaches textListener to it. It also builds a positioner that reads sizes,
 * margins and arrow choices from layoutCallback. The window is neither focusable nor touch modal,
 * so it takes no key input and lets outside touches pass. reset and dismissPopup return the
 * handler to INIT, the state in which shouldShow is true and the pool's suspend skips it.
 */
package com.zensazo.android.common.ubb.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.LayoutDimens;
import unnamed.FloatingPopup;

public final class UbbTextHandler extends FloatingPopup<TextPopup> {

    public UbbTextHandler.TextHandlerState state = TextHandlerState.INIT;

    public UbbTextHandler(Context context) {
        super(context);
        contentView = new TextPopup(this.context);
        // textListener and layoutCallback are field initializers, so both are already set when
        // this body runs after super(context).
        contentView.listener = textListener;
        positioner = new PopupPositioner(this.context);
        positioner.host = layoutCallback;
    }

    @Override
    public final void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // Not focusable and not touch modal, so touches outside the popup reach the windows behind
        // it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public final void reset() {
        this.state = TextHandlerState.INIT;
        super.reset();
    }

    @Override
   	public final boolean shouldShow() {
        return this.state == TextHandlerState.INIT;
    }

    public PopupPositioner.PositionHost layoutCallback = new PopupPositioner.PositionHost() {

        @Override
        public int getPopupWidth() {
            // Reports a width of 0 to the positioner in every state.
            return 0;
        }

        @Override
        public int getHorizontalPadding() {
            // The horizontal padding comes from the view's own leftPadding rather than from a
            // static constant as in the other handlers.
            return contentView.leftPadding;
        }

        @Override
        public float getStartMargin() {
            return LayoutDimens.PADDING_SMALL;
        }

        @Override
        public float getEndMargin() {
            return LayoutDimens.MARGIN_SMALL;
        }

        @Override
        public int getTotalHeight() {
            // The total height is the popup height plus the vertical offset, so 100 and 20 give
            // 120.
            return TextPopup.popupHeight + TextPopup.yOffset;
        }

        @Override
        public int getPopupHeight() {
            return TextPopup.popupHeight;
        }

        @Override
        public int getVerticalOffset() {
            return TextPopup.yOffset;
        }

        @Override
        public int getArrowSize() {
            return TextPopup.ARROW_ABOVE_SIZE;
        }

        @Override
        public int getHalfArrowSize() {
            return TextPopup.HALF_ARROW_ABOVE_SIZE;
        }

        @Override
        public boolean isClippingEnabled() {
            return isClippingEnabled;
        }

        @Override
        public boolean isSingleLine() {
            // Equal net scores at both ends count as a single line.
            return (normalStyle.getNetScore() == pressedStyle.getNetScore());
        }

        @Override
        public void updateArrows(boolean below) {
            // below shows the lower arrow and hides the upper one; otherwise it is the reverse.
            if (below) {
                contentView.arrowAboveImage.setVisibility(View.GONE);
                contentView.arrowBelowImage.setVisibility(View.VISIBLE);
            } else {
                contentView.arrowAboveImage.setVisibility(View.VISIBLE);
                contentView.arrowBelowImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void hideArrows() {
            contentView.arrowAboveImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the lower arrow's space in the layout.
            contentView.arrowBelowImage.setVisibility(View.INVISIBLE);
        }
    };

    public enum TextHandlerState {
        INIT, SHOW
    }

    /**
     * Built from the inner class below; the constructor hands it to the popup.
     */
    public TextPopup.TextPopupListener textListener = new PopupListener();

    /**
     * Tapping the text popup closes it.
     */
    public class PopupListener implements TextPopup.TextPopupListener {
        /**
         * Gives the listener a reference back to the handler that owns it.
         */
        public final UbbTextHandler textHandler = UbbTextHandler.this;
    }

    public final void dismissPopup() {
        // Same effect as reset: the state goes back to INIT.
        reset();
    }

}
