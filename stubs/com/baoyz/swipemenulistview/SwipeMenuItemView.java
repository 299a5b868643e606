/*
 * Stand-in for the SwipeMenuListView library's row (com.baoyz.swipemenulistview), because the
 * library is not served by Maven Central. SwipeMenuListView wraps each row the adapter makes in
 * one of these: the adapter's view (getContentView) with the row's menu buttons laid over its
 * right end while the menu is open.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuItemView extends FrameLayout {
    /** Takes the click on the menu button at index of this row. */
    interface OnMenuButtonClick {
        void onClick(SwipeMenuItemView row, int index);
    }

    private View contentView;
    private final LinearLayout menuView;
    /** The row's position in the adapter. */
    int position;

    SwipeMenuItemView(Context context, View contentView) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setVisibility(GONE);
        setContentView(contentView);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END));
    }

    public View getContentView() {
        return contentView;
    }

    private void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = params != null && params.height > 0 ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    boolean isOpen() {
        return menuView.getVisibility() == VISIBLE;
    }

    /** Shows the menu's items as buttons over the right end of the row. */
    void open(SwipeMenu menu, final OnMenuButtonClick listener) {
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            if (item.titleSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            button.setTextColor(item.titleColor);
            button.setBackground(item.background);
            final int index = i;
            button.setOnClickListener(v -> listener.onClick(this, index));
            menuView.addView(button, new LinearLayout.LayoutParams(
                    item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        menuView.setVisibility(VISIBLE);
    }

    void close() {
        menuView.setVisibility(GONE);
    }
}
