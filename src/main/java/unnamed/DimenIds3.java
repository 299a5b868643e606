/*
 * Re-exports dimension resource ids from the app's R class as int constants. They cover margins,
 * text sizes, and sizes for the navigation bar, the toast offset, dialog button corners and
 * section spacing.
 */
package unnamed;

import com.vallenix.android.teacher.R;

public final class DimenIds3 {

    /**
     * Each field holds a resource id, not a size. Resolve it through Resources, for example
     * getDimensionPixelSize, to get a pixel value for the current screen density. The numbers in
     * the names are only part of the resource names, not values this class can check.
     */
    public static final int margin_30 = R.dimen.margin_30;
    public static final int text_10 = R.dimen.text_10;
    public static final int text_12 = R.dimen.text_12;
    public static final int text_17 = R.dimen.text_17;
    public static final int text_any = R.dimen.text_any;
    public static final int ytkui_divider_height = R.dimen.ytkui_divider_height;
    public static final int margin_10 = R.dimen.margin_10;
    public static final int margin_15 = R.dimen.margin_15;
    public static final int margin_20 = R.dimen.margin_20;
    public static final int margin_5 = R.dimen.margin_5;
    public static final int text_11 = R.dimen.text_11;
    public static final int text_13 = R.dimen.text_13;
    public static final int text_14 = R.dimen.text_14;
    public static final int text_15 = R.dimen.text_15;
    public static final int text_16 = R.dimen.text_16;
    public static final int text_18 = R.dimen.text_18;
    public static final int text_19 = R.dimen.text_19;
    public static final int text_20 = R.dimen.text_20;
    public static final int text_21 = R.dimen.text_21;
    public static final int text_22 = R.dimen.text_22;
    public static final int text_23 = R.dimen.text_23;
    public static final int text_24 = R.dimen.text_24;
    public static final int text_7 = R.dimen.text_7;
    public static final int text_8 = R.dimen.text_8;
    public static final int text_9 = R.dimen.text_9;
    public static final int ytknavibar_height = R.dimen.ytknavibar_height;
    public static final int ytktoast_hover = R.dimen.ytktoast_hover;
    public static final int ytkui_common_dialog_btn_radius = R.dimen.ytkui_common_dialog_btn_radius;
    public static final int ytkui_margin_section_bottom = R.dimen.ytkui_margin_section_bottom;
    public static final int ytkui_margin_section_split = R.dimen.ytkui_margin_section_split;
    public static final int ytkui_margin_section_top = R.dimen.ytkui_margin_section_top;
}
