/*
 * Holds named int constants grouped by name prefix. Their values climb strictly in name order from
 * 2131492969 to 2131493171, so none repeat, and as compile-time constants they are copied into
 * callers at build time.
 */
package unnamed;

public final class LayoutIds3 {

  /**
   * The five feedback values are consecutive, from 2131492969 to 2131492973.
   */
  public static final int feedback_activity_detail = 2131492969;

  public static final int feedback_activity_list = 2131492970;

  public static final int feedback_activity_submit = 2131492971;

  public static final int feedback_adapter_detail = 2131492972;

  public static final int feedback_adapter_list = 2131492973;

  public static final int imgactivity_activity_gallery = 2131493000;

  public static final int imgactivity_activity_image = 2131493001;

  public static final int imgactivity_fragment_gallery = 2131493002;

  public static final int imgactivity_view_upload_image = 2131493003;

  public static final int nps_activity = 2131493026;

  public static final int nps_adapter = 2131493027;

  public static final int nps_view = 2131493028;

  public static final int ytkfdialog_alert = 2131493138;

  public static final int ytkfdialog_common = 2131493139;

  /**
   * From ytkmedia through ytkprogress the values run without a gap, from 2131493145 to 2131493153,
   * and 2131493154 is skipped before ytktoast.
   */
  public static final int ytkmedia_view_voice_record_item = 2131493145;

  public static final int ytknavibar_view_title_bar = 2131493146;

  public static final int ytknavibar_view_title_bar_left_right_text = 2131493147;

  public static final int ytknavibar_view_title_bar_right_text = 2131493148;

  public static final int ytknavibar_view_title_bar_right_two_button = 2131493149;

  public static final int ytknavibar_view_toggle_bar_right_text = 2131493150;

  public static final int ytkprogress_dialog = 2131493151;

  public static final int ytkprogress_view = 2131493152;

  public static final int ytkprogress_view_transparent = 2131493153;

  public static final int ytktoast = 2131493155;

  public static final int ytktoast_dialog = 2131493156;

  /**
   * ytkui jumps from 2131493163 to 2131493167, leaving 2131493164 to 2131493166 unnamed here.
   */
  public static final int ytkui_module_common_dialog_btn = 2131493163;

  public static final int ytkui_view_empty = 2131493167;

  public static final int ytkui_view_empty_tip = 2131493168;

  public static final int ytkui_view_list_divider = 2131493169;

  public static final int ytkui_view_reload_tip = 2131493170;

  public static final int ytkui_view_section_title = 2131493171;
}
