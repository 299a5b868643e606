/*
 * A read-only text popup with a scrolling body and above and below arrows. Its width is fixed at
 * construction to 84% of the oriented screen width, centered by leftPadding. Tapping the container
 * asks the UbbTextHandler behind listener to dismiss the popup, so listener must be a
 * UbbTextHandler.PopupListener set before any tap. setArrowMargin lets PopupPositioner point the
 * arrows, and onSent applies no theme.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.LayoutIds;
import unnamed.MainThreadUtils;
import unnamed.Validatable;
import unnamed.ViewIds;

/**
 * TextPopup that will pop under or above the selection area.
 *
 */
public final class TextPopup extends YtkLinearLayout implements PopupPositioner.ArrowHost {

    /**
     * Sizes come from the alpha arrow drawable rather than the plain arrow used by the other
     * popups.
     */
    public static final int ARROW_ABOVE_SIZE = DensityUtils.getDrawableWidth(
            DrawableIds2.ytkubb_popup_arrow_above_alpha);
    public static final int HALF_ARROW_ABOVE_SIZE = ARROW_ABOVE_SIZE / 2;
    public static final int arrowHeight = MainThreadUtils.getAppResources().getDrawable(
            DrawableIds2.ytkubb_popup_arrow_above_alpha).getIntrinsicHeight();
    public static final int yOffset = DensityUtils.getDimenPixel(R.dimen.ytkubb_popup_y_offset);
    /**
     * The highest the popup gets: its scrolling text at most the popup size, plus the arrow.
     */
    public static final int popupHeight = Dimens.maxPopupSize + arrowHeight;

    public ImageView arrowAboveImage;
    public ImageView arrowBelowImage;
    public LinearLayout.LayoutParams arrowAboveParams;
    public LinearLayout.LayoutParams arrowBelowParams;

    public TextPopupListener listener;

    /**
     * Computed once from the screen width at construction. Example: width 1080 gives maxWidth 907
     * (1080 × 0.84 = 907.2, truncated) and leftPadding (1080 − 907) / 2 = 86.
     */
    public int maxWidth;
    public int leftPadding;

    public TextPopup(Context context) {
        super(context);
        maxWidth = (int) (PopupPositioner.getScreenWidth(context) * 0.84);
        leftPadding = (PopupPositioner.getScreenWidth(context) - maxWidth) / 2;
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view, so findViewById below searches the popup's own children.
        inflater.inflate(R.layout.ytkubb_text_popup, this);

        ScrollView mScrollView = (ScrollView) findViewById(ViewIds.ytkubb_scroll);
        ((LinearLayout) findViewById(ViewIds.ytkubb_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((UbbTextHandler.PopupListener) listener).textHandler.dismissPopup();
            }
        });

        arrowAboveImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_above);
        arrowAboveParams = (LinearLayout.LayoutParams) arrowAboveImage.getLayoutParams();

        arrowBelowImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_below);
        arrowBelowParams = (LinearLayout.LayoutParams) arrowBelowImage.getLayoutParams();
    }

    @Override
    public final void onSent() {

    }

    public interface TextPopupListener {

    }

    @Override
    public final void setArrowMargin(int leftMargin) {
        // Both arrows share one left margin, so whichever is visible lines up with the anchor.
        arrowAboveParams.setMargins(leftMargin, 0, 0, 0);
        arrowAboveImage.setLayoutParams(arrowAboveParams);

        arrowBelowParams.setMargins(leftMargin, 0, 0, 0);
        arrowBelowImage.setLayoutParams(arrowBelowParams);
    }

}
