/*
 * Drawable resource ids as int constants. Notification backgrounds are written in hex;
 * navigation-bar icons and the ytkui list, reload-tip and dialog-button drawables are written in
 * decimal, most with pressed and _night variants. All but two are compile-time constants inlined
 * into callers. ytknavibar_selector_back and ytknavibar_selector_close are blank finals set in the
 * static initializer, so reads of those two go through the field at run time.
 */
package unnamed;

public final class DrawableRes2 {

    /**
     * Hex and decimal literals denote the same kind of int; the notation changes nothing about how
     * the ids are used.
     */
    public static final int abc_vector_test = 0x7f08004e;
    public static final int notification_action_background = 0x7f08012c;
    public static final int notification_bg = 0x7f08012d;
    public static final int notification_bg_low = 0x7f08012e;
    public static final int notification_bg_low_normal = 0x7f08012f;
    public static final int notification_bg_low_pressed = 0x7f080130;
    public static final int notification_bg_normal = 0x7f080131;
    public static final int notification_bg_normal_pressed = 0x7f080132;
    public static final int notification_icon_background = 0x7f080134;
    public static final int notification_template_icon_bg = 0x7f080135;
    public static final int notification_template_icon_low_bg = 0x7f080136;
    public static final int notification_tile_bg = 0x7f080137;
    public static final int notify_panel_notification_icon_bg = 0x7f080138;

    /**
     * Back and close icons, each in normal, pressed and _night forms; ytknavibar_empty sits
     * between the two groups.
     */
    public static final int ytknavibar_back = 2131231197;
    public static final int ytknavibar_back_night = 2131231198;
    public static final int ytknavibar_back_pressed = 2131231199;
    public static final int ytknavibar_back_pressed_night = 2131231200;
    public static final int ytknavibar_close = 2131231201;
    public static final int ytknavibar_close_night = 2131231202;
    public static final int ytknavibar_close_pressed = 2131231203;
    public static final int ytknavibar_close_pressed_night = 2131231204;
    public static final int ytknavibar_empty = 2131231205;
    /**
     * Declared without an initializer, so Java requires exactly one assignment in the static block
     * before class initialization completes; because it is not a constant, it cannot serve as a
     * switch case label.
     */
    public static final int ytknavibar_selector_back;
    public static final int ytknavibar_selector_back_night = 2131231207;
    public static final int ytknavibar_selector_close;
    public static final int ytknavibar_selector_close_night = 2131231209;
    /**
     * Pressed list-item background, followed by the selector that carries the same base name.
     */
    public static final int ytkui_bg_list_item_pressed = 2131231289;
    public static final int ytkui_bg_list_item_pressed_night = 2131231290;
    public static final int ytkui_icon_reload_tip = 2131231295;
    public static final int ytkui_icon_reload_tip_night = 2131231296;
    public static final int ytkui_icon_reload_tip_pressed = 2131231297;
    public static final int ytkui_icon_reload_tip_pressed_night = 2131231298;
    public static final int ytkui_selector_bg_list_item = 2131231301;
    public static final int ytkui_selector_bg_list_item_night = 2131231302;
    /**
     * Common dialog button selectors in plain, left, right and no-radius forms; the shape entries
     * below give matching normal and pressed forms, each with a _night twin.
     */
    public static final int ytkui_selector_common_dialog_btn = 2131231309;
    public static final int ytkui_selector_common_dialog_btn_left = 2131231310;
    public static final int ytkui_selector_common_dialog_btn_left_night = 2131231311;
    public static final int ytkui_selector_common_dialog_btn_night = 2131231312;
    public static final int ytkui_selector_common_dialog_btn_no_radius = 2131231313;
    public static final int ytkui_selector_common_dialog_btn_no_radius_night = 2131231314;
    public static final int ytkui_selector_common_dialog_btn_right = 2131231315;
    public static final int ytkui_selector_common_dialog_btn_right_night = 2131231316;
    public static final int ytkui_selector_icon_reload_tip = 2131231317;
    public static final int ytkui_selector_icon_reload_tip_night = 2131231318;
    public static final int ytkui_shape_common_dialog_btn = 2131231319;
    public static final int ytkui_shape_common_dialog_btn_left = 2131231320;
    public static final int ytkui_shape_common_dialog_btn_left_night = 2131231321;
    public static final int ytkui_shape_common_dialog_btn_left_pressed = 2131231322;
    public static final int ytkui_shape_common_dialog_btn_left_pressed_night = 2131231323;
    public static final int ytkui_shape_common_dialog_btn_night = 2131231324;
    public static final int ytkui_shape_common_dialog_btn_no_radius = 2131231325;
    public static final int ytkui_shape_common_dialog_btn_no_radius_night = 2131231326;
    public static final int ytkui_shape_common_dialog_btn_no_radius_pressed = 2131231327;
    public static final int ytkui_shape_common_dialog_btn_no_radius_pressed_night = 2131231328;
    public static final int ytkui_shape_common_dialog_btn_pressed = 2131231329;
    public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131231330;
    public static final int ytkui_shape_common_dialog_btn_right = 2131231331;
    public static final int ytkui_shape_common_dialog_btn_right_night = 2131231332;
    public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131231333;
    public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231334;

    static {
        // Assignment order here doesn't matter to readers, who only see these fields after class
        // initialization has finished.
        ytknavibar_selector_back = 2131231206;
        ytknavibar_selector_close = 2131231208;
    }
}
