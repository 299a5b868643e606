/*
 * A row of equal-width checkable tabs sits above a row of indicator bars, and tapping a tab slides
 * the current indicator toward it. The tab count comes from a layout attribute or from
 * setTabTitles, and createTabViews builds one tab and one indicator for each index. switchToTab
 * checks the range, the disabled list, any slide in progress and the delegate's veto, in that
 * order, before it animates. The animating flag it sets blocks further switches until selectTab
 * shows the new indicator and clears the flag.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.teacher.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.AnimationEndRunner;
import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.Styleables;
import unnamed.TabSwitchAnimationListener;
import unnamed.ViewId;

/**
 * Tab Switch View, the indicator moves to the selected tab with an animation.
 *
 * @see com.vallenix.android.t.ui.TabSwitchView.TabSwitchListener
 */
public class TabSwitchView extends FbRelativeLayout{
    /**
     * Returning false from canSwitch cancels the switch before any tab state changes.
     */
    public interface TabSwitchListener {
        boolean canSwitch(int currentIndex, int switchIndex);
    }

    @ViewId(R.id.container)
    public LinearLayout container;
    @ViewId(R.id.indicator_container)
    public LinearLayout indicatorContainer;

    // 使用与选中状态相关的颜色(如tab的字体、指示条的颜色)时候在子类复写。
    public int getTextStyle() {
        return R.style.QuestionNavigatorItem_Assign;
    }
    public int getIndicatorStyle() {
        return R.style.AssignQuestionNavigatorIndicator;
    }

    public View[] indicators;
    public CheckedTextView[] tabs;
    public int tabCount;
    public int currentIndex;
    public boolean animating;
    public TabSwitchListener delegate;
    public List<Integer> disabledTabs = new LinkedList<Integer>();  // 不可用的tab Index

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDelegate(TabSwitchListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initLayout(context, inflater, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.TabSwitchView);

        if (ta != null) {
            // Attribute index 0 holds the tab count. If it is 0, createTabViews builds nothing and
            // tabs stays null until setTabTitles supplies titles.
            tabCount = ta.getInteger(0, 0);
        }

        ta.recycle();

        inflater.inflate(R.layout.view_tab_switch, this);
        AppHelper.injectView(this, this);
        disabledTabs = new LinkedList<Integer>();
        createTabViews();
    }

    // 初始化Tab
    public final void setTabs(String[] tabTitles, List<Integer> disabledTabs) {
        this.setTabTitles(tabTitles);
        // The list is kept by reference, must not be null, and is read again on every switchToTab
        // call.
        this.disabledTabs = disabledTabs;
        // item置灰
        for (int i = 0; i < tabCount; ++i) {
            if (this.disabledTabs.contains(i)) {
                tabs[i].setTextColor(getResources().getColor(R.color.text_013)); // 置灰
            }
        }
    }

    public final void createTabViews() {
        if (tabCount <= 0) {
            return;
        }

        tabs = new CheckedTextView[tabCount];
        indicators = new View[tabCount];

        for (int i = 0; i < tabCount; i++) {
            // Each tab takes its look from getTextStyle, so a subclass restyles tabs by overriding
            // that method, not this loop.
            CheckedTextView t = new CheckedTextView(new ContextThemeWrapper(getContext(), getTextStyle()), null, 0);
            t.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof Integer) {
                        switchToTab((int) view.getTag());
                    }
                }
            });
            // The tag holds the tab index, which the click listener reads back.
            t.setTag(i);
            View indicator = new View(new ContextThemeWrapper(getContext(), getIndicatorStyle()), null, 0);
            // Indicators start hidden; selectTab makes the chosen one visible.
            indicator.setVisibility(View.INVISIBLE);

            tabs[i] = t;
            indicators[i] = indicator;

            // Width 0 with weight 1 splits the row equally. Each indicator therefore sits exactly
            // one indicator width from its neighbor, which the slide distance depends on.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            container.addView(t, i, layoutParams);
            indicatorContainer.addView(indicator, i, layoutParams);
        }
    }

    public final void setTabTitles(String[] tabTitles) {
        if (!CommonUtils5.isEmptyArray(tabTitles)) {
            // Example with 3 tabs: 2 titles throw, 3 titles only relabel, and 4 titles remove the
            // 3 old tabs and indicators, set tabCount to 4 and build fresh views, so the earlier
            // checked state is lost. An array that isEmptyArray reports as empty changes nothing.
            if (tabCount > tabTitles.length) {
                throw new IllegalArgumentException("The count of tab doesn't match name length!");
            }

            if (tabCount < tabTitles.length) {
                if (tabs != null) {
                    for (int i = 0; i < tabs.length; i++) {
                        container.removeView(tabs[i]);
                        indicatorContainer.removeView(indicators[i]);
                    }
                }
                this.tabCount = tabTitles.length;
                createTabViews();
            }
            for (int i = 0; i < tabCount; i++) {
                tabs[i].setText(tabTitles[i]);
            }
        }
    }

    // 页面切换的animation
    public final void switchToTab(int index) {
        if (index < 0 || index >= tabCount) {
            return;
        }
        // This is checked before the animating flag, so a disabled tab shows the toast even during
        // a slide.
        if (disabledTabs.contains(index)) { // 不可切换到不可用的tab
            CommonUtils4.showToastText("暂不支持该阶段出题");
            return;
        }
        if (animating) {
            return;
        }
        if (delegate != null && !delegate.canSwitch(currentIndex, index)) {
            return;
        }

        animating = true;

        // The checked state flips at once, before the indicator has moved.
        tabs[currentIndex].setChecked(false);
        tabs[index].setChecked(true);

        // The X move is measured in the indicator's own width. Going from tab 1 to tab 3 slides it
        // 2 widths right, and going from tab 3 to tab 0 slides it 3 widths left.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0 + index - this.currentIndex,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new TabSwitchAnimationListener(this, index));

        final View currentIndicator = indicators[currentIndex];
        currentIndicator.startAnimation(animation);

        // Runs 400 ms later, which is 100 ms after the 300 ms animation's duration. Until
        // selectTab runs, animating stays true and taps are ignored.
        postDelayed(new AnimationEndRunner(this, animation, index), 400);
    }

    /**
     * Finishes a switch: it hides the old indicator, shows the new one, records index as current
     * and clears animating so that switchToTab accepts the next tap.
     */
    public static void selectTab(TabSwitchView view, int index) {
        view.indicators[view.currentIndex].setVisibility(View.INVISIBLE);
        view.indicators[index].setVisibility(View.VISIBLE);
        view.currentIndex = index;
        view.animating = false;
    }

}
