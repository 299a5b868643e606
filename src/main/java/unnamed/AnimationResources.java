/*
 * Holds int constants keyed by animation name, in two groups: 12 prefixed abc_ and 12 prefixed
 * btn_. Because they are static final fields with constant initialisers, each value is inlined
 * into the code that reads it when that code is compiled, so a changed number here reaches that
 * code only after it is recompiled.
 */
package unnamed;

public final class AnimationResources {
	/**
	 * The abc_ values step by one from 2130771968 to 2130771979.
	 */
	public static final int abc_fade_in = 2130771968;
	public static final int abc_fade_out = 2130771969;
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	public static final int abc_popup_enter = 2130771971;
	public static final int abc_popup_exit = 2130771972;
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	public static final int abc_slide_in_bottom = 2130771974;
	public static final int abc_slide_in_top = 2130771975;
	public static final int abc_slide_out_bottom = 2130771976;
	public static final int abc_slide_out_top = 2130771977;
	public static final int abc_tooltip_enter = 2130771978;
	public static final int abc_tooltip_exit = 2130771979;
	/**
	 * The btn_ group starts at 2130771984, so 2130771980 to 2130771983 are not assigned in this
	 * class, and it again steps by one up to 2130771995.
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
}
