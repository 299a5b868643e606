/*
 * One row of a keypoint tree: a title, a level indicator with connecting lines, a right-hand
 * divider and a practice button. initView wires the button to report the most recently bound
 * keypoint through the KeypointActionListener. bindData fills the row from the tree-position flags
 * and asks the listener whether the button shows. setDelegate must run before bindData and before
 * any button tap, since both use delegate directly.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.DrawableIds3;
import unnamed.KeypointUtils;
import unnamed.ViewId;

public class OutlineKeypointTreeAdapterItem extends YtkLinearLayout {

    @ViewId(R.id.text_title)
    private TextView textTitle;
    @ViewId(R.id.divider)
    private View divider;
    @ViewId(R.id.tree_view_container)
    private LinearLayout treeViewContainer;
    @ViewId(R.id.tree_level_indicator)
    private KeypointTreeLevelIndicator indicator;
    @ViewId(R.id.btn_practice)
    private ImageView btnPractice;

    /**
     * Stored on each bind so the practice click reports this row's current keypoint; it may be
     * null.
     */
    public Keypoint keypoint;

    public OutlineKeypointTreeAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OutlineKeypointTreeAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineKeypointTreeAdapterItem(Context context) {
        super(context);
    }

    public KeypointActionListener delegate;

    public void setDelegate(KeypointActionListener listener) {
        this.delegate = listener;
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        inflater.inflate(R.layout.outline_adapter_keypoint_tree, this);
        AppHelper.injectView(this, this);
        setId(R.id.outline_adapter_keypoint_tree);

        btnPractice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever keypoint the last bindData stored, including null.
                delegate.onPracticeClick(keypoint);
            }
        });

        // Caps the title at the screen width minus 100dp; e.g. 1080px at density 3 leaves 1080 -
        // 300 = 780px.
        textTitle.setMaxWidth(AppConstants.screenWidth - DensityUtils.dp2px(100.0F));
    }

    public void bindData(Keypoint keypoint, int level, int checkState, boolean hasChildren, boolean expanded,
            boolean hasLowerLevelSibling, boolean hasRightSibling) {
        this.keypoint = keypoint;

        treeViewContainer.setVisibility(VISIBLE);
        // With a null keypoint the title is not updated and keeps its previous text.
        if (keypoint != null) {
            KeypointUtils.setTitleText(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
        }

        indicator.setVisibility(VISIBLE);
        indicator.hasChildren = hasChildren;
        indicator.expanded = expanded;
        // The top connector shows only below the root level (level > 0); the bottom one shows only
        // when a lower-level sibling follows.
        indicator.topLine.setVisibility(level > 0 ? VISIBLE : INVISIBLE);
        indicator.bottomLine.setVisibility(hasLowerLevelSibling ? VISIBLE : INVISIBLE);
        // The image level selects the indicator drawable's level, and the indicator computes the
        // line height and margin for the same level below.
        indicator.levelIcon.setImageLevel(level);
        RelativeLayout.LayoutParams topLineParams = (RelativeLayout.LayoutParams) indicator.topLine.getLayoutParams();
        topLineParams.height = indicator.getTopLineHeight(level);
        indicator.topLine.setLayoutParams(topLineParams);
        RelativeLayout.LayoutParams bottomLineParams = (RelativeLayout.LayoutParams) indicator.bottomLine.getLayoutParams();
        bottomLineParams.topMargin = indicator.getBottomLineTopMargin(level);
        indicator.bottomLine.setLayoutParams(bottomLineParams);
        // Leaves get the "none" icon; rows with children get the expand or fold icon according to
        // expanded.
        indicator.getThemePlugin().setImageResource(indicator.levelIcon,
                !hasChildren ? DrawableIds3.ytkui_tree_indicator_none
                        : expanded ? DrawableIds3.ytkui_tree_indicator_expand : DrawableIds3.ytkui_tree_indicator_fold);

        // The divider is hidden with GONE, not INVISIBLE, so it takes no space when there is no
        // right sibling.
        divider.setVisibility(hasRightSibling ? VISIBLE : GONE);

        textTitle.requestLayout();

        // The listener decides from the expanded flag whether this row offers practice.
        if (delegate.canPractice(expanded)) {
            btnPractice.setVisibility(VISIBLE);
            // checkState 0 shows a mastery icon from the keypoint's checked value (0 when the
            // keypoint is null); any other checkState shows the entry icon.
            if (checkState == 0) {
                setCheckedBackground(keypoint != null ? keypoint.getCheckedValue() : 0);
            } else {
                btnPractice.setImageResource(R.drawable.icon_enter_keypoint);
            }
        } else {
            btnPractice.setVisibility(GONE);
        }
    }

    private void setCheckedBackground(int continuousUnmastered) {
        // 1 gives the partially checked icon and 2 the checked icon; 0 and every other value fall
        // to the unchecked icon.
        switch (continuousUnmastered) {
            case 1:
                btnPractice.setImageResource(R.drawable.icon_partially_checked);
                break;
            case 2:
                btnPractice.setImageResource(R.drawable.icon_checked);
                break;
            default:
                btnPractice.setImageResource(R.drawable.icon_unchecked);
        }
    }

    @Override
    public void onSent() {
        getThemePlugin().setBackground(divider, R.color.bg_015);
        getThemePlugin().setTextColor(textTitle, R.color.text_005);
        // The entry icon is the themed default; bindData replaces it per row when a mastery icon
        // applies.
        getThemePlugin().setImageResource(btnPractice, R.drawable.icon_enter_keypoint);
    }

    public interface KeypointActionListener {

        void onPracticeClick(Keypoint keypoint);

        /**
         * Receives the row's expanded flag, not the keypoint, so the decision can depend only on
         * expansion.
         */
        boolean canPractice(boolean isExpand);
    }

}
