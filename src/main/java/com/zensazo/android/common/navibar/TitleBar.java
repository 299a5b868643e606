/*
 * Configurable bar with left, right and title views, each shown as a drawable or as text, and for
 * the title also as a toggle. parseAttributes reads modes, drawables and texts from XML, lets
 * applyDefaults override them, fills in the remaining modes and picks a layout from the
 * combination. NavigationBar then inflates that layout and calls bindListeners, which fills in
 * texts and routes clicks to a TitleBarDelegate, and onSent applies theme backgrounds or text
 * colours. The setters cast the views to CheckedTextView, so the chosen layout must supply that
 * type at those ids.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ColorResources;
import unnamed.StyleableIds;
import unnamed.YtkResourceIds;

/**
 * 类似 iOS 标准的带标题的 Bar, 允许两边自定义按钮
 */
public class TitleBar extends NavigationBar {

    public static final int DEFAULT_LAYOUT = YtkResourceIds.ytknavibar_view_title_bar;
    /**
     * Chosen in parseAttributes and returned by getLayoutId; 0 means no layout has been chosen
     * yet.
     */
    public int layoutId;

    /**
     * Mode strings used here are drawable, text, toggle for the title, and layout as set by a
     * subclass; a mode still null after the XML is read gets a default.
     */
    public String leftMode;
    public String rightMode;
    public String titleMode;

    /**
     * Resource ids where 0 means none, in which case onSent falls back to text colouring for views
     * in text mode.
     */
    public int leftDrawable;
    public int rightDrawable;
    public int titleDrawable;

    public String leftText;
    public String rightText;
    public String titleText;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Hook for subclasses. It is called after the XML values are read, so whatever it sets wins
     * over the XML.
     */
    public void applyDefaults() {};

