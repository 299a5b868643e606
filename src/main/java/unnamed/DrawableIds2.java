/*
 * Gives each named entry a distinct int, held in public static final fields whose values rise
 * strictly from 0x7f080000 to 0x7f08027e in declaration order, with values between some runs that
 * no field names. Most fields have a constant initializer, so the Java compiler copies the number
 * into every class that reads it, and those readers must be recompiled when a value changes.
 * Twenty fields are blank finals that the static block at the end assigns once, when the class is
 * first initialized, and readers load those at run time. The class has no methods and no state
 * beyond these fields.
 */
package unnamed;

/**
 * No instance is needed because every member is static and final. With no constructor declared,
 * Java supplies a public no-argument one whose objects hold no data, so callers read the fields
 * through the class name.
 */
public final class DrawableIds2 {
    /**
     * The first run has no gaps: sixty-three fields from 0x7f080000 to 0x7f08003e, each one above
     * the field before it. Within this run a field's value equals 0x7f080000 plus its position
     * counted from zero; for example, abc_btn_check_material at position 3 is 0x7f080003.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;
    public static final int abc_action_bar_item_background_material = 0x7f080001;
    public static final int abc_btn_borderless_material = 0x7f080002;
    public static final int abc_btn_check_material = 0x7f080003;
    public static final int abc_btn_check_material_anim = 0x7f080004;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080006;
    public static final int abc_btn_colored_material = 0x7f080007;
    public static final int abc_btn_default_mtrl_shape = 0x7f080008;
    public static final int abc_btn_radio_material = 0x7f080009;
    public static final int abc_btn_radio_material_anim = 0x7f08000a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000e;
    public static final int abc_cab_background_internal_bg = 0x7f08000f;
    public static final int abc_cab_background_top_material = 0x7f080010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080011;
    public static final int abc_control_background_material = 0x7f080012;
    public static final int abc_dialog_material_background = 0x7f080013;
    public static final int abc_edit_text_material = 0x7f080014;
    public static final int abc_ic_ab_back_material = 0x7f080015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080016;
    public static final int abc_ic_clear_material = 0x7f080017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080018;
    public static final int abc_ic_go_search_api_material = 0x7f080019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001b;
    public static final int abc_ic_menu_overflow_material = 0x7f08001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_search_api_material = 0x7f080020;
    public static final int abc_ic_voice_search_api_material = 0x7f080021;
    public static final int abc_item_background_holo_dark = 0x7f080022;
    public static final int abc_item_background_holo_light = 0x7f080023;
    public static final int abc_list_divider_material = 0x7f080024;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080025;
    public static final int abc_list_focused_holo = 0x7f080026;
    public static final int abc_list_longpressed_holo = 0x7f080027;
    public static final int abc_list_pressed_holo_dark = 0x7f080028;
    public static final int abc_list_pressed_holo_light = 0x7f080029;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002a;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08002b;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08002c;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08002d;
    public static final int abc_list_selector_holo_dark = 0x7f08002e;
    public static final int abc_list_selector_holo_light = 0x7f08002f;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080030;
    public static final int abc_popup_background_mtrl_mult = 0x7f080031;
    public static final int abc_ratingbar_indicator_material = 0x7f080032;
    public static final int abc_ratingbar_material = 0x7f080033;
    public static final int abc_ratingbar_small_material = 0x7f080034;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080035;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080036;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080037;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080038;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080039;
    public static final int abc_seekbar_thumb_material = 0x7f08003a;
    public static final int abc_seekbar_tick_mark_material = 0x7f08003b;
    public static final int abc_seekbar_track_material = 0x7f08003c;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08003d;
    public static final int abc_spinner_textfield_background_material = 0x7f08003e;
    /**
     * The sequence skips here from 0x7f08003e to 0x7f080041, and no field of this class holds
     * 0x7f08003f or 0x7f080040. Code must therefore look values up by name and never step a
     * counter from one field to the next.
     */
    public static final int abc_switch_thumb_material = 0x7f080041;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080042;
    public static final int abc_tab_indicator_material = 0x7f080043;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080044;
    public static final int abc_text_cursor_material = 0x7f080045;
    /**
     * Another skip, from 0x7f080045 to 0x7f080049, leaves three values without a field here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080049;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08004a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08004b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08004c;
    public static final int abc_textfield_search_material = 0x7f08004d;
    public static final int abc_vector_test = 0x7f08004e;
    /**
     * The values jump from 0x7f08004e to 0x7f080056, and this group covers only the three
     * consecutive values 0x7f080056 to 0x7f080058.
     */
    public static final int ape_icon_default_avatar = 0x7f080056;
    public static final int ape_icon_default_avatar_large = 0x7f080057;
    public static final int ape_shape_edit_text_cursor = 0x7f080058;
    /**
     * Numbering resumes at 0x7f080084 after 0x7f080058. The checkbox group runs four values to
     * 0x7f080087, and the radio group after it starts again at 0x7f08008e.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080084;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080085;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080086;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080087;
    public static final int btn_radio_off_mtrl = 0x7f08008e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08008f;
    public static final int btn_radio_on_mtrl = 0x7f080090;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080091;
    /**
     * A wide skip runs from 0x7f080091 to 0x7f08012c. The notification fields then run to
     * 0x7f080138, with 0x7f080133 left without a field between notification_bg_normal_pressed and
     * notification_icon_background.
     */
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
     * The two tooltip fields take 0x7f0801a0 and 0x7f0801a1, well past the previous field at
     * 0x7f080138.
     */
    public static final int tooltip_frame_dark = 0x7f0801a0;
    public static final int tooltip_frame_light = 0x7f0801a1;
    /**
     * A name ending in _night usually sits right after its base name and one value above it; for
     * example, ytkmedia_voice_play_1 is 0x7f0801d7 and ytkmedia_voice_play_1_night is 0x7f0801d8.
     * The pairing is not complete, though: ytkmedia_bg_voice_piece_pressed_night has no base field
     * in this class, and ytkmedia_voice_piece_pressed has no _night field.
     */
    public static final int ytkmedia_anim_voice_play = 0x7f0801cb;
    public static final int ytkmedia_anim_voice_play_night = 0x7f0801cc;
    public static final int ytkmedia_bg_voice_piece = 0x7f0801cd;
    public static final int ytkmedia_bg_voice_piece_night = 0x7f0801ce;
    public static final int ytkmedia_bg_voice_piece_pressed_night = 0x7f0801cf;
    public static final int ytkmedia_icon_voice_send_failed = 0x7f0801d0;
    public static final int ytkmedia_icon_voice_send_failed_night = 0x7f0801d1;
    public static final int ytkmedia_icon_voice_unread = 0x7f0801d2;
    public static final int ytkmedia_icon_voice_unread_night = 0x7f0801d3;
    public static final int ytkmedia_selector_bg_voice_piece = 0x7f0801d4;
    public static final int ytkmedia_selector_bg_voice_piece_night = 0x7f0801d5;
    public static final int ytkmedia_voice_piece_pressed = 0x7f0801d6;
    public static final int ytkmedia_voice_play_1 = 0x7f0801d7;
    public static final int ytkmedia_voice_play_1_night = 0x7f0801d8;
    public static final int ytkmedia_voice_play_2 = 0x7f0801d9;
    public static final int ytkmedia_voice_play_2_night = 0x7f0801da;
    public static final int ytkmedia_voice_play_3 = 0x7f0801db;
    public static final int ytkmedia_voice_play_3_night = 0x7f0801dc;
    /**
     * These twelve fields take the gap-free run 0x7f080201 to 0x7f08020c, and none of them has a
     * _night counterpart.
     */
    public static final int ytktoast_bg_black = 0x7f080201;
    public static final int ytktoast_bg_blue = 0x7f080202;
    public static final int ytktoast_bg_gray = 0x7f080203;
    public static final int ytktoast_bg_green = 0x7f080204;
    public static final int ytktoast_bg_orange = 0x7f080205;
    public static final int ytktoast_bg_purple = 0x7f080206;
    public static final int ytktoast_bg_red = 0x7f080207;
    public static final int ytktoast_bg_white = 0x7f080208;
    public static final int ytktoast_dialog_bg = 0x7f080209;
    public static final int ytktoast_dialog_image = 0x7f08020a;
    public static final int ytktoast_dialog_image_right = 0x7f08020b;
    public static final int ytktoast_dialog_image_wrong = 0x7f08020c;
    /**
     * This is the first blank final: it has no initializer here and gets 0x7f08020d in the static
     * block. Because it is not a constant expression, it cannot be a switch case label or an
     * annotation argument, and callers read its value from the class at run time instead of having
     * it copied into their own code.
     */
    public static final int ytkubb_correction_popup_arrow_above;
    public static final int ytkubb_correction_popup_arrow_above_night = 0x7f08020e;
    public static final int ytkubb_correction_popup_arrow_below;
    public static final int ytkubb_correction_popup_arrow_below_night = 0x7f080210;
    public static final int ytkubb_correction_popup_main;
    public static final int ytkubb_correction_popup_main_night = 0x7f080212;
    public static final int ytkubb_default_img;
    public static final int ytkubb_default_img_night = 0x7f080214;
    public static final int ytkubb_highlight_btn_blue;
    public static final int ytkubb_highlight_btn_blue_night = 0x7f080216;
    /**
     * A constant sits here among blank finals: 0x7f080217 lies between
     * ytkubb_highlight_btn_blue_night at 0x7f080216 and ytkubb_highlight_btn_green, which the
     * static block sets to 0x7f080218. The ascending order therefore runs through both kinds of
     * field. A switch may use this field as a case label but not its blank-final neighbours.
     */
    public static final int ytkubb_highlight_btn_delete = 0x7f080217;
    public static final int ytkubb_highlight_btn_green;
    public static final int ytkubb_highlight_btn_green_night = 0x7f080219;
    public static final int ytkubb_highlight_btn_pink;
    public static final int ytkubb_highlight_btn_pink_night = 0x7f08021b;
    public static final int ytkubb_icon_backspace = 0x7f08021c;
    public static final int ytkubb_icon_backspace_pressed = 0x7f08021d;
    public static final int ytkubb_icon_clear = 0x7f08021e;
    public static final int ytkubb_icon_clear_pressed = 0x7f08021f;
    public static final int ytkubb_icon_help = 0x7f080220;
    public static final int ytkubb_icon_help_pressed = 0x7f080221;
    public static final int ytkubb_icon_new_line = 0x7f080222;
    public static final int ytkubb_icon_new_line_pressed = 0x7f080223;
    /**
     * These are four blank finals in a row, which the static block sets to 0x7f080224 through
     * 0x7f080227. The constant ytkubb_popup_arrow_below_alpha continues the run at 0x7f080228.
     */
    public static final int ytkubb_left_brace;
    public static final int ytkubb_popup_arrow_above;
    public static final int ytkubb_popup_arrow_above_alpha;
    public static final int ytkubb_popup_arrow_below;
    public static final int ytkubb_popup_arrow_below_alpha = 0x7f080228;
    public static final int ytkubb_popup_bg_main = 0x7f080229;
    /**
     * All four selector fields are blank finals, set in the static block to the consecutive values
     * 0x7f08022a to 0x7f08022d.
     */
    public static final int ytkubb_selector_icon_backspace;
    public static final int ytkubb_selector_icon_clear;
    public static final int ytkubb_selector_icon_help;
    public static final int ytkubb_selector_icon_new_line;
    public static final int ytkubb_shape_blank;
    public static final int ytkubb_shape_blank_night = 0x7f08022f;
    /**
     * A _night value is not always its base plus one. ytkubb_shape_input is 0x7f080230, its
     * focused form (0x7f080231) and focused night form (0x7f080232) come next, and only then does
     * ytkubb_shape_input_night appear at 0x7f080233, three above its base.
     */
    public static final int ytkubb_shape_input;
    public static final int ytkubb_shape_input_focused;
    public static final int ytkubb_shape_input_focused_night = 0x7f080232;
    public static final int ytkubb_shape_input_night = 0x7f080233;
    public static final int ytkubb_shape_popup_bg = 0x7f080234;
    public static final int ytkubb_shape_solution;
    public static final int ytkubb_shape_solution_night = 0x7f080236;
    public static final int ytkubb_shape_text_cursor;
    public static final int ytkubb_shape_text_cursor_night = 0x7f080238;
    /**
     * From here to the last field, every entry has a constant initializer, and the values run
     * without a gap from 0x7f080239 to 0x7f08027e, seventy fields in all.
     */
    public static final int ytkui_bg_list_item_pressed = 0x7f080239;
    public static final int ytkui_bg_list_item_pressed_night = 0x7f08023a;
    public static final int ytkui_icon_arrow_right = 0x7f08023b;
    public static final int ytkui_icon_arrow_right_night = 0x7f08023c;
    public static final int ytkui_icon_empty = 0x7f08023d;
    public static final int ytkui_icon_empty_night = 0x7f08023e;
    public static final int ytkui_icon_reload_tip = 0x7f08023f;
    public static final int ytkui_icon_reload_tip_night = 0x7f080240;
    public static final int ytkui_icon_reload_tip_pressed = 0x7f080241;
    public static final int ytkui_icon_reload_tip_pressed_night = 0x7f080242;
    public static final int ytkui_selector_bg_btn = 0x7f080243;
    public static final int ytkui_selector_bg_btn_night = 0x7f080244;
    public static final int ytkui_selector_bg_list_item = 0x7f080245;
    public static final int ytkui_selector_bg_list_item_night = 0x7f080246;
    public static final int ytkui_selector_bg_radius_btn = 0x7f080247;
    public static final int ytkui_selector_bg_radius_btn_night = 0x7f080248;
    public static final int ytkui_selector_bg_section_item = 0x7f080249;
    public static final int ytkui_selector_bg_section_item_night = 0x7f08024a;
    public static final int ytkui_selector_btn_switcher = 0x7f08024b;
    public static final int ytkui_selector_btn_switcher_night = 0x7f08024c;
    /**
     * This pair is not one apart: ytkui_selector_common_dialog_btn is 0x7f08024d and its _night
     * form is 0x7f080250, with the _left pair placed between them. A night value must therefore be
     * read from its own field, not computed from the base.
     */
    public static final int ytkui_selector_common_dialog_btn = 0x7f08024d;
    public static final int ytkui_selector_common_dialog_btn_left = 0x7f08024e;
    public static final int ytkui_selector_common_dialog_btn_left_night = 0x7f08024f;
    public static final int ytkui_selector_common_dialog_btn_night = 0x7f080250;
    public static final int ytkui_selector_common_dialog_btn_no_radius = 0x7f080251;
    public static final int ytkui_selector_common_dialog_btn_no_radius_night = 0x7f080252;
    public static final int ytkui_selector_common_dialog_btn_right = 0x7f080253;
    public static final int ytkui_selector_common_dialog_btn_right_night = 0x7f080254;
    public static final int ytkui_selector_icon_reload_tip = 0x7f080255;
    public static final int ytkui_selector_icon_reload_tip_night = 0x7f080256;
    public static final int ytkui_shape_common_dialog_btn = 0x7f080257;
    public static final int ytkui_shape_common_dialog_btn_left = 0x7f080258;
    public static final int ytkui_shape_common_dialog_btn_left_night = 0x7f080259;
    public static final int ytkui_shape_common_dialog_btn_left_pressed = 0x7f08025a;
    public static final int ytkui_shape_common_dialog_btn_left_pressed_night = 0x7f08025b;
    public static final int ytkui_shape_common_dialog_btn_night = 0x7f08025c;
    public static final int ytkui_shape_common_dialog_btn_no_radius = 0x7f08025d;
    public static final int ytkui_shape_common_dialog_btn_no_radius_night = 0x7f08025e;
    public static final int ytkui_shape_common_dialog_btn_no_radius_pressed = 0x7f08025f;
    public static final int ytkui_shape_common_dialog_btn_no_radius_pressed_night = 0x7f080260;
    public static final int ytkui_shape_common_dialog_btn_pressed = 0x7f080261;
    public static final int ytkui_shape_common_dialog_btn_pressed_night = 0x7f080262;
    public static final int ytkui_shape_common_dialog_btn_right = 0x7f080263;
    public static final int ytkui_shape_common_dialog_btn_right_night = 0x7f080264;
    public static final int ytkui_shape_common_dialog_btn_right_pressed = 0x7f080265;
    public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 0x7f080266;
    /**
     * Both switch states have a _night form one value above them; for example, ytkui_switch_on is
     * 0x7f080269 and ytkui_switch_on_night is 0x7f08026a.
     */
    public static final int ytkui_switch_off = 0x7f080267;
    public static final int ytkui_switch_off_night = 0x7f080268;
    public static final int ytkui_switch_on = 0x7f080269;
    public static final int ytkui_switch_on_night = 0x7f08026a;
    /**
     * The indicator1 and indicator2 sets each name expand, fold and none, each with a _night form.
     * indicator3 has only a plain field and a _night field, and the set without a digit again
     * names the three states with night forms.
     */
    public static final int ytkui_tree_indicator1_expand = 0x7f08026b;
    public static final int ytkui_tree_indicator1_expand_night = 0x7f08026c;
    public static final int ytkui_tree_indicator1_fold = 0x7f08026d;
    public static final int ytkui_tree_indicator1_fold_night = 0x7f08026e;
    public static final int ytkui_tree_indicator1_none = 0x7f08026f;
    public static final int ytkui_tree_indicator1_none_night = 0x7f080270;
    public static final int ytkui_tree_indicator2_expand = 0x7f080271;
    public static final int ytkui_tree_indicator2_expand_night = 0x7f080272;
    public static final int ytkui_tree_indicator2_fold = 0x7f080273;
    public static final int ytkui_tree_indicator2_fold_night = 0x7f080274;
    public static final int ytkui_tree_indicator2_none = 0x7f080275;
    public static final int ytkui_tree_indicator2_none_night = 0x7f080276;
    public static final int ytkui_tree_indicator3 = 0x7f080277;
    public static final int ytkui_tree_indicator3_night = 0x7f080278;
    public static final int ytkui_tree_indicator_expand = 0x7f080279;
    public static final int ytkui_tree_indicator_expand_night = 0x7f08027a;
    public static final int ytkui_tree_indicator_fold = 0x7f08027b;
    public static final int ytkui_tree_indicator_fold_night = 0x7f08027c;
    public static final int ytkui_tree_indicator_none = 0x7f08027d;
    public static final int ytkui_tree_indicator_none_night = 0x7f08027e;

