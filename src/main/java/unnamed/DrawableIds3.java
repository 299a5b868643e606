/*
 * Holds int constants under one prefix, ytkui, whose names mostly come as a base form and a _night
 * twin, with some names also in _pressed forms. The fields are static final ints, so the compiler
 * copies each value into the classes that read it, and a change reaches them only after they are
 * recompiled. There is no logic or state to keep in step.
 */
package unnamed;

/**
 * Final with only static fields, so it carries no instance state.
 */
public final class DrawableIds3 {
    /**
     * Values form one unbroken run from 2131231289 here to 2131231358 on the last field, each one
     * above the field before it, seventy in all.
     */
    public static final int ytkui_bg_list_item_pressed = 2131231289;
    public static final int ytkui_bg_list_item_pressed_night = 2131231290;
    public static final int ytkui_icon_arrow_right = 2131231291;
    public static final int ytkui_icon_arrow_right_night = 2131231292;
    public static final int ytkui_icon_empty = 2131231293;
    public static final int ytkui_icon_empty_night = 2131231294;
    public static final int ytkui_icon_reload_tip = 2131231295;
    public static final int ytkui_icon_reload_tip_night = 2131231296;
    public static final int ytkui_icon_reload_tip_pressed = 2131231297;
    public static final int ytkui_icon_reload_tip_pressed_night = 2131231298;
    /**
     * Selector names pair with _night twins but have no _pressed forms; pressed forms appear in
     * the shape, list item and reload tip names.
     */
    public static final int ytkui_selector_bg_btn = 2131231299;
    public static final int ytkui_selector_bg_btn_night = 2131231300;
    public static final int ytkui_selector_bg_list_item = 2131231301;
    public static final int ytkui_selector_bg_list_item_night = 2131231302;
    public static final int ytkui_selector_bg_radius_btn = 2131231303;
    public static final int ytkui_selector_bg_radius_btn_night = 2131231304;
    public static final int ytkui_selector_bg_section_item = 2131231305;
    public static final int ytkui_selector_bg_section_item_night = 2131231306;
    public static final int ytkui_selector_btn_switcher = 2131231307;
    public static final int ytkui_selector_btn_switcher_night = 2131231308;
    /**
     * Order follows full names alphabetically, not pairs: this field is 2131231309 but its _night
     * twin is 2131231312, after the _left pair at 2131231310 and 2131231311.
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
    /**
     * Shape names come in plain, _left, _no_radius and _right groups, each with _pressed and
     * _night forms, giving four values per group.
     */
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
    /**
     * The plain group's _pressed pair, 2131231329 and 2131231330, sits after the _no_radius group
     * because of alphabetical order.
     */
    public static final int ytkui_shape_common_dialog_btn_pressed = 2131231329;
    public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131231330;
    public static final int ytkui_shape_common_dialog_btn_right = 2131231331;
    public static final int ytkui_shape_common_dialog_btn_right_night = 2131231332;
    public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131231333;
    public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231334;
    /**
     * Switch entries come as off and on, each with a _night twin.
     */
    public static final int ytkui_switch_off = 2131231335;
    public static final int ytkui_switch_off_night = 2131231336;
    public static final int ytkui_switch_on = 2131231337;
    public static final int ytkui_switch_on_night = 2131231338;
    /**
     * Tree indicators 1 and 2 each have expand, fold and none forms with _night twins, six values
     * per number.
     */
    public static final int ytkui_tree_indicator1_expand = 2131231339;
    public static final int ytkui_tree_indicator1_expand_night = 2131231340;
    public static final int ytkui_tree_indicator1_fold = 2131231341;
    public static final int ytkui_tree_indicator1_fold_night = 2131231342;
    public static final int ytkui_tree_indicator1_none = 2131231343;
    public static final int ytkui_tree_indicator1_none_night = 2131231344;
    public static final int ytkui_tree_indicator2_expand = 2131231345;
    public static final int ytkui_tree_indicator2_expand_night = 2131231346;
    public static final int ytkui_tree_indicator2_fold = 2131231347;
    public static final int ytkui_tree_indicator2_fold_night = 2131231348;
    public static final int ytkui_tree_indicator2_none = 2131231349;
    public static final int ytkui_tree_indicator2_none_night = 2131231350;
    /**
     * Indicator 3 has only a base and a _night form, unlike 1 and 2.
     */
    public static final int ytkui_tree_indicator3 = 2131231351;
    public static final int ytkui_tree_indicator3_night = 2131231352;
    /**
     * The unnumbered indicator repeats the expand, fold and none forms and closes the run at
     * 2131231358.
     */
    public static final int ytkui_tree_indicator_expand = 2131231353;
    public static final int ytkui_tree_indicator_expand_night = 2131231354;
    public static final int ytkui_tree_indicator_fold = 2131231355;
    public static final int ytkui_tree_indicator_fold_night = 2131231356;
    public static final int ytkui_tree_indicator_none = 2131231357;
    public static final int ytkui_tree_indicator_none_night = 2131231358;
}