    @Override
    public final void parseAttributes(AttributeSet attrs) {
        // The superclass reads the child ids first; the same styleable is then read again for the
        // remaining attributes.
        super.parseAttributes(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableIds.YtkNavigationBar, 0, 0);

        leftMode = a.getString(StyleableIds.YtkNavigationBar_ytknavibarLeftMode);
        rightMode = a.getString(StyleableIds.YtkNavigationBar_ytknavibarRightMode);
        titleMode = a.getString(StyleableIds.YtkNavigationBar_ytknavibarTitleMode);

        leftDrawable = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarLeftDrawable,
                0);
        rightDrawable = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarRightDrawable,
                0);
        titleDrawable = a.getResourceId(StyleableIds.YtkNavigationBar_ytknavibarTitleDrawable,
                0);

        leftText = a.getString(StyleableIds.YtkNavigationBar_ytknavibarLeftText);
        rightText = a.getString(StyleableIds.YtkNavigationBar_ytknavibarRightText);
        titleText = a.getString(StyleableIds.YtkNavigationBar_ytknavibarTitleText);

        a.recycle();

        // Runs between reading the XML and filling null modes. A mode a subclass sets overrides
        // the XML; a mode it leaves alone keeps the XML value or gets the default below.
        applyDefaults();

        // Defaults: drawable on both sides and text for the title.
        if (leftMode == null) {
            leftMode = "drawable";
        }
        if (rightMode == null) {
            rightMode = "drawable";
        }
        if (titleMode == null) {
            titleMode = "text";
        }

        // Only three combinations get a dedicated layout: drawable left, text right and text
        // title; drawable left, text right and toggle title; non-drawable left, text right and
        // text title. Any other combination, such as the default drawable/drawable/text, falls
        // back to DEFAULT_LAYOUT. For example, ToggleBackAndTextBar's drawable/text/toggle gets
        // the toggle right-text layout.
        if (leftMode.equals("drawable")) {
            if (rightMode.equals("text")) {
                if (titleMode.equals("text")) {
                    layoutId = YtkResourceIds.ytknavibar_view_title_bar_right_text;
                } else if (titleMode.equals("toggle")) {
                    layoutId = YtkResourceIds.ytknavibar_view_toggle_bar_right_text;
                }
            }
        } else if (rightMode.equals("text")) {
            if (titleMode.equals("text")) {
                layoutId = YtkResourceIds.ytknavibar_view_title_bar_left_right_text;
            }
        }

        if (layoutId == 0) {
            layoutId = DEFAULT_LAYOUT;
        }
    }

    @Override
    public void bindListeners() {
        // Text-mode buttons get their XML text here. Each click listener reads delegate when
        // clicked, so setDelegate may come later.
        if (leftView != null) {
            if (leftMode.equals("text")) {
                ((CheckedTextView)leftView).setText(leftText);
            }
            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        delegate.onLeftClick();
                    }
                }
            });
        }
        if (rightView != null) {
            if (rightMode.equals("text")) {
                ((CheckedTextView)rightView).setText(rightText);
            }
            rightView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    if (delegate != null) {
                        delegate.onRightClick((CheckedTextView)rightView);
                    }
                }

            });
        }
        if (titleView != null) {
            // In toggle mode a click flips the title's checked state before the delegate is told,
            // even when no delegate is set; in any other mode the XML title text is set once.
            if (titleMode.equals("toggle")) {
                titleView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        ((CheckedTextView)titleView).toggle();
                        if (delegate != null) {
                            ((CheckedTextView)titleView).isChecked();
                            delegate.onTitleToggle();
                        }
                    }

                });
            } else {
                setTitle(titleText);
            }
        }
    }

    /**
     * For each view a drawable id takes precedence; text colouring applies only when no drawable
     * is set and the mode is text.
     */
    @Override
    public final void onSent() {
        super.onSent();
        if (leftView != null) {
            if (leftDrawable != 0) {
                getThemePlugin().setBackground2(leftView, leftDrawable);
            } else if (leftMode.equals("text")) {
                getThemePlugin().setTextColor((CheckedTextView)leftView,
                        ColorResources.ytknavibar_selector_text);
            }
        }
        if (rightView != null) {
            if (rightDrawable != 0) {
                getThemePlugin().setBackground2(rightView, rightDrawable);
            } else if (rightMode.equals("text")) {
                getThemePlugin().setTextColor((CheckedTextView)rightView,
                        ColorResources.ytknavibar_selector_text);
            }
        }
        if (titleView != null) {
            if (titleDrawable != 0) {
                getThemePlugin().setBackground2(titleView, titleDrawable);
            } else if (titleMode.equals("text")) {
                getThemePlugin().setTextColor((CheckedTextView)titleView,
                        ColorResources.ytknavibar_text_title);
            }
        }
    }

    public void setLeftText(CharSequence text) {
        ((CheckedTextView)leftView).setText(text);
    }

    public TitleBarDelegate delegate;

    public void setDelegate(TitleBarDelegate delegate) {
        this.delegate = delegate;
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    /**
     * 左侧按钮背景设置
     */
    public void setLeftDrawableId(int background) {
        // The id is stored so a later onSent reapplies it, then applied at once, so leftView must
        // already have been found.
        leftDrawable = background;
        getThemePlugin().setBackground2(leftView, leftDrawable);
    }

    /**
     * 右侧按钮背景设置
     */
    public void setRightDrawableId(int background) {
        rightDrawable = background;
        getThemePlugin().setBackground2(rightView, rightDrawable);
    }

    /**
     * Sets the checked state directly, without notifying the delegate.
     */
    public void setTitleChecked(boolean checked) {
        ((CheckedTextView) titleView).setChecked(checked);
    }

    /**
     * 标题背景设置
     */
    public void setTitleDrawableId(int background) {
        titleDrawable = background;
        getThemePlugin().setBackground(titleView, titleDrawable);
    }

    public void setRightText(CharSequence text) {
        ((CheckedTextView)rightView).setText(text);
    }

    public void setRightEnabled(boolean enabled) {
        ((CheckedTextView)rightView).setEnabled(enabled);
    }

    public void setRightVisibility(int visibility) {
        ((CheckedTextView)rightView).setVisibility(visibility);
    }

    public void setLeftVisibility(int visibility) {
        ((CheckedTextView)leftView).setVisibility(visibility);
    }

    /**
     * Replaces the text bindListeners set from the XML.
     */
    public void setTitle(CharSequence text) {
        ((CheckedTextView)titleView).setText(text);
    }

    public void setTitle(int resid) {
        ((CheckedTextView)titleView).setText(resid);
    }

    /**
     * 标题栏的 interface
     */
    public interface TitleBarDelegate {
        void onRightClick(CheckedTextView rightTextView);

        void onTitleToggle();

        void onLeftClick();
    }

    /**
     * Supplies empty final handlers for title toggles and left clicks, so subclasses implement
     * only onRightClick and cannot override the other two.
     */
    public static abstract class TitleBarDelegateAdapter implements TitleBarDelegate {
        @Override
        public final void onTitleToggle() {}

        @Override
        public final void onLeftClick() {}
    }
}
