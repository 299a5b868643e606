/*
 * Maps view-related names for dialog buttons, dividers, navigation bar parts and shared UI
 * elements to int constants. The navigation bar fields are blank finals assigned in the static
 * block, so other classes read them at run time rather than inlining them as compile-time
 * constants.
 */
package unnamed;

public final class UiIds {

  public static final int btn_negative = 2131296387;
  public static final int btn_positive = 2131296389;
  public static final int divider_middle = 2131296519;
  public static final int divider_top = 2131296521;
  public static final int ytknavibar_left;
  public static final int ytknavibar_right;
  public static final int ytknavibar_right_button1;
  public static final int ytknavibar_right_button2;
  public static final int ytknavibar_title;
  public static final int ytkui_border_bottom = 2131297117;
  public static final int ytkui_border_top = 2131297118;
  public static final int ytkui_divider = 2131297119;
  public static final int ytkui_empty_tip_bottom = 2131297122;
  public static final int ytkui_empty_tip_container = 2131297123;
  public static final int ytkui_empty_tip_image = 2131297124;
  public static final int ytkui_empty_tip_title = 2131297125;
  public static final int ytkui_reload = 2131297127;
  public static final int ytkui_section = 2131297128;
  public static final int ytkui_title_text = 2131297129;

  static {
    // Each of these five fields is assigned exactly once here, as a blank static final requires.
    ytknavibar_left = 2131297084;
    ytknavibar_right = 2131297085;
    ytknavibar_right_button1 = 2131297086;
    ytknavibar_right_button2 = 2131297087;
    ytknavibar_title = 2131297088;
  }
}
