/*
 * Gathers layout resource ids under short static names. Each field copies the R.layout entry of
 * the same name, so the values follow the generated resources instead of being fixed here.
 */
package unnamed;

public final class LayoutIds {
  /**
   * The feedback_ group has three activity layouts (detail, list, submit) and two adapter item
   * layouts (detail, list).
   */
  public static final int feedback_activity_detail = R.layout.feedback_activity_detail;
  public static final int feedback_activity_list = R.layout.feedback_activity_list;
  public static final int feedback_activity_submit = R.layout.feedback_activity_submit;
  public static final int feedback_adapter_detail = R.layout.feedback_adapter_detail;
  public static final int feedback_adapter_list = R.layout.feedback_adapter_list;
  /**
   * The imgactivity_ group has two activity layouts, a fragment layout and an upload-image view
   * layout.
   */
  public static final int imgactivity_activity_gallery = R.layout.imgactivity_activity_gallery;
  public static final int imgactivity_activity_image = R.layout.imgactivity_activity_image;
  public static final int imgactivity_fragment_gallery = R.layout.imgactivity_fragment_gallery;
  public static final int imgactivity_view_upload_image = R.layout.imgactivity_view_upload_image;
  /**
   * The ytkfdialog_ layouts are the alert and common dialog variants.
   */
  public static final int ytkfdialog_alert = R.layout.ytkfdialog_alert;
  public static final int ytkfdialog_common = R.layout.ytkfdialog_common;
  /**
   * The only ytkmedia_ layout, a voice record item view.
   */
  public static final int ytkmedia_view_voice_record_item = R.layout.ytkmedia_view_voice_record_item;
  /**
   * The ytknavibar_ title bar variants differ by which text or buttons sit on the left and right;
   * the last one is a toggle bar.
   */
  public static final int ytknavibar_view_title_bar = R.layout.ytknavibar_view_title_bar;
  public static final int ytknavibar_view_title_bar_left_right_text = R.layout.ytknavibar_view_title_bar_left_right_text;
  public static final int ytknavibar_view_title_bar_right_text = R.layout.ytknavibar_view_title_bar_right_text;
  public static final int ytknavibar_view_title_bar_right_two_button = R.layout.ytknavibar_view_title_bar_right_two_button;
  public static final int ytknavibar_view_toggle_bar_right_text = R.layout.ytknavibar_view_toggle_bar_right_text;
  /**
   * The ytkprogress_ layouts are a dialog, a view, and a transparent view variant.
   */
  public static final int ytkprogress_dialog = R.layout.ytkprogress_dialog;
  public static final int ytkprogress_view = R.layout.ytkprogress_view;
  public static final int ytkprogress_view_transparent = R.layout.ytkprogress_view_transparent;
  /**
   * The ytktoast_ layouts are the plain toast and its dialog form; the hover toast id lives in
   * ToastIds.
   */
  public static final int ytktoast = R.layout.ytktoast;
  public static final int ytktoast_dialog = R.layout.ytktoast_dialog;
  /**
   * The ytkui_ group holds shared widgets: dialog button, dividers, bottom buttons, empty and
   * reload tips, section title and tree indicator.
   */
  public static final int ytkui_module_common_dialog_btn = R.layout.ytkui_module_common_dialog_btn;
  public static final int ytkui_module_divider_horizontal = R.layout.ytkui_module_divider_horizontal;
  public static final int ytkui_view_bottom_pair_button = R.layout.ytkui_view_bottom_pair_button;
  public static final int ytkui_view_bottom_single_button = R.layout.ytkui_view_bottom_single_button;
  public static final int ytkui_view_empty = R.layout.ytkui_view_empty;
  public static final int ytkui_view_empty_tip = R.layout.ytkui_view_empty_tip;
  public static final int ytkui_view_list_divider = R.layout.ytkui_view_list_divider;
  public static final int ytkui_view_reload_tip = R.layout.ytkui_view_reload_tip;
  public static final int ytkui_view_section_title = R.layout.ytkui_view_section_title;
  public static final int ytkui_view_tree_indicator = R.layout.ytkui_view_tree_indicator;
}
