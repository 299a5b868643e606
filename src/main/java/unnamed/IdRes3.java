/*
 * Declares twenty named int constants. Each is a static final int with a constant initializer, so
 * javac copies its number into every class that reads it. A changed value therefore takes effect
 * only where those readers are recompiled.
 */
package unnamed;

public final class IdRes3 {
	public static final int btn_negative = 2131296387;
	public static final int btn_positive = 2131296389;
	public static final int container_root = 2131296479;
	public static final int divider_middle = 2131296519;
	public static final int divider_top = 2131296521;
	/**
	 * The five ytkprogress values are consecutive, while the ytkui values skip numbers in places,
	 * for example from 2131297119 to 2131297122.
	 */
	public static final int ytkprogress_bar = 2131297089;
	public static final int ytkprogress_container = 2131297090;
	public static final int ytkprogress_message_text = 2131297091;
	public static final int ytkprogress_view = 2131297092;
	public static final int ytkprogress_view_transparent = 2131297093;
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

}
