/*
 * A label with a UniUbbView body that expand and fold buttons show and hide. It starts folded: the
 * content and fold button are hidden. Expand shows the content, refreshes it, allows touch and
 * swaps the buttons. Fold hides the content, forbids touch, swaps back and scrolls any attached
 * ScrollView to the top. Both handlers clear TextPatternUtils popups first. onSent and
 * applyTextSize re-render and restyle the content and buttons.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.t.ui.question.QuestionPanel.QuestionPanelDelegate;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.QuestionFragment2;
import unnamed.TextPatternUtils;
import unnamed.UbbTouchListener;
import unnamed.ViewComponent;
import unnamed.ViewId;

public class ExpandableUbbView extends FbFrameLayout implements ViewComponent {

    public ExpandableUbbDelegate delegate;
    @ViewId(value = R.id.label)
    private TextView labelView;
    @ViewId(value = R.id.ubb_content)
    private UniUbbView ubbContent;
    @ViewId(value = R.id.btn_expand)
    private TextView btnExpand;
    @ViewId(value = R.id.btn_fold)
    private TextView btnFold;


    public void setLabelText(String text) {
        if (CommonUtils4.isNotBlank(text)) {
            labelView.setText(text);
        }
    }

    public ExpandableUbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Gives the content the outer ScrollView that fold scrolls back. It also clears forbidTouch
     * and installs a UbbTouchListener, even while folded.
     */
    public void setScrollView(ScrollView scrollView) {
        UniUbbView ubbContent = this.ubbContent;
        ubbContent.scrollView = scrollView;
        ubbContent.forbidTouch = false;
        ubbContent.setOnTouchListener(new UbbTouchListener(ubbContent));
    }

    public final void setUbbText(String ubb) {
        // Hands the text to the content view, which stays hidden until expand is tapped.
        ubbContent.setUbbAndRefresh(ubb);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_expandable_ubb, this);
        AppHelper.injectView(this, this);

        // Clears popups before changing visibility, then refreshes the content with null right
        // after it becomes visible, the same call onSent makes.
        btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextPatternUtils.clearPopups();
                ubbContent.setVisibility(View.VISIBLE);
                ubbContent.setUbbAndRefresh(null);
                ubbContent.setForbidTouch(false);
                btnExpand.setVisibility(View.GONE);
                btnFold.setVisibility(View.VISIBLE);
            }
        });

        // Sets the initial folded state: content and fold button hidden, so only the expand button
        // shows.
        ubbContent.setVisibility(View.GONE);
        btnFold.setVisibility(View.GONE);
        // Forbids touch on the hidden content and swaps the buttons back before scrolling the
        // parent to the top.
        btnFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextPatternUtils.clearPopups();
                ubbContent.setVisibility(View.GONE);
                ubbContent.setForbidTouch(true);
                btnExpand.setVisibility(View.VISIBLE);
                btnFold.setVisibility(View.GONE);
                // fold 之后滚动回顶部
                if (ubbContent.getScrollView() != null) {
                    ubbContent.getScrollView().scrollTo(0, 0);
                }
            }
        });
    }

    public ExpandableUbbView(Context context) {
        super(context);
    }

    public ExpandableUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyTextSize(int style) {
        ubbContent.applyTextSize(style);
    }

    @Override
    public final void onSent() {
        // Refreshes the content, then re-applies theme colors to the label and both buttons, plus
        // a down arrow on expand and an up arrow on fold.
        ubbContent.setUbbAndRefresh(null);
        getThemePlugin().setTextColor(labelView, R.color.text_solution_section_label);
        ThemePlugin plugin1 = getThemePlugin();
        plugin1.setTextColor(btnExpand, R.color.ytkui_text_001);
        plugin1.setRightDrawable(btnExpand, R.drawable.selector_icon_arrow_down);
        ThemePlugin plugin2 = getThemePlugin();
        plugin2.setTextColor(btnFold, R.color.ytkui_text_001);
        plugin2.setRightDrawable(btnFold, R.drawable.selector_icon_arrow_up);
    }

    public static abstract class ExpandableUbbDelegate {
    }
}
