/*
 * Holds int constants keyed by names for accessibility actions, notification parts, text lines and
 * tag slots. Values rise strictly in the alphabetical order of the names, with gaps where no
 * constant in this class takes a value.
 */
package unnamed;

public final class ViewIds3 {
    /**
     * One below accessibility_custom_action_0, just before the custom action block.
     */
    public static final int accessibility_action_clickable_span = 2131296263;
    /**
     * The 32 custom actions, 0 to 31, are in string order, not numeric: _1 is followed by _10
     * through _19, then _2, so a value does not follow its suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296264;
    public static final int accessibility_custom_action_1 = 2131296265;
    public static final int accessibility_custom_action_10 = 2131296266;
    public static final int accessibility_custom_action_11 = 2131296267;
    public static final int accessibility_custom_action_12 = 2131296268;
    public static final int accessibility_custom_action_13 = 2131296269;
    public static final int accessibility_custom_action_14 = 2131296270;
    public static final int accessibility_custom_action_15 = 2131296271;
    public static final int accessibility_custom_action_16 = 2131296272;
    public static final int accessibility_custom_action_17 = 2131296273;
    public static final int accessibility_custom_action_18 = 2131296274;
    public static final int accessibility_custom_action_19 = 2131296275;
    /**
     * Follows _19, so its value is eleven above _1 rather than one.
     */
    public static final int accessibility_custom_action_2 = 2131296276;
    public static final int accessibility_custom_action_20 = 2131296277;
    public static final int accessibility_custom_action_21 = 2131296278;
    public static final int accessibility_custom_action_22 = 2131296279;
    public static final int accessibility_custom_action_23 = 2131296280;
    public static final int accessibility_custom_action_24 = 2131296281;
    public static final int accessibility_custom_action_25 = 2131296282;
    public static final int accessibility_custom_action_26 = 2131296283;
    public static final int accessibility_custom_action_27 = 2131296284;
    public static final int accessibility_custom_action_28 = 2131296285;
    public static final int accessibility_custom_action_29 = 2131296286;
    /**
     * _3 comes after _29 by the same string ordering, and _4 through _9 come after _31.
     */
    public static final int accessibility_custom_action_3 = 2131296287;
    public static final int accessibility_custom_action_30 = 2131296288;
    public static final int accessibility_custom_action_31 = 2131296289;
    public static final int accessibility_custom_action_4 = 2131296290;
    public static final int accessibility_custom_action_5 = 2131296291;
    public static final int accessibility_custom_action_6 = 2131296292;
    public static final int accessibility_custom_action_7 = 2131296293;
    public static final int accessibility_custom_action_8 = 2131296294;
    public static final int accessibility_custom_action_9 = 2131296295;
    /**
     * The values jump here: action_container is ten above accessibility_custom_action_9, and
     * action_divider is two above it, so these are not a dense run.
     */
    public static final int action_container = 2131296305;
    public static final int action_divider = 2131296307;
    public static final int action_image = 2131296308;
    public static final int action_text = 2131296315;
    public static final int actions = 2131296318;
    public static final int async = 2131296357;
    public static final int blocking = 2131296370;
    public static final int chronometer = 2131296445;
    public static final int dialog_button = 2131296508;
    public static final int forever = 2131296573;
    public static final int icon = 2131296617;
    public static final int icon_group = 2131296618;
    public static final int info = 2131296645;
    public static final int italic = 2131296660;
    public static final int line1 = 2131296686;
    /**
     * Adjacent in value to line1; no line2 constant is defined in this class.
     */
    public static final int line3 = 2131296687;
    public static final int normal = 2131296729;
    public static final int notification_background = 2131296730;
    public static final int notification_main_column = 2131296732;
    public static final int notification_main_column_container = 2131296733;
    public static final int right_icon = 2131296821;
    public static final int right_side = 2131296822;
    /**
     * The thirteen tag_ constants take consecutive values through
     * tag_window_insets_animation_callback, and text and text2 continue that run.
     */
    public static final int tag_accessibility_actions = 2131296912;
    public static final int tag_accessibility_clickable_spans = 2131296913;
    public static final int tag_accessibility_heading = 2131296914;
    public static final int tag_accessibility_pane_title = 2131296915;
    public static final int tag_on_apply_window_listener = 2131296916;
    public static final int tag_on_receive_content_listener = 2131296917;
    public static final int tag_on_receive_content_mime_types = 2131296918;
    public static final int tag_screen_reader_focusable = 2131296919;
    public static final int tag_state_description = 2131296920;
    public static final int tag_transition_group = 2131296921;
    public static final int tag_unhandled_key_event_manager = 2131296922;
    public static final int tag_unhandled_key_listeners = 2131296923;
    public static final int tag_window_insets_animation_callback = 2131296924;
    public static final int text = 2131296925;
    public static final int text2 = 2131296926;
    /**
     * time and title close the list with larger gaps, 53 and then 9 above the previous value.
     */
    public static final int time = 2131296979;
    public static final int title = 2131296988;
}
