/*
 * Named int drawable constants with no logic, listed in alphabetical name order with values rising
 * in that order. Most names have a twin ending in _night, and several also come in _pressed forms.
 */
package unnamed;

/**
 * All fields are compile-time constants, so readers copy the numbers into their own compiled code
 * and must be rebuilt if one changes.
 */
public final class DrawableIds6 {
    /**
     * Stands apart from the ytkui entries, 79 below the next value.
     */
    public static final int ytkprogress_shape_view_bg = 2131231210;
    public static final int ytkui_bg_list_item_pressed = 2131231289;
    public static final int ytkui_bg_list_item_pressed_night = 2131231290;
    /**
     * The reload tip icon has four entries: plain, _night, _pressed and _pressed_night, alongside
     * two selector entries further down.
     */
    public static final int ytkui_icon_reload_tip = 2131231295;
    public static final int ytkui_icon_reload_tip_night = 2131231296;
    public static final int ytkui_icon_reload_tip_pressed = 2131231297;
    public static final int ytkui_icon_reload_tip_pressed_night = 2131231298;
    public static final int ytkui_selector_bg_list_item = 2131231301;
    public static final int ytkui_selector_bg_list_item_night = 2131231302;
    /**
     * The dialog button selectors cover plain, _left, _right and _no_radius variants, each with a
     * _night twin; the ytkui_shape_common_dialog_btn names below cover the same variants, each
     * again in a _pressed form.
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
}
