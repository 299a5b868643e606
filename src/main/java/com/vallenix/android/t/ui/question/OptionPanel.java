/*
 * Renders a vertical list of option rows for a question, one OptionItem per option string, and
 * reads back which rows are excluded. setOptions rebuilds every row from scratch, asking the
 * subclass for the option type and the display text of each option, and keeps the rows both as
 * child views and in items. applyTextSize, getUbbViews and setScrollView walk items, so they reach
 * only rows built by the latest setOptions. getAutoExcludes and getExcludes instead scan the child
 * views and read back the Integer position each row was tagged with.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.CommonUtils5;
import unnamed.ViewComponent;

public abstract class OptionPanel extends FbLinearLayout implements ViewComponent {
    public static final int NO_INDEX = 0;

    public ArrayList<OptionItem> items;
    public OptionPanelListener listener;

    public OptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionPanel(Context context) {
        super(context);
    }

    public abstract OptionItem.OptionType getOptionType();

    /**
     * Subclasses turn the trimmed option text and its zero-based position into the text shown on
     * the row; a null option arrives here as an empty string.
     */
    public abstract String formatOption(int index, String option);

    @Override
    public final void applyTextSize(int value) {
        for (OptionItem item : items) {
            item.applyTextSize(value);
        }
    }

    /**
     * Replaces all rows. selected and exclude hold zero-based option positions. If exclude is
     * non-null and Arrays.equals finds it identical to selected in length and order, e.g. both {1,
     * 3}, every row is bound unchecked, while rows named in exclude are still bound as disabled.
     * With exclude null the selection is shown as given.
     */
    public void setOptions(String[] options, int[] selected, int[] exclude) {
        removeAllViews();
        items = new ArrayList<OptionItem>();
        boolean notEditable = false;

        if (exclude != null) {
            notEditable = Arrays.equals(exclude, selected);
        }

        for (int i = 0; i < options.length; ++i) {
            String option = formatOption(i, options[i] == null ? "" : options[i].trim());
            OptionItem item = new OptionItem(getContext());
            items.add(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The tag must be set here because both exclusion getters cast it back to Integer to
            // recover the option position.
            tagItem(item, i);
            addView(item, params);

            boolean checked = CommonUtils5.containsInt(selected, i);
            boolean disabled = CommonUtils5.containsInt(exclude, i);
            // when every option is excluded none of them is shown as checked
            if (notEditable) {
                item.bindOption(getOptionType(), option, i, false, disabled);
            } else {
                item.bindOption(getOptionType(), option, i, checked, disabled);
            }
        }
    }

    public void tagItem(OptionItem item, int i) {
        item.setTag(i);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Positions of rows whose button reports auto-exclusion, gathered into a set, so child order
     * is not kept and repeats collapse.
     */
    public Set<Integer> getAutoExcludes() {
        Set<Integer> excludes = new HashSet<Integer>();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof OptionItem) {
                OptionItem item = (OptionItem) child;
                if (item.optionButton.isAutoExcluded()) {
                    excludes.add((Integer) item.getTag());
                }
            }
        }
        return excludes;
    }

    /**
     * Positions of rows in the excluded state, gathered in child order, converted to an int array
     * and passed through CommonUtils4.sortedUnique before being returned.
     */
    public int[] getExcludes() {
        ArrayList<Integer> excludes = new ArrayList<Integer>();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof OptionItem) {
                OptionItem item = (OptionItem) child;
                if (item.optionButton.isExcludedState()) {
                    excludes.add((Integer) item.getTag());
                }
            }
        }

        return CommonUtils4.sortedUnique(CommonUtils3.toIntArray(excludes));
    }

    public List<UniUbbView> getUbbViews() {
        List<UniUbbView> ubbViews = new LinkedList<UniUbbView>();
        for (OptionItem item : items) {
            ubbViews.add(item.getContentView());
        }
        return ubbViews;
    }

    public void setScrollView(ScrollView scrollView) {
        for (OptionItem item : items) {
            item.getContentView().setScrollView(scrollView);
        }
    }

    /**
     * Returning false lets every touch reach the option rows; the panel never takes over a
     * gesture.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public abstract static class OptionPanelListener {
    }
}
