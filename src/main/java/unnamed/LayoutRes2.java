/*
 * Lists named int constants in ascending order of value. Because each is a static final int with a
 * constant initializer, javac inlines the number into referencing classes at compile time. An edit
 * here therefore reaches only code that is recompiled. The class has no methods and no instance
 * state.
 */
package unnamed;

public final class LayoutRes2 {
	/**
	 * The abc_ entries take twenty-eight consecutive values, from 2131492864 through 2131492891,
	 * one per name in the order listed.
	 */
	public static final int abc_action_bar_title_item = 2131492864;
	public static final int abc_action_bar_up_container = 2131492865;
	public static final int abc_action_menu_item_layout = 2131492866;
	public static final int abc_action_menu_layout = 2131492867;
	public static final int abc_action_mode_bar = 2131492868;
	public static final int abc_action_mode_close_item_material = 2131492869;
	public static final int abc_activity_chooser_view = 2131492870;
	public static final int abc_activity_chooser_view_list_item = 2131492871;
	public static final int abc_alert_dialog_button_bar_material = 2131492872;
	public static final int abc_alert_dialog_material = 2131492873;
	public static final int abc_alert_dialog_title_material = 2131492874;
	public static final int abc_cascading_menu_item_layout = 2131492875;
	public static final int abc_dialog_title_material = 2131492876;
	public static final int abc_expanded_menu_layout = 2131492877;
	public static final int abc_list_menu_item_checkbox = 2131492878;
	public static final int abc_list_menu_item_icon = 2131492879;
	public static final int abc_list_menu_item_layout = 2131492880;
	public static final int abc_list_menu_item_radio = 2131492881;
	public static final int abc_popup_menu_header_item_layout = 2131492882;
	public static final int abc_popup_menu_item_layout = 2131492883;
	public static final int abc_screen_content_include = 2131492884;
	public static final int abc_screen_simple = 2131492885;
	public static final int abc_screen_simple_overlay_action_mode = 2131492886;
	public static final int abc_screen_toolbar = 2131492887;
	public static final int abc_search_dropdown_item_icons_2line = 2131492888;
	public static final int abc_search_view = 2131492889;
	public static final int abc_select_dialog_material = 2131492890;
	public static final int abc_tooltip = 2131492891;
	/**
	 * After the abc_ block the values jump and skip numbers. Two names given an equal value could
	 * not be told apart by callers that compare these ints, so each value here stays distinct.
	 */
	public static final int custom_dialog = 2131492956;
	/**
	 * The two notification_action values are adjacent, as are the two template group values and
	 * the two template part values.
	 */
	public static final int notification_action = 2131493011;
	public static final int notification_action_tombstone = 2131493012;
	public static final int notification_template_custom_big = 2131493019;
	public static final int notification_template_icon_group = 2131493020;
	public static final int notification_template_part_chronometer = 2131493024;
	public static final int notification_template_part_time = 2131493025;
	/**
	 * The three select_dialog values run 2131493052 to 2131493054, and the spinner entry skips
	 * 2131493055.
	 */
	public static final int select_dialog_item_material = 2131493052;
	public static final int select_dialog_multichoice_material = 2131493053;
	public static final int select_dialog_singlechoice_material = 2131493054;
	public static final int support_simple_spinner_dropdown_item = 2131493056;

}
