/*
 * Gives each named entry an int, rising from 0x7f0c0000 in declaration order, through public
 * static final fields. Seventeen fields are constants that the compiler copies into readers. The
 * other twenty-two are blank finals that the static block assigns when the class is first
 * initialized, so readers load them at run time and cannot use them as switch case labels.
 */
package unnamed;

public final class LayoutIds4 {
    /**
     * The first twenty-eight fields, through abc_tooltip, cover the gap-free range 0x7f0c0000 to
     * 0x7f0c001b and mix blank finals with constants. For example, this one gets 0x7f0c0000 in the
     * static block, while the constant below holds 0x7f0c0001.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000a;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 0x7f0c0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7f0c001a;
    public static final int abc_tooltip;
    /**
     * The values jump here from 0x7f0c001b to 0x7f0c005c, and later ones skip too (for example,
     * from 0x7f0c0094 to 0x7f0c009b), so no field's value can be found by counting from another's.
     */
    public static final int custom_dialog = 0x7f0c005c;
    public static final int notification_action = 0x7f0c0093;
    public static final int notification_action_tombstone = 0x7f0c0094;
    public static final int notification_template_custom_big = 0x7f0c009b;
    public static final int notification_template_icon_group = 0x7f0c009c;
    public static final int notification_template_part_chronometer = 0x7f0c00a0;
    public static final int notification_template_part_time = 0x7f0c00a1;
    public static final int select_dialog_item_material = 0x7f0c00bc;
    public static final int select_dialog_multichoice_material = 0x7f0c00bd;
    public static final int select_dialog_singlechoice_material = 0x7f0c00be;
    /**
     * This last field is set to 0x7f0c00c0 in the static block; 0x7f0c00bf has no field here.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Each of the twenty-two blank finals is assigned exactly once, in the same order as the
        // declarations; Java refuses to compile the class if one is missed.
        abc_action_bar_title_item = 0x7f0c0000;
        abc_action_menu_item_layout = 0x7f0c0002;
        abc_action_menu_layout = 0x7f0c0003;
        abc_action_mode_close_item_material = 0x7f0c0005;
        abc_activity_chooser_view = 0x7f0c0006;
        abc_activity_chooser_view_list_item = 0x7f0c0007;
        abc_cascading_menu_item_layout = 0x7f0c000b;
        abc_dialog_title_material = 0x7f0c000c;
        abc_expanded_menu_layout = 0x7f0c000d;
        abc_list_menu_item_checkbox = 0x7f0c000e;
        abc_list_menu_item_icon = 0x7f0c000f;
        abc_list_menu_item_layout = 0x7f0c0010;
        abc_list_menu_item_radio = 0x7f0c0011;
        abc_popup_menu_header_item_layout = 0x7f0c0012;
        abc_popup_menu_item_layout = 0x7f0c0013;
        abc_screen_simple = 0x7f0c0015;
        abc_screen_simple_overlay_action_mode = 0x7f0c0016;
        abc_screen_toolbar = 0x7f0c0017;
        abc_search_dropdown_item_icons_2line = 0x7f0c0018;
        abc_search_view = 0x7f0c0019;
        abc_tooltip = 0x7f0c001b;
        support_simple_spinner_dropdown_item = 0x7f0c00c0;
    }
}
