/*
 * Declares int resource IDs for colors as static final fields, one per name, and nothing else.
 * Most fields have constant initializers, so the compiler copies each value into every class that
 * reads it, and a changed number only takes effect in readers that are recompiled. The first group
 * holds white, black and the ytkprogress, ytktheme and ytkui names. In that group, each name
 * ending in _night has a counterpart without the suffix. The second group comes after the static
 * block and holds the abc_ and material-style names.
 */
package unnamed;

/**
 * Works only as a namespace: callers read the fields as ColorRes.white and so on, and no methods
 * are declared.
 */
public final class ColorRes {
	public static final int white = 2131099983;

	public static final int ytkprogress_text = 2131100008;

	public static final int black = 2131099736;

	public static final int ytkprogress_text_transparent = 2131100009;

	/**
	 * Day and night entries sit side by side as name and name_night. Code that switches themes
	 * must pick the matching field itself, since nothing here maps one to the other.
	 */
	public static final int ytktheme_cover = 2131100014;

	public static final int ytktheme_cover_night = 2131100015;

	public static final int ytkui_bg_common_dialog_btn_pressed = 2131100052;

	public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100053;

	public static final int ytkui_bg_divider = 2131100054;

	public static final int ytkui_bg_divider_list = 2131100055;

	public static final int ytkui_bg_divider_list_night = 2131100056;

	public static final int ytkui_bg_divider_night = 2131100057;

	public static final int ytkui_bg_list = 2131100058;

	public static final int ytkui_bg_list_night = 2131100059;

	public static final int ytkui_bg_section = 2131100060;

	public static final int ytkui_bg_section_night = 2131100065;

	/**
	 * Declared without an initializer and assigned in the static block, so unlike its neighbours
	 * it is not a compile-time constant. Readers fetch it at run time, reading it triggers
	 * initialization of ColorRes, and it cannot be a switch case label or an annotation value.
	 * Java requires a blank static final to be assigned exactly once before initialization ends,
	 * so the block must keep its single assignment.
	 */
	public static final int ytkui_bg_window;

	public static final int ytkui_bg_window_night = 2131100067;

	public static final int ytkui_border_section = 2131100068;

	public static final int ytkui_border_section_night = 2131100069;

	public static final int ytkui_div_common_dialog_btn = 2131100070;

	public static final int ytkui_div_common_dialog_btn_night = 2131100071;

	public static final int ytkui_selector_text_common_dialog_btn = 2131100072;

	public static final int ytkui_selector_text_common_dialog_btn_night = 2131100073;

	public static final int ytkui_text_001 = 2131100074;

	public static final int ytkui_text_001_night = 2131100075;

	public static final int ytkui_text_btn = 2131100076;

	public static final int ytkui_text_btn_disable = 2131100077;

	public static final int ytkui_text_btn_disable_night = 2131100078;

	public static final int ytkui_text_btn_night = 2131100079;

	public static final int ytkui_text_common_dialog_btn = 2131100080;

	public static final int ytkui_text_common_dialog_btn_disabled = 2131100081;

	public static final int ytkui_text_common_dialog_btn_disabled_night = 2131100082;

	public static final int ytkui_text_common_dialog_btn_night = 2131100083;

	/**
	 * ytkui_text_empty_tip_00 is the only ytkui name without a _night partner; the field after it
	 * has its own night entry.
	 */
	public static final int ytkui_text_empty_tip_00 = 2131100090;

	public static final int ytkui_text_empty_tip_01 = 2131100091;

	public static final int ytkui_text_empty_tip_01_night = 2131100092;

	public static final int ytkui_text_flow_section = 2131100093;

	public static final int ytkui_text_flow_section_night = 2131100094;

	public static final int ytkui_text_reload_tip_00 = 2131100095;

	public static final int ytkui_text_reload_tip_00_night = 2131100096;

	public static final int ytkui_text_section = 2131100097;

	public static final int ytkui_text_section_night = 2131100098;

