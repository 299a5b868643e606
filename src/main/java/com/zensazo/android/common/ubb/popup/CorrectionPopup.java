/*
 * A correction popup with three mutually exclusive button groups: correct (modify, delete, insert
 * before), edit (label plus text box) and refine (delete modification). initView inflates the
 * layout, finds the views and wires the four buttons to one shared CorrectionClickListener.
 * setState then switches which group shows. Like the other popups, it implements ArrowHost, so
 * PopupPositioner.applyLayout can slide its above and below arrows to point at the anchor. onSent
 * applies the theme colors to the edit group.
 */
package com.zensazo.android.common.ubb.popup;

import com.vallenix.android.teacher.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.ColorIds;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.Dimens;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.LayoutIds;
import unnamed.Validatable;
import unnamed.ViewIds;

public final class CorrectionPopup extends YtkLinearLayout implements PopupPositioner.ArrowHost {

    /**
     * Arrow width is taken from the above-arrow drawable; the half value lets positioning code
     * center the arrow tip on a point.
     */
    public static final int ARROW_ABOVE_SIZE = DensityUtils.getDrawableWidth(
            DrawableIds2.ytkubb_popup_arrow_above);
    public static final int HALF_ARROW_ABOVE_SIZE = ARROW_ABOVE_SIZE / 2;

    static {
        DensityUtils.getDimenPixel(R.dimen.ytkubb_popup_view_height);
    }

    /**
     * Fixed height of the correction popup; totalHeight adds yOffset to give the room the popup
     * takes above an anchor.
     */
    public static final int correctionPopupHeight = DensityUtils.getDimenPixel(R.dimen.ytkubb_correction_popup_height);
    public static final int maxHeight = Dimens.maxPopupSize;
    public static final int yOffset = DensityUtils.getDimenPixel(R.dimen.ytkubb_popup_y_offset);
    public static final int totalHeight = correctionPopupHeight + yOffset;

    public static final int textSize = DensityUtils.getDimenPixel(R.dimen.text_12);

    /**
     * Correct-state buttons; setState shows this group only for CORRECT.
     */
    public LinearLayout correctContainer;
    public TextView modifyButton;
    public TextView deleteButton;
    public TextView insertBeforeButton;

    /**
     * Edit-state group; editBlank is the text box whose hint and text colors onSent themes.
     */
    public LinearLayout editContainer;
    public TextView editLabel;
    public EditText editBlank;

    /**
     * Refine-state group, holding only the delete-modification button.
     */
    public LinearLayout refineContainer;
    public TextView deleteModificationButton;

    public ImageView arrowAboveImage;
    public ImageView arrowBelowImage;
    /**
     * These are RelativeLayout params, unlike the LinearLayout params in SelectPopup and
     * TextPopup, so the cast depends on the arrows' parent in this layout.
     */
    public RelativeLayout.LayoutParams arrowAboveParams;
    public RelativeLayout.LayoutParams arrowBelowParams;

    /**
     * One listener instance serves all four buttons; initView creates it only if none was set
     * before.
     */
    public CorrectionClickListener clickListener;
    /**
     * CorrectionListener declares no methods, so this field carries no callbacks on its own.
     */
    public CorrectionListener correctionListener;

    public CorrectionPopup(Context context) {
        super(context);
    }

    @Override
    public final void onSent() {
        // Themed background, label color, and hint and text colors all apply to the edit group
        // only.
        getThemePlugin().setBackground2(editContainer, DrawableIds2.ytkubb_correction_popup_main);
        getThemePlugin().setTextColor(editLabel, R.color.ytkubb_text_002);
        getThemePlugin().setHintTextColor(editBlank, R.color.ytkubb_text_002);
        getThemePlugin().setTextColor(editBlank, R.color.ytkubb_text_001);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // Inflates into this view itself, so the findViewById calls below search the popup's own
        // children.
        inflater.inflate(R.layout.ytkubb_correction_popup, this);

        correctContainer = (LinearLayout) findViewById(ViewIds.ytkubb_correct_container);

        editContainer = (LinearLayout) findViewById(ViewIds.ytkubb_edit_container);
        // Edit and refine groups start hidden, so until setState runs only what the layout shows
        // for the correct group is visible.
        editContainer.setVisibility(GONE);

        refineContainer = (LinearLayout) findViewById(ViewIds.ytkubb_refine_container);
        refineContainer.setVisibility(GONE);

        modifyButton = (TextView) findViewById(ViewIds.ytkubb_btn_modify);
        deleteButton = (TextView) findViewById(ViewIds.ytkubb_btn_delete);
        insertBeforeButton = (TextView) findViewById(ViewIds.ytkubb_btn_insert_before);
        // Keeps a listener that was assigned earlier rather than replacing it.
        if (clickListener == null) {
            clickListener = new CorrectionClickListener(this);
        }
        modifyButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        insertBeforeButton.setOnClickListener(clickListener);

        editLabel = (TextView) findViewById(ViewIds.ytkubb_edit_label);
        editBlank = (EditText) findViewById(ViewIds.ytkubb_edit_blank);

        deleteModificationButton = (TextView) findViewById(ViewIds.ytkubb_btn_delete_modification);
        // Delete modification shares the same listener as the three correct-state buttons.
        deleteModificationButton.setOnClickListener(clickListener);

        arrowAboveImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_above);
        arrowAboveParams = (RelativeLayout.LayoutParams) arrowAboveImage.getLayoutParams();
        arrowBelowImage = (ImageView) findViewById(ViewIds.ytkubb_img_popup_arrow_below);
        arrowBelowParams = (RelativeLayout.LayoutParams) arrowBelowImage.getLayoutParams();
    }

    public interface CorrectionListener {

    }

    /**
     * Shows exactly one group for each known state; any other value leaves the current visibility
     * unchanged.
     */
    public final void setState(UbbCorrectionHandler.CorrectionHandlerState state) {
        switch (state) {
            case CORRECT:
                correctContainer.setVisibility(View.VISIBLE);
                editContainer.setVisibility(View.GONE);
                refineContainer.setVisibility(View.GONE);
                break;
            case EDIT:
                correctContainer.setVisibility(View.GONE);
                editContainer.setVisibility(View.VISIBLE);
                refineContainer.setVisibility(View.GONE);
                // Entering EDIT calls hideKeyboard on the edit box right after it becomes visible.
                CommonUtils4.hideKeyboard(getContext(), editBlank);
                break;
            case REFINE:
                correctContainer.setVisibility(View.GONE);
                editContainer.setVisibility(View.GONE);
                refineContainer.setVisibility(View.VISIBLE);
                break;
            default:

        }
    }

    /**
     * Both arrows get the same left margin, so whichever one the positioner shows points at the
     * same x.
     */
    @Override
    public final void setArrowMargin(int leftMargin) {
        arrowAboveParams.setMargins(leftMargin, 0, 0, 0);
        arrowAboveImage.setLayoutParams(arrowAboveParams);

        arrowBelowParams.setMargins(leftMargin, 0, 0, 0);
        arrowBelowImage.setLayoutParams(arrowBelowParams);
    }
}
