/*
 * One row of a keypoint tree: a title, a level indicator with connector lines, an action area and
 * a divider. initView inflates and injects the layout and then calls the addActionViews hook.
 * bindKeypoint sets the title, indicator, backgrounds and indents for the given level, then calls
 * the updateExtraViews hook so subclasses can refresh their own views. A delegate must be set
 * before binding, since bindKeypoint throws on a null one.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.Objects;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.KeypointUtils;
import unnamed.ViewId;

public class SubjectItemView extends FbLinearLayout {
    public static final int iconPadding = Dimens.commonSpacing;
    /**
     * Base indent for dividers of folded root rows and of child rows: 45dp, converted to pixels
     * once when the class loads.
     */
    public static final int indentWidth = DensityUtils.dipToPx(45.0F);

    @ViewId(com.vallenix.android.teacher.R.id.divider)
    private View divider;

    @ViewId(R.id.tree_level_indicator)
    private KeypointTreeLevelIndicator indicator;

    @ViewId(R.id.text_title)
    private TextView textTitle;

    @ViewId(R.id.action_layout)
    public ViewGroup actionLayout;

    @ViewId(R.id.subject_item)
    private View subjectItemView;

    public SubjectItemDelegate delegate;

    public Keypoint keypoint;

    public SubjectItemView(Context context) {
        super(context);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_subject_item, this);
        AppHelper.injectView(this, this);
        setId(R.id.adapter_subject_item);
        // Runs last so subclasses can add views into the already injected actionLayout.
        addActionViews();
    }

    public void addActionViews() {

    }

    public void setDelegate(SubjectItemDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses may override this to give root rows a different background.
     */
    public int getRootLevelBackgroudResId() {
        return R.color.bg_002;
    }

    public void updateExtraViews() {

    }

    /**
     * Level 0 is the tree root. Of nextKeypoint, the row below, only its level is read, to choose
     * this row's divider style.
     */
    public final void bindKeypoint(Keypoint keypoint, Keypoint nextKeypoint, int level, boolean hasChild, boolean isExpand) {
        this.keypoint = keypoint;
        if (keypoint != null) {
            KeypointUtils.setTitleText(getContext(), textTitle, keypoint.getName(), keypoint.isOptional());
        }

        indicator.setVisibility(VISIBLE);
        // bind the level to the tree indicator
        indicator.hasChildren = hasChild;
        indicator.expanded = isExpand;
        indicator.levelIcon.setImageLevel(level);
        RelativeLayout.LayoutParams topLineParams = (RelativeLayout.LayoutParams) indicator.topLine.getLayoutParams();
        // The connector lines depend on depth. Level 0 uses a 17dp top line and a 38dp bottom
        // offset, level 1 uses 20dp and 37dp, and every deeper level uses 22dp and 35dp.
        topLineParams.height = level == 0 ? DensityUtils.dipToPx(17.0F)
                : level == 1 ? DensityUtils.dipToPx(20.0F) : DensityUtils.dipToPx(22.0F);
        indicator.topLine.setLayoutParams(topLineParams);
        RelativeLayout.LayoutParams bottomLineParams = (RelativeLayout.LayoutParams) indicator.bottomLine.getLayoutParams();
        bottomLineParams.topMargin = level == 0 ? DensityUtils.dipToPx(38.0F)
                : level == 1 ? DensityUtils.dipToPx(37.0F) : DensityUtils.dipToPx(35.0F);
        indicator.bottomLine.setLayoutParams(bottomLineParams);
        // Picks the none, expanded or folded drawable. The ImageView keeps the image level set
        // earlier and applies it to the new drawable.
        indicator.getThemePlugin()
                .setImageResource(indicator.levelIcon,
                        !hasChild ? R.drawable.level_drawable_tree_indicator_none
                                : isExpand ? R.drawable.level_drawable_tree_indicator_expand
                                : R.drawable.level_drawable_tree_indicator_fold);

        // update actionViews
        Objects.requireNonNull(delegate);
        // The null check above makes a bind without a delegate throw, so setDelegate has to come
        // first.
        actionLayout.setVisibility(VISIBLE);

        // Runs after keypoint is stored, so a subclass hook can read the current keypoint.
        updateExtraViews();

        // update background & divider
        MarginLayoutParams dividerMargin = (MarginLayoutParams) divider.getLayoutParams();
        // Root rows get the section border, full width when expanded and indented by indentWidth
        // when folded.
        if (level == 0) {
            setBackgroundResource(getRootLevelBackgroudResId());
            divider.setBackgroundResource(R.color.ytkui_border_section);
            dividerMargin.leftMargin = isExpand ? 0 : indentWidth;
        } else {
            setBackgroundResource(R.color.ytkui_bg_window);
            // A child row followed by a root row ends its group, so it gets the section border at
            // full width.
            if (nextKeypoint != null && nextKeypoint.getLevel() == 0) {
                divider.setBackgroundResource(R.color.ytkui_border_section);
                dividerMargin.leftMargin = 0;
            } else {
                divider.setBackgroundResource(R.color.ytkui_bg_divider_list);
                // Other child rows indent by 15dp for each level beyond 1, plus indentWidth. For
                // example, level 3 gives 2 × 15dp + 45dp, 75dp in pixels.
                dividerMargin.leftMargin = level > 1 ? DensityUtils.dipToPx(15.0F) * (level - 1) : 0;
                dividerMargin.leftMargin += indentWidth;
            }
        }

        // Row content shifts by the same 15dp per level beyond 1, so root and level 1 rows get no
        // extra left padding; the other three paddings are kept.
        subjectItemView.setPadding(level > 1 ? DensityUtils.dipToPx(15.0F) * (level - 1) : 0, subjectItemView.getPaddingTop(),
                subjectItemView.getPaddingRight(), subjectItemView.getPaddingBottom());

        ThemeUtils.refreshTheme(getContext(), this);
    }


    public static abstract class SubjectItemDelegate {
    }
}
