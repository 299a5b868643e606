/*
 * Holds 68 fixed int constants that code reads by name, in five name groups. The values rise with
 * the alphabetical order of the names and are consecutive within runs, with gaps between runs.
 * Many names come in pairs that differ only by a _night or _pressed suffix.
 */
package unnamed;

public final class DrawableIds5 {
   /**
    * Fifteen consecutive values, 2131230996 to 2131231010; each _night or _pressed name takes the
    * value one above its base name.
    */
   public static final int imgactivity_default_img_bg = 2131230996;
   public static final int imgactivity_default_img_bg_night = 2131230997;
   public static final int imgactivity_icon_back_white = 2131230998;
   public static final int imgactivity_icon_delete_image = 2131230999;
   public static final int imgactivity_icon_delete_image_pressed = 2131231000;
   public static final int imgactivity_icon_save_image = 2131231001;
   public static final int imgactivity_icon_save_image_pressed = 2131231002;
   public static final int imgactivity_icon_share_image = 2131231003;
   public static final int imgactivity_icon_share_image_pressed = 2131231004;
   public static final int imgactivity_icon_upload_success = 2131231005;
   public static final int imgactivity_icon_upload_success_night = 2131231006;
   /**
    * These four selector names have no suffixed partners, and each shares its base with an icon
    * name above.
    */
   public static final int imgactivity_selector_icon_back_white = 2131231007;
   public static final int imgactivity_selector_icon_delete_image = 2131231008;
   public static final int imgactivity_selector_icon_save_image = 2131231009;
   public static final int imgactivity_selector_icon_share_image = 2131231010;
   /**
    * The values jump from 2131231010 to 2131231167 here; the _night partner again follows at the
    * next value.
    */
   public static final int ytkfdialog_shape_common_bg_noborder = 2131231167;
   public static final int ytkfdialog_shape_common_bg_noborder_night = 2131231168;
   /**
    * Stands alone, with gaps on both sides.
    */
   public static final int ytkprogress_shape_view_bg = 2131231210;
   /**
    * Twelve consecutive values: eight names that differ only by a colour word, then four dialog
    * names.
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
    * Each _night name follows its base at the next value; 2131231291 and 2131231292 are skipped
    * before the icon names.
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
    * Dialog button selectors in plain, left, no_radius and right forms, each with a _night
    * partner. The partner sits at the next value except for the plain form, which alphabetical
    * order places after the left pair. The values 2131231303 to 2131231308 are skipped before this
    * run.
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
    * Shape names for the same forms, each with _night, _pressed and _pressed_night entries;
    * alphabetical order scatters the plain form's four across 2131231319, 2131231324, 2131231329
    * and 2131231330.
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
   /**
    * The list ends at 2131231334, so the constants span 339 values in all.
    */
   public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231334;
}