	static {
		// Runs when the class is initialized. The constant fields declared after this block do not
		// depend on it, because their values are fixed at compile time rather than assigned in
		// textual order.
		ytkui_bg_window = 2131100066;
	}

    /**
     * Many names in this group use a _dark and _light pair instead of _night. Each is a
     * compile-time constant like those above, so its place after the static block does not change
     * when its value is available.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_decor_view_status_guard = 2131099653;
    public static final int abc_decor_view_status_guard_light = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int androidx_core_ripple_material_light = 2131099675;
    public static final int androidx_core_secondary_text_default_material_light = 2131099676;
    public static final int background_floating_material_dark = 2131099677;
    public static final int background_floating_material_light = 2131099678;
    public static final int background_material_dark = 2131099679;
    public static final int background_material_light = 2131099680;
    public static final int bright_foreground_disabled_material_dark = 2131099738;
    public static final int bright_foreground_disabled_material_light = 2131099739;
    public static final int bright_foreground_inverse_material_dark = 2131099740;
    public static final int bright_foreground_inverse_material_light = 2131099741;
    public static final int bright_foreground_material_dark = 2131099742;
    public static final int bright_foreground_material_light = 2131099743;
    public static final int button_material_dark = 2131099744;
    public static final int button_material_light = 2131099745;
    public static final int dim_foreground_disabled_material_dark = 2131099746;
    public static final int dim_foreground_disabled_material_light = 2131099747;
    public static final int dim_foreground_material_dark = 2131099748;
    public static final int dim_foreground_material_light = 2131099749;
    public static final int error_color_material_dark = 2131099786;
    public static final int error_color_material_light = 2131099787;
    public static final int foreground_material_dark = 2131099803;
    public static final int foreground_material_light = 2131099804;
    public static final int highlighted_text_material_dark = 2131099807;
    public static final int highlighted_text_material_light = 2131099808;
    /**
     * Fields here are listed in ascending order of value. material_grey_50 follows
     * material_grey_300 because the names sort as text, not as numbers.
     */
    public static final int material_blue_grey_800 = 2131099816;
    public static final int material_blue_grey_900 = 2131099817;
    public static final int material_blue_grey_950 = 2131099818;
    public static final int material_deep_teal_200 = 2131099819;
    public static final int material_deep_teal_500 = 2131099820;
    public static final int material_grey_100 = 2131099821;
    public static final int material_grey_300 = 2131099822;
    public static final int material_grey_50 = 2131099823;
    public static final int material_grey_600 = 2131099824;
    public static final int material_grey_800 = 2131099825;
    public static final int material_grey_850 = 2131099826;
    public static final int material_grey_900 = 2131099827;
    public static final int notification_action_color_filter = 2131099828;
    public static final int notification_icon_bg_color = 2131099829;
    public static final int primary_dark_material_dark = 2131099841;
    public static final int primary_dark_material_light = 2131099842;
    public static final int primary_material_dark = 2131099843;
    public static final int primary_material_light = 2131099844;
    public static final int primary_text_default_material_dark = 2131099845;
    public static final int primary_text_default_material_light = 2131099846;
    public static final int primary_text_disabled_material_dark = 2131099847;
    public static final int primary_text_disabled_material_light = 2131099848;
    public static final int ripple_material_dark = 2131099856;
    public static final int ripple_material_light = 2131099857;
    public static final int secondary_text_default_material_dark = 2131099870;
    public static final int secondary_text_default_material_light = 2131099871;
    public static final int secondary_text_disabled_material_dark = 2131099872;
    public static final int secondary_text_disabled_material_light = 2131099873;
    public static final int switch_thumb_disabled_material_dark = 2131099887;
    public static final int switch_thumb_disabled_material_light = 2131099888;
    public static final int switch_thumb_material_dark = 2131099889;
    public static final int switch_thumb_material_light = 2131099890;
    public static final int switch_thumb_normal_material_dark = 2131099891;
    public static final int switch_thumb_normal_material_light = 2131099892;
    public static final int tooltip_background_dark = 2131099972;
    public static final int tooltip_background_light = 2131099973;
}
