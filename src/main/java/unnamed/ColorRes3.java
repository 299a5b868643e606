/*
 * Table of colour resource ids held as int constants, one per named colour. All fields are static,
 * so the class needs no instance. The names run in alphabetical order and the ids rise with them,
 * with gaps between groups. Every field but one is a compile-time constant that callers copy into
 * their own code, so a changed value here takes effect there only once those callers are
 * recompiled.
 */
package unnamed;

public final class ColorRes3
{
  /**
   * Assigning ytkmedia_text_voice_piece here instead of at its declaration makes it no
   * compile-time constant: callers read it from this class at run time, and it cannot serve as a
   * case label in a switch.
   */
  static
  {
    ytkmedia_text_voice_piece = 2131100000;
  }
  
  public ColorRes3() {}
  
  /**
   * The lowest id in the table; the highest, ytkui_tree_indicator_line_night, lies 364 above it.
   */
  public static final int black = 2131099736;
  public static final int notification_action_color_filter = 2131099828;
  public static final int notification_icon_bg_color = 2131099829;
  public static final int notification_material_background_media_default_color = 2131099830;
  public static final int primary_text_default_material_dark = 2131099845;
  public static final int ripple_material_light = 2131099857;
  public static final int secondary_text_default_material_dark = 2131099870;
  public static final int secondary_text_default_material_light = 2131099871;
  public static final int white = 2131099983;
  /**
   * Holds 2131100000, set by the static block, one below ytkmedia_text_voice_piece_night.
   */
  public static final int ytkmedia_text_voice_piece;
  public static final int ytkmedia_text_voice_piece_night = 2131100001;
  public static final int ytktheme_cover = 2131100014;
  public static final int ytktheme_cover_night = 2131100015;
  public static final int ytktoast_text = 2131100016;
  /**
   * Names that also appear with a _night suffix have ids of their own, such as ytkui_bg_btn at
   * 2131100046 and ytkui_bg_btn_night at 2131100049, so each variant can be referenced separately.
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
  public static final int ytkui_bg_section_item = 2131100061;
  public static final int ytkui_bg_section_item_night = 2131100062;
  public static final int ytkui_bg_section_item_pressed = 2131100063;
  public static final int ytkui_bg_section_item_pressed_night = 2131100064;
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
  public static final int ytkui_text_empty_tip_00 = 2131100090;
  public static final int ytkui_text_empty_tip_01 = 2131100091;
  public static final int ytkui_text_empty_tip_01_night = 2131100092;
  public static final int ytkui_text_flow_section = 2131100093;
  public static final int ytkui_text_flow_section_night = 2131100094;
  public static final int ytkui_text_reload_tip_00 = 2131100095;
  public static final int ytkui_text_reload_tip_00_night = 2131100096;
  public static final int ytkui_text_section = 2131100097;
  public static final int ytkui_text_section_night = 2131100098;
  public static final int ytkui_tree_indicator_line = 2131100099;
  public static final int ytkui_tree_indicator_line_night = 2131100100;
}
