/*
 * Holds int layout resource IDs as compile-time constants, which Java copies into every class that
 * reads them, so those classes must be rebuilt when a value changes.
 */
package unnamed;

public final class LayoutRes {
    public static final int ytkprogress_dialog = 2131493151;
    public static final int ytkprogress_view = 2131493152;
    public static final int ytkprogress_view_transparent = 2131493153;
    public static final int ytkui_module_common_dialog_btn = 2131493163;
    public static final int ytkui_view_empty_tip = 2131493168;
    public static final int ytkui_view_list_divider = 2131493169;
    public static final int ytkui_view_reload_tip = 2131493170;
    public static final int ytkui_view_section_title = 2131493171;
}
