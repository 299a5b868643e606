/*
 * A selection popup with a copy row and a hidden color row of blue, green, pink and delete
 * buttons, plus a right button. initView wires each button to its own small listener class. Each
 * listener gets this popup and reads its listener, clipboard and textBuilders fields, so those
 * fields must be filled before a tap. joinLines turns the per-line text buffers into the copied
 * string. setArrowMargin lets PopupPositioner move the arrows.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.DensityUtils;
import unnamed.DimenIds;
import unnamed.Dimens;
import unnamed.DrawableIds2;
import unnamed.LayoutIds;
import unnamed.MainThreadUtils;
import unnamed.ViewIds;

/**
 * SelectPopup that will pop under or above the selection area.
 *
 */
public final class SelectPopup extends YtkLinearLayout implements PopupPositioner.ArrowHost {

    /**
     * Width of the above-arrow drawable; the half value centers the tip on a point.
     */
    public static final int ARROW_ABOVE_SIZE = DensityUtils.getDrawableWidth(
            DrawableIds2.ytkubb_popup_arrow_above);
    public static final int HALF_ARROW_ABOVE_SIZE = ARROW_ABOVE_SIZE / 2;
    /**
     * Full popup height is the view height dimension plus the arrow drawable's intrinsic height;
     * totalHeight adds yOffset on top.
     */
    public static final int popupHeight = DensityUtils.getDimenPixel(R.dimen.ytkubb_popup_view_height)
            + MainThreadUtils.getAppResources().getDrawable(
            DrawableIds2.ytkubb_popup_arrow_above).getIntrinsicHeight();
    public static final int maxWidth = Dimens.maxPopupSize;
    public static final int yOffset = DensityUtils.getDimenPixel(R.dimen.ytkubb_popup_y_offset);
    public static final int totalHeight = popupHeight + yOffset;

    /**
     * Every click listener in this package casts this to UbbSelectHandler.PopupListener, so other
     * SelectPopupListener types make the taps throw.
     */
    public SelectPopupListener listener;
    /**
     * The android.text ClipboardManager; fetched in initView and written by
     * HighlightCopyClickListener.
     */
    public ClipboardManager clipboard;

    public LinearLayout copyContainer;
    public LinearLayout colorContainer;
    public TextView rightButton;

    public ImageView arrowAboveImage;
    public ImageView arrowBelowImage;
    public LinearLayout.LayoutParams arrowAboveParams;
    public LinearLayout.LayoutParams arrowBelowParams;

    /**
     * One buffer per selected line; it must hold at least one element, because joinLines reads the
     * last index even for an empty array.
     */
    public StringBuilder[] textBuilders;

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.ytkubb_select_popup, this);

        copyContainer = (LinearLayout) findViewById(ViewIds.ytkubb_copy_container);

        colorContainer = (LinearLayout) findViewById(ViewIds.ytkubb_color_container);
        // The color row starts hidden; nothing in this class shows it.
        colorContainer.setVisibility(GONE);

        // Fetched once here so the copy listener does not need the context.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        TextView copyToClipboard = (TextView) findViewById(ViewIds.ytkubb_btn_copy_to_clipboard);
        copyToClipboard.setText("复制");
        copyToClipboard.setOnClickListener(new HighlightCopyClickListener(this));

        rightButton = (TextView) findViewById(ViewIds.ytkubb_btn_right);
        // The right button runs HighlightMergeClickListener, which either cuts or merges
        // highlights depending on the handler's state.
        rightButton.setOnClickListener(new HighlightMergeClickListener(this));

        findViewById(ViewIds.ytkubb_btn_color_blue).setOnClickListener(
                new BlueColorClickListener(this));
        findViewById(ViewIds.ytkubb_btn_color_green).setOnClickListener(
                new GreenColorClickListener(this));
        findViewById(ViewIds.ytkubb_btn_color_pink).setOnClickListener(
                new PinkColorClickListener(this));
        // The delete button in the color row removes the selected highlight.
        findViewById(ViewIds.ytkubb_btn_delete).setOnClickListener(
                new HighlightRemoveClickListener(this));

        arrowAboveImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_above);
        arrowAboveParams = (LinearLayout.LayoutParams) arrowAboveImage.getLayoutParams();

        arrowBelowImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_below);
        arrowBelowParams = (LinearLayout.LayoutParams) arrowBelowImage.getLayoutParams();
    }

    @Override
    public final void onSent() {
        // Theming covers only the three color buttons' backgrounds.
        getThemePlugin().setBackground(findViewById(ViewIds.ytkubb_btn_color_blue), DrawableIds2.ytkubb_highlight_btn_blue);
        getThemePlugin().setBackground(findViewById(ViewIds.ytkubb_btn_color_green), DrawableIds2.ytkubb_highlight_btn_green);
        getThemePlugin().setBackground(findViewById(ViewIds.ytkubb_btn_color_pink), DrawableIds2.ytkubb_highlight_btn_pink);
    }

    public interface SelectPopupListener {
        void onColorSelected(UbbSelectHandler.HighlightColor color);

        void onReset();
    }

    public SelectPopup(Context context) {
        super(context);
    }

    /**
     * Skips empty buffers and puts a newline between the others. Example: ["ab", "", "cd"] gives
     * "ab\ncd". With ["ab", "cd", ""] the trailing newline is dropped, also giving "ab\ncd";
     * all-empty buffers give "".
     */
    public static String joinLines(StringBuilder[] builders) {
        StringBuilder sb = new StringBuilder();
        int i;
        for (i = 0; i < builders.length - 1; i ++) {
            if (builders[i].length() != 0) {
                sb.append(builders[i] + "\n");
            }
        }

        if (builders[i].length() != 0) {
            sb.append(builders[i]);
        } else if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    @Override
    public final void setArrowMargin(int leftMargin) {
        // Both arrows move together so that whichever one the positioner shows points at the
        // anchor.
        arrowAboveParams.setMargins(leftMargin, 0, 0, 0);
        arrowAboveImage.setLayoutParams(arrowAboveParams);

        arrowBelowParams.setMargins(leftMargin, 0, 0, 0);
        arrowBelowImage.setLayoutParams(arrowBelowParams);
    }

}
