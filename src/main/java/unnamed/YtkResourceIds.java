/*
 * Groups fixed int identifiers under the names of the ytkui and ytknavibar view resources. The
 * class has no behaviour, and callers read the static fields directly.
 */
package unnamed;

public final  class YtkResourceIds {

  public static final int ytkui_module_common_dialog_btn = 0x7f0c012b;
  public static final int ytkui_view_empty_tip = 0x7f0c0130;
  public static final int ytkui_view_list_divider = 0x7f0c0131;
  public static final int ytkui_view_reload_tip = 0x7f0c0132;
  public static final int ytkui_view_section_title = 0x7f0c0133;
  /**
   * The navibar ids follow the ytkui ones even though their values are lower; declaration order
   * has no effect.
   */
  public static final int ytknavibar_view_title_bar = 0x7f0c011a;
  public static final int ytknavibar_view_title_bar_left_right_text = 0x7f0c011b;
  public static final int ytknavibar_view_title_bar_right_text = 0x7f0c011c;
  public static final int ytknavibar_view_title_bar_right_two_button = 0x7f0c011d;
  public static final int ytknavibar_view_toggle_bar_right_text = 0x7f0c011e;
}
