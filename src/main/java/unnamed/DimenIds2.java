/*
 * Maps dimension-related names to fixed int constants for compat buttons and controls, fast
 * scrolling, item touch dragging and notification layout. Most are initialized inline, while three
 * are assigned in the static block.
 */
package unnamed;

public final class DimenIds2 {

  public static final int compat_button_inset_horizontal_material = 2131165270;
  public static final int compat_button_inset_vertical_material = 2131165271;
  public static final int compat_button_padding_horizontal_material = 2131165272;
  public static final int compat_button_padding_vertical_material = 2131165273;
  public static final int compat_control_corner_material = 2131165274;
  public static final int compat_notification_large_icon_max_height = 2131165275;
  public static final int compat_notification_large_icon_max_width = 2131165276;
  /**
   * These three fastscroll fields are blank finals set in the static initializer. Unlike the
   * inline ones, they are not compile-time constants, so other classes read them at run time
   * instead of inlining the values.
   */
  public static final int fastscroll_default_thickness;
  public static final int fastscroll_margin;
  public static final int fastscroll_minimum_range;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165294;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165295;
  public static final int item_touch_helper_swipe_escape_velocity = 2131165296;
  public static final int notification_action_icon_size = 2131165310;
  public static final int notification_action_text_size = 2131165311;
  public static final int notification_big_circle_margin = 2131165312;
  public static final int notification_content_margin_start = 2131165313;
  public static final int notification_large_icon_height = 2131165314;
  public static final int notification_large_icon_width = 2131165315;
  public static final int notification_main_column_padding_top = 2131165316;
  public static final int notification_media_narrow_margin = 2131165317;
  public static final int notification_right_icon_size = 2131165318;
  public static final int notification_right_side_padding_top = 2131165319;
  public static final int notification_small_icon_background_padding = 2131165320;
  public static final int notification_small_icon_size_as_large = 2131165321;
  public static final int notification_subtext_size = 2131165322;
  public static final int notification_top_pad = 2131165323;
  public static final int notification_top_pad_large_text = 2131165324;

  static {
    // These assignments run once when the class is initialized. Each blank static final must be
    // assigned exactly once here, or the class does not compile.
    fastscroll_default_thickness = 2131165282;
    fastscroll_margin = 2131165283;
    fastscroll_minimum_range = 2131165284;
  }
}
