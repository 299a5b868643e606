/*
 * Integer view id constants for dialog buttons, dividers, containers and empty-state views. Ids
 * given inline are compile-time constants, which javac copies into every class that uses them.
 */
package unnamed;

public final class ViewIds2 {
    public static final int btn_negative = 2131296387;
    public static final int btn_positive = 2131296389;
    public static final int button = 2131296394;
    public static final int container = 2131296462;
    public static final int divider = 2131296517;
    public static final int divider_middle = 2131296519;
    public static final int divider_top = 2131296521;
    public static final int image_toggle;
    public static final int left_button = 2131296685;
    public static final int line_bottom;
    public static final int line_top;
    public static final int pair_container = 2131296746;
    public static final int right_button = 2131296820;
    public static final int tree_level_indicator = 2131297002;
    public static final int ytkui_border_bottom = 2131297117;
    public static final int ytkui_border_top = 2131297118;
    public static final int ytkui_divider = 2131297119;
    public static final int ytkui_empty_image = 2131297120;
    public static final int ytkui_empty_text = 2131297121;
    public static final int ytkui_empty_tip_bottom = 2131297122;
    public static final int ytkui_empty_tip_container = 2131297123;
    public static final int ytkui_empty_tip_image = 2131297124;
    public static final int ytkui_empty_tip_title = 2131297125;
    public static final int ytkui_empty_view;
    public static final int ytkui_reload = 2131297127;
    public static final int ytkui_section = 2131297128;
    public static final int ytkui_title_text = 2131297129;

    static {
        image_toggle = 2131296639;
        line_bottom = 2131296688;
        line_top = 2131296689;
        ytkui_empty_view = 2131297126;
    }

}
