package unnamed;

/**
 * Holds six int constants with ytkloadmore or ytkui prefixes; values rise with the names'
 * alphabetical order.
 */
public final class LayoutIds2 {
    public static final int ytkloadmore_view_footer = 2131493144;
    /**
     * Not consecutive after the footer entry; the last four values are.
     */
    public static final int ytkui_module_common_dialog_btn = 2131493163;
    public static final int ytkui_view_empty_tip = 2131493168;
    public static final int ytkui_view_list_divider = 2131493169;
    public static final int ytkui_view_reload_tip = 2131493170;
    public static final int ytkui_view_section_title = 2131493171;
}
