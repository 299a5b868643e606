/*
 * Holds int constants, one per named color, with no behavior. Most names come in pairs in which
 * the _night name is the counterpart of the plain name, and in most pairs the _night value is one
 * above the plain value. The values rise in the same order as the names sort alphabetically. That
 * is why a _night entry can sit after its plain name's other variants. The values are not
 * contiguous, and there are gaps between the groups.
 */
package unnamed;

public final class ColorRes6 {
    /**
     * black and white have no _night counterpart.
     */
    public static final int black = 2131099736;
    public static final int feedback_bg_001 = 2131099788;
    public static final int feedback_bg_001_night = 2131099789;
    public static final int feedback_text_001 = 2131099790;
    public static final int feedback_text_001_night = 2131099791;
    public static final int feedback_text_002 = 2131099792;
    public static final int feedback_text_002_night = 2131099793;
    public static final int feedback_text_003 = 2131099794;
    public static final int feedback_text_003_night = 2131099795;
    public static final int feedback_text_004 = 2131099796;
    public static final int feedback_text_004_night = 2131099797;
    public static final int feedback_text_005 = 2131099798;
    public static final int feedback_text_005_night = 2131099799;
    /**
     * feedback_text_006 is the one feedback entry without a _night counterpart, so the next value
     * follows it directly.
     */
    public static final int feedback_text_006 = 2131099800;
    public static final int feedback_text_007 = 2131099801;
    public static final int feedback_text_007_night = 2131099802;
    /**
     * The nps group starts well above the last feedback value, and none of the numbers between
     * them are used in this class.
     */
    public static final int nps_text_01 = 2131099831;
    public static final int nps_text_01_night = 2131099832;
    public static final int nps_text_02 = 2131099833;
    public static final int nps_text_02_night = 2131099834;
    public static final int nps_text_03 = 2131099835;
    public static final int nps_text_03_night = 2131099836;
    public static final int white = 2131099983;
    public static final int ytkfdialog_text_00 = 2131099990;
    public static final int ytkfdialog_text_00_night = 2131099991;
    public static final int ytkmedia_text_voice_piece = 2131100000;
    public static final int ytkmedia_text_voice_piece_night = 2131100001;
    public static final int ytknavibar_bg = 2131100002;
    public static final int ytknavibar_bg_night = 2131100003;
    public static final int ytknavibar_selector_text = 2131100004;
    public static final int ytknavibar_selector_text_night = 2131100005;
    public static final int ytknavibar_text_title = 2131100006;
    public static final int ytknavibar_text_title_night = 2131100007;
    /**
     * Neither ytkprogress entry has a _night counterpart; the transparent one is a separate name,
     * not a night variant.
     */
    public static final int ytkprogress_text = 2131100008;
    public static final int ytkprogress_text_transparent = 2131100009;
    public static final int ytktheme_cover = 2131100014;
    public static final int ytktheme_cover_night = 2131100015;
    /**
     * ytktoast_text has no _night counterpart.
     */
    public static final int ytktoast_text = 2131100016;
    /**
     * Here a plain name and its _night name are split. ytkui_bg_btn_night sorts after the two
     * disable entries, so its value is three above ytkui_bg_btn rather than one. The same split
     * occurs for the divider, text_btn, common_dialog_btn and text_edit pairs.
     */
    public static final int ytkui_bg_btn = 2131100046;
    public static final int ytkui_bg_btn_disable = 2131100047;
    public static final int ytkui_bg_btn_disable_night = 2131100048;
    public static final int ytkui_bg_btn_night = 2131100049;
    public static final int ytkui_bg_btn_pressed = 2131100050;
    public static final int ytkui_bg_btn_pressed_night = 2131100051;
    public static final int ytkui_bg_common_dialog_btn_pressed = 2131100052;
    public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100053;
    public static final int ytkui_bg_divider = 2131100054;
    public static final int ytkui_bg_divider_list = 2131100055;
    public static final int ytkui_bg_divider_list_night = 2131100056;
    public static final int ytkui_bg_divider_night = 2131100057;
    public static final int ytkui_bg_list = 2131100058;
    public static final int ytkui_bg_list_night = 2131100059;
    public static final int ytkui_bg_section = 2131100060;
    /**
     * ytkui_bg_section_night is five above ytkui_bg_section, with no entries between them in this
     * class; from here to the end the values run on without gaps.
     */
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
    public static final int ytkui_text_edit = 2131100084;
    public static final int ytkui_text_edit_hint = 2131100085;
    public static final int ytkui_text_edit_hint_night = 2131100086;
    public static final int ytkui_text_edit_night = 2131100087;
    public static final int ytkui_text_empty_00 = 2131100088;
    public static final int ytkui_text_empty_00_night = 2131100089;
    /**
     * ytkui_text_empty_tip_00 has no _night counterpart, unlike tip_01 below it.
     */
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
