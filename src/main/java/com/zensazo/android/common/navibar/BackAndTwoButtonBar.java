/*
 * Navigation bar with a back button on the left and two checkable buttons on the right, taken from
 * a fixed layout. The inherited listeners are bound first; then each button's click goes to a
 * TwoButtonDelegate, which is held in its own field apart from the inherited title bar delegate.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.DrawableRes2;
import unnamed.UiIds;
import unnamed.YtkResourceIds;

/**
 * 带返回按钮和两个右按键的 Bar
 */
public class BackAndTwoButtonBar extends BackBar {

    public CheckedTextView button1;
    public CheckedTextView button2;

    /**
     * Hides the inherited TitleBar delegate field. setDelegate with a TwoButtonDelegate sets this
     * field, while the inherited setDelegate still feeds the right-view and title listeners.
     */
    public TwoButtonDelegate delegate;

    /**
     * A fixed layout replaces the one TitleBar chooses from the modes.
     */
    @Override
    public final int getLayoutId() {
        return YtkResourceIds.ytknavibar_view_title_bar_right_two_button;
    }

    @Override
    public final void applyDefaults() {
        leftDrawable = DrawableRes2.ytknavibar_selector_back;
        // A mode other than text keeps TitleBar from writing rightText into the right view or
        // giving it the text colour.
        rightMode = "layout";
    }

    @Override
    public final void bindListeners() {
        // The inherited binding runs first so the back handling is in place; the buttons are then
        // looked up in the inflated layout.
        super.bindListeners();
        button1 = (CheckedTextView) findViewById(UiIds.ytknavibar_right_button1);
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // The delegate is read at click time, so it may be set after binding.
                if (delegate != null) {
                    delegate.onButton1Click();
                }
            }
        });
        button2 = (CheckedTextView) findViewById(UiIds.ytknavibar_right_button2);
        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (delegate != null) {
                    delegate.onButton2Click();
                }
            }
        });
    }

    public interface TwoButtonDelegate {
        void onButton1Click();

        void onButton2Click();
    }

    public BackAndTwoButtonBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndTwoButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedTextView getButton1View() {
        return button1;
    }

    public CheckedTextView getButton2View() {
        return button2;
    }

    /**
     * Works only after bindListeners has found the buttons; both values go to the theme plugin as
     * background resources.
     */
    public final void setButtonColors(int color1, int color2) {
        getThemePlugin().setBackground2(button1, color1);
        getThemePlugin().setBackground2(button2, color2);
    }

    public void setDelegate(TwoButtonDelegate delegate) {
        this.delegate = delegate;
    }
}
