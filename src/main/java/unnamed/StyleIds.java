package unnamed;

/**
 * Holds thirteen int constants with Ytk-prefixed names, their values rising in the names'
 * alphabetical order.
 */
public final class StyleIds {
    public static final int YtkBase_Theme_Dialog = 2131755388;
    public static final int YtkShare_Theme_Dialog = 2131755398;
    public static final int YtkToastRootLayout = 2131755399;
    public static final int YtkToastText = 2131755400;
    /**
     * From here through YtkUiWebView the values run without gaps, 2131755407 to 2131755418.
     */
    public static final int YtkUiListView = 2131755407;
    public static final int YtkUiListView_NoneDivider = 2131755408;
    public static final int YtkUiListView_NoneDivider_NoneSelector = 2131755409;
    public static final int YtkUiListView_NoneSelector = 2131755410;
    public static final int YtkUiListView_WithDivider = 2131755411;
    public static final int YtkUiListView_WithDivider_NoneSelector = 2131755412;
    public static final int YtkUiRecyclerView = 2131755413;
    public static final int YtkUiScrollView = 2131755414;
    public static final int YtkUiWebView = 2131755415;
}
