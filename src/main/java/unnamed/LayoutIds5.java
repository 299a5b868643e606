/*
 * Named int layout constants with no logic, listed in alphabetical name order with values rising
 * in that order; as compile-time constants they are copied into any class that reads them when
 * that class is compiled.
 */
package unnamed;

public final class LayoutIds5 {
    public static final int tutor_view_share_choose_platform = 2131493057;
    public static final int tutor_view_share_failed_toast = 2131493058;
    public static final int tutor_view_share_success_toast = 2131493059;
    /**
     * Values jump from 2131493059 to 2131493145 here, so neighbouring names need not have
     * neighbouring values.
     */
    public static final int ytkmedia_view_voice_record_item = 2131493145;
    public static final int ytkprogress_dialog = 2131493151;
    public static final int ytkprogress_view = 2131493152;
    public static final int ytkprogress_view_transparent = 2131493153;
    public static final int ytkshare_dialog = 2131493154;
    public static final int ytktoast = 2131493155;
    public static final int ytktoast_dialog = 2131493156;
    public static final int ytkui_module_common_dialog_btn = 2131493163;
    public static final int ytkui_view_empty_tip = 2131493168;
    public static final int ytkui_view_list_divider = 2131493169;
    public static final int ytkui_view_reload_tip = 2131493170;
    public static final int ytkui_view_section_title = 2131493171;
}
