/*
 * Groups int constants identifying views: dialog buttons, dividers, load-more footer parts, and
 * ytkui borders, empty tips, reload, section and title. As static final literals they are inlined
 * into every class that reads them, so a changed value takes effect in those classes only after
 * they are recompiled.
 */
package unnamed;

public final class ViewIds7 {

    public final static int btn_negative = 2131296387;
    public final static int btn_positive = 2131296389;
    public final static int divider_middle = 2131296519;
    public final static int divider_top = 2131296521;
    public final static int ytkloadmore_footer_progress = 2131297075;
    public final static int ytkloadmore_footer_retry = 2131297076;
    public final static int ytkloadmore_footer_text = 2131297077;
    public final static int ytkui_border_bottom = 2131297117;
    public final static int ytkui_border_top = 2131297118;
    public final static int ytkui_divider = 2131297119;
    public final static int ytkui_empty_tip_bottom = 2131297122;
    public final static int ytkui_empty_tip_container = 2131297123;
    public final static int ytkui_empty_tip_image = 2131297124;
    public final static int ytkui_empty_tip_title = 2131297125;
    public final static int ytkui_reload = 2131297127;
    public final static int ytkui_section = 2131297128;
    public final static int ytkui_title_text = 2131297129;
}