    static {
        // This block runs once, when the class is first initialized, and assigns each of the
        // twenty blank finals above exactly once; Java rejects the class at compile time if one is
        // left unassigned or assigned twice. Each value fills the slot its declaration takes in
        // the ascending order; for example, 0x7f08020d lies between ytktoast_dialog_image_wrong at
        // 0x7f08020c and ytkubb_correction_popup_arrow_above_night at 0x7f08020e.
        ytkubb_correction_popup_arrow_above = 0x7f08020d;
        ytkubb_correction_popup_arrow_below = 0x7f08020f;
        ytkubb_correction_popup_main = 0x7f080211;
        ytkubb_default_img = 0x7f080213;
        ytkubb_highlight_btn_blue = 0x7f080215;
        ytkubb_highlight_btn_green = 0x7f080218;
        ytkubb_highlight_btn_pink = 0x7f08021a;
        ytkubb_left_brace = 0x7f080224;
        ytkubb_popup_arrow_above = 0x7f080225;
        ytkubb_popup_arrow_above_alpha = 0x7f080226;
        ytkubb_popup_arrow_below = 0x7f080227;
        ytkubb_selector_icon_backspace = 0x7f08022a;
        ytkubb_selector_icon_clear = 0x7f08022b;
        ytkubb_selector_icon_help = 0x7f08022c;
        ytkubb_selector_icon_new_line = 0x7f08022d;
        ytkubb_shape_blank = 0x7f08022e;
        ytkubb_shape_input = 0x7f080230;
        ytkubb_shape_input_focused = 0x7f080231;
        ytkubb_shape_solution = 0x7f080235;
        ytkubb_shape_text_cursor = 0x7f080237;
    }
}
