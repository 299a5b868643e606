/*
 * Lists int drawable resource IDs as compile-time constants that Java copies into the classes
 * reading them, so a changed value only reaches classes that are rebuilt. Entries sort by name and
 * their values rise in step. Many names carry suffixes such as _night, _pressed or _pressed_night
 * that mark variants of a base entry, but which variants exist differs from group to group, so
 * none can be assumed.
 */
package unnamed;

public final class DrawableRes3 {
    /**
     * The three ape entries have no _night variants, unlike most groups below.
     */
    public static final int ape_icon_default_avatar = 2131230806;
    public static final int ape_icon_default_avatar_large = 2131230807;
    public static final int ape_shape_edit_text_cursor = 2131230808;
    public static final int feedback_icon_unread = 2131230878;
    public static final int feedback_icon_unread_night = 2131230879;
    /**
     * Values skip 2131230998 between imgactivity_default_img_bg_night (2131230997) and
     * imgactivity_icon_delete_image (2131230999), so an ID cannot be derived from its neighbour by
     * adding one.
     */
    public static final int imgactivity_default_img_bg = 2131230996;
    public static final int imgactivity_default_img_bg_night = 2131230997;
    /**
     * Each imgactivity action icon has a _pressed partner directly after it but no night form;
     * only the default background and the upload-success icon come with _night.
     */
    public static final int imgactivity_icon_delete_image = 2131230999;
    public static final int imgactivity_icon_delete_image_pressed = 2131231000;
    public static final int imgactivity_icon_save_image = 2131231001;
    public static final int imgactivity_icon_save_image_pressed = 2131231002;
    public static final int imgactivity_icon_share_image = 2131231003;
    public static final int imgactivity_icon_share_image_pressed = 2131231004;
    public static final int imgactivity_icon_upload_success = 2131231005;
    public static final int imgactivity_icon_upload_success_night = 2131231006;
    /**
     * The three imgactivity selector entries have neither pressed nor night variants of their own.
     */
    public static final int imgactivity_selector_icon_delete_image = 2131231008;
    public static final int imgactivity_selector_icon_save_image = 2131231009;
    public static final int imgactivity_selector_icon_share_image = 2131231010;
    /**
     * nps_checked jumps to 2131231033 from 2131231010, another gap between groups.
     */
    public static final int nps_checked = 2131231033;
    public static final int nps_checked_night = 2131231034;
    public static final int ytkfdialog_shape_common_bg_noborder = 2131231167;
    public static final int ytkfdialog_shape_common_bg_noborder_night = 2131231168;
    /**
     * ytkmedia variants are uneven: ytkmedia_bg_voice_piece_pressed_night exists with no day
     * ytkmedia_bg_voice_piece_pressed, and ytkmedia_voice_piece_pressed has no night form, so a
     * name built by adding or removing a suffix may not exist.
     */
    public static final int ytkmedia_anim_voice_play = 2131231179;
    public static final int ytkmedia_anim_voice_play_night = 2131231180;
    public static final int ytkmedia_bg_voice_piece = 2131231181;
    public static final int ytkmedia_bg_voice_piece_night = 2131231182;
    public static final int ytkmedia_bg_voice_piece_pressed_night = 2131231183;
    public static final int ytkmedia_icon_voice_send_failed = 2131231184;
    public static final int ytkmedia_icon_voice_send_failed_night = 2131231185;
    public static final int ytkmedia_icon_voice_unread = 2131231186;
    public static final int ytkmedia_icon_voice_unread_night = 2131231187;
    public static final int ytkmedia_selector_bg_voice_piece = 2131231188;
    public static final int ytkmedia_selector_bg_voice_piece_night = 2131231189;
    public static final int ytkmedia_voice_piece_pressed = 2131231190;
    /**
     * The voice_play frames are numbered 1 to 3, each followed at once by its night twin, so the
     * day frames run 2131231191, 2131231193 and 2131231195.
     */
    public static final int ytkmedia_voice_play_1 = 2131231191;
    public static final int ytkmedia_voice_play_1_night = 2131231192;
    public static final int ytkmedia_voice_play_2 = 2131231193;
    public static final int ytkmedia_voice_play_2_night = 2131231194;
    public static final int ytkmedia_voice_play_3 = 2131231195;
    public static final int ytkmedia_voice_play_3_night = 2131231196;
    /**
     * Back and close each come in four forms (plain, _night, _pressed and _pressed_night), and
     * their selector entries come as a day and night pair.
     */
    public static final int ytknavibar_back = 2131231197;
    public static final int ytknavibar_back_night = 2131231198;
    public static final int ytknavibar_back_pressed = 2131231199;
    public static final int ytknavibar_back_pressed_night = 2131231200;
    public static final int ytknavibar_close = 2131231201;
    public static final int ytknavibar_close_night = 2131231202;
    public static final int ytknavibar_close_pressed = 2131231203;
    public static final int ytknavibar_close_pressed_night = 2131231204;
    /**
     * ytknavibar_empty is the only navibar entry with no night variant.
     */
    public static final int ytknavibar_empty = 2131231205;
    public static final int ytknavibar_selector_back = 2131231206;
    public static final int ytknavibar_selector_back_night = 2131231207;
    public static final int ytknavibar_selector_close = 2131231208;
    public static final int ytknavibar_selector_close_night = 2131231209;
    public static final int ytkprogress_shape_view_bg = 2131231210;
    /**
     * The eight ytktoast background colors and the toast dialog entries have no night variants.
     */
    public static final int ytktoast_bg_black = 2131231233;
    public static final int ytktoast_bg_blue = 2131231234;
    public static final int ytktoast_bg_gray = 2131231235;
    public static final int ytktoast_bg_green = 2131231236;
    public static final int ytktoast_bg_orange = 2131231237;
    public static final int ytktoast_bg_purple = 2131231238;
    public static final int ytktoast_bg_red = 2131231239;
    public static final int ytktoast_bg_white = 2131231240;
    public static final int ytktoast_dialog_bg = 2131231241;
    public static final int ytktoast_dialog_image = 2131231242;
    public static final int ytktoast_dialog_image_right = 2131231243;
    public static final int ytktoast_dialog_image_wrong = 2131231244;
    /**
     * ytkui list and icon entries pair each day drawable with its night twin; the reload tip also
     * has a pressed pair, giving it four forms.
     */
    public static final int ytkui_bg_list_item_pressed = 2131231289;
    public static final int ytkui_bg_list_item_pressed_night = 2131231290;
    public static final int ytkui_icon_empty = 2131231293;
    public static final int ytkui_icon_empty_night = 2131231294;
    public static final int ytkui_icon_reload_tip = 2131231295;
    public static final int ytkui_icon_reload_tip_night = 2131231296;
    public static final int ytkui_icon_reload_tip_pressed = 2131231297;
    public static final int ytkui_icon_reload_tip_pressed_night = 2131231298;
    public static final int ytkui_selector_bg_btn = 2131231299;
    public static final int ytkui_selector_bg_btn_night = 2131231300;
    public static final int ytkui_selector_bg_list_item = 2131231301;
    public static final int ytkui_selector_bg_list_item_night = 2131231302;
    /**
     * Dialog button selectors cover four shapes (plain, left, right and no_radius), each with a
     * night twin, for eight entries in all. Values jump here from 2131231302 to 2131231309.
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
     * Shapes multiply those four by plain, _night, _pressed and _pressed_night, giving sixteen
     * entries from 2131231319 to 2131231334.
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
    public static final int ytkui_shape_common_dialog_btn_pressed = 2131231329;
    public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131231330;
    public static final int ytkui_shape_common_dialog_btn_right = 2131231331;
    public static final int ytkui_shape_common_dialog_btn_right_night = 2131231332;
    public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131231333;
    public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231334;
}
