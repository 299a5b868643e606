/*
 * Named int color constants with no logic: fields are listed in alphabetical name order, and their
 * values rise in that same order, each one distinct. Most names have a twin ending in _night, for
 * use in place of the plain one.
 */
package unnamed;

/**
 * Every field is a compile-time constant, so classes that read one copy the number into their own
 * code when compiled and must be rebuilt if a value here changes.
 */
public final class ColorIds3 {
    public static final int black = 2131099736;
    public static final int white = 2131099983;
    public static final int ytkloadmore_text_footer = 2131099998;
    public static final int ytkloadmore_text_footer_night = 2131099999;
    public static final int ytktheme_cover = 2131100014;
    public static final int ytktheme_cover_night = 2131100015;
    public static final int ytkui_bg_common_dialog_btn_pressed = 2131100052;
    public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100053;
    /**
     * Twins are not always adjacent: ytkui_bg_divider is 2131100054 but its _night twin is
     * 2131100057, because the two ytkui_bg_divider_list names sort between them.
     */
    public static final int ytkui_bg_divider = 2131100054;
    public static final int ytkui_bg_divider_list = 2131100055;
    public static final int ytkui_bg_divider_list_night = 2131100056;
    public static final int ytkui_bg_divider_night = 2131100057;
    public static final int ytkui_bg_list = 2131100058;
    public static final int ytkui_bg_list_night = 2131100059;
    /**
     * Day and night values are not a fixed step apart: this pair differs by five (2131100060 to
     * 2131100065) and ytkui_text_btn by three, so a night value cannot be computed from the day
     * one.
     */
    public static final int ytkui_bg_section = 2131100060;
    public static final int ytkui_bg_section_night = 2131100065;
    public static final int ytkui_bg_window = 2131100066;
    public static final int ytkui_bg_window_night = 2131100067;
    public static final int ytkui_border_section = 2131100068;
    public static final int ytkui_border_section_night = 2131100069;
    public static final int ytkui_div_common_dialog_btn = 2131100070;
    public static final int ytkui_div_common_dialog_btn_night = 2131100071;
    public static final int ytkui_selector_text_common_dialog_btn = 2131100072;
    public static final int ytkui_selector_text_common_dialog_btn_night = 2131100073;
    public static final int ytkui_text_001 = 2131100074;
    public static final int ytkui_text_001_night = 2131100075;
    public static final int ytkui_text_btn = 2131100076;
    public static final int ytkui_text_btn_disable = 2131100077;
    public static final int ytkui_text_btn_disable_night = 2131100078;
    public static final int ytkui_text_btn_night = 2131100079;
    public static final int ytkui_text_common_dialog_btn = 2131100080;
    public static final int ytkui_text_common_dialog_btn_disabled = 2131100081;
    public static final int ytkui_text_common_dialog_btn_disabled_night = 2131100082;
    public static final int ytkui_text_common_dialog_btn_night = 2131100083;
    public static final int ytkui_text_empty_tip_00 = 2131100090;
    public static final int ytkui_text_empty_tip_01 = 2131100091;
    public static final int ytkui_text_empty_tip_01_night = 2131100092;
    public static final int ytkui_text_flow_section = 2131100093;
    public static final int ytkui_text_flow_section_night = 2131100094;
    public static final int ytkui_text_reload_tip_00 = 2131100095;
    public static final int ytkui_text_reload_tip_00_night = 2131100096;
    public static final int ytkui_text_section = 2131100097;
    public static final int ytkui_text_section_night = 2131100098;
}
