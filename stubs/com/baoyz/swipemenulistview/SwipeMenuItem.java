/*
 * Stand-in for the SwipeMenuListView library's menu item (com.baoyz.swipemenulistview), because
 * the library is not served by Maven Central. One button of a row's menu: background, title,
 * title size (sp, 0 for the default), title colour and width in pixels.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    public final Context context;
    public Drawable background;
    public String title;
    public int titleSize;
    public int titleColor;
    public int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }
}
