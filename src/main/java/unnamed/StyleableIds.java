/*
 * Index constants paired with int arrays: each name of the form Group_attribute is a position in
 * the array called Group, so YtkNavigationBar_ytknavibarRight, 4, picks 2130968971 from
 * YtkNavigationBar. Within a group the indices follow the alphabetical order of the attribute
 * names.
 */
package unnamed;

public final class StyleableIds {
    public static final int YtkNavibarItem_ytknavibarItemClickable = 0;
    public static final int YtkNavibarItem_ytknavibarItemIconDrawable = 1;
    public static final int YtkNavibarItem_ytknavibarItemImagePadding = 2;
    public static final int YtkNavibarItem_ytknavibarItemText = 3;
    public static final int YtkNavigationBar_ytknavibarLeft = 0;
    public static final int YtkNavigationBar_ytknavibarLeftDrawable = 1;
    public static final int YtkNavigationBar_ytknavibarLeftMode = 2;
    public static final int YtkNavigationBar_ytknavibarLeftText = 3;
    public static final int YtkNavigationBar_ytknavibarRight = 4;
    public static final int YtkNavigationBar_ytknavibarRightDrawable = 5;
    public static final int YtkNavigationBar_ytknavibarRightMode = 6;
    public static final int YtkNavigationBar_ytknavibarRightText = 7;
    public static final int YtkNavigationBar_ytknavibarTitle = 8;
    public static final int YtkNavigationBar_ytknavibarTitleDrawable = 9;
    public static final int YtkNavigationBar_ytknavibarTitleMode = 10;
    public static final int YtkNavigationBar_ytknavibarTitleText = 11;
    /**
     * Each array has exactly as many elements as its group has index constants (4, 12, 5 and 4),
     * so every index is in range. Unlike the int fields, the arrays are not compile-time
     * constants: final fixes only the reference, and every reader shares the same elements.
     */
    public static final int[] YtkNavibarItem = {2130968963, 2130968964, 2130968965, 2130968966};
    public static final int[] YtkNavigationBar = {2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978};
    public static final int YtkUiListDivider_ytkuiListDivderMarginLeft = 0;
    public static final int YtkUiListDivider_ytkuiListDividerBackgroundColor = 1;
    public static final int YtkUiListDivider_ytkuiListDividerColor = 2;
    public static final int YtkUiListDivider_ytkuiListDividerDrawable = 3;
    public static final int YtkUiListDivider_ytkuiListDividerMarginRight = 4;
    public static final int[] YtkUiListDivider = {2130968993, 2130968994, 2130968995, 2130968996, 2130968997};
    /**
     * Indices restart at 0 in every group, so an index is only meaningful with its own array.
     */
    public static final int YtkUiSectionTitleView_ytkuiSectionBorderBottom = 0;
    public static final int YtkUiSectionTitleView_ytkuiSectionBorderTop = 1;
    public static final int YtkUiSectionTitleView_ytkuiSectionHeight = 2;
    public static final int YtkUiSectionTitleView_ytkuiSectionText = 3;
    public static final int[] YtkUiSectionTitleView = {2130969001, 2130969002, 2130969003, 2130969004};
}
