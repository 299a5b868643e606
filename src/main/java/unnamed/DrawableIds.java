/*
 * Holds named int constants grouped by name prefix. The values rise strictly in the same order as
 * the names sort, so no two constants here are equal. They are static final ints with constant
 * initializers, so they are inlined into any class that reads them at compile time, and a changed
 * value only reaches those classes once they are recompiled.
 */
package unnamed;

public final class DrawableIds {

  /**
   * The first three values run consecutively from 2131230806 to 2131230808, and the next group
   * starts far higher.
   */
  public static final int ape_icon_default_avatar = 2131230806;

  public static final int ape_icon_default_avatar_large = 2131230807;

  public static final int ape_shape_edit_text_cursor = 2131230808;

  /**
   * The tutor constants are consecutive from 2131231142 through 2131231159, one per name in sorted
   * order, which leaves the 333 values after 2131230808 unnamed here.
   */
  public static final int tutor_icon_check = 2131231142;

  public static final int tutor_icon_cross = 2131231143;

  /**
   * Each clicked/normal pair takes adjacent values with clicked first, because it sorts first: for
   * example, qq has 2131231144 and 2131231145, and wechatmoments has 2131231152 and 2131231153.
   */
  public static final int tutor_logo_qq_clicked = 2131231144;

  public static final int tutor_logo_qq_normal = 2131231145;

  public static final int tutor_logo_qzone_clicked = 2131231146;

  public static final int tutor_logo_qzone_normal = 2131231147;

  public static final int tutor_logo_sinaweibo_clicked = 2131231148;

  public static final int tutor_logo_sinaweibo_normal = 2131231149;

  public static final int tutor_logo_wechat_clicked = 2131231150;

  public static final int tutor_logo_wechat_normal = 2131231151;

  public static final int tutor_logo_wechatmoments_clicked = 2131231152;

  public static final int tutor_logo_wechatmoments_normal = 2131231153;

  public static final int tutor_selector_icon_moments = 2131231154;

  public static final int tutor_selector_icon_qq = 2131231155;

  public static final int tutor_selector_icon_qzone = 2131231156;

  public static final int tutor_selector_icon_wechat = 2131231157;

  public static final int tutor_selector_icon_weibo = 2131231158;

  public static final int tutor_toast_share_background = 2131231159;

  /**
   * After the tutor run ends at 2131231159, the values jump to 2131231179 and stay consecutive
   * through 2131231196 for all 18 ytkmedia names.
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
   * Frames 1 to 3 each sit one below their _night name: 2131231191/2131231192,
   * 2131231193/2131231194 and 2131231195/2131231196.
   */
  public static final int ytkmedia_voice_play_1 = 2131231191;

  public static final int ytkmedia_voice_play_1_night = 2131231192;

  public static final int ytkmedia_voice_play_2 = 2131231193;

  public static final int ytkmedia_voice_play_2_night = 2131231194;

  public static final int ytkmedia_voice_play_3 = 2131231195;

  public static final int ytkmedia_voice_play_3_night = 2131231196;

  /**
   * ytkprogress and ytkshare follow one another with no gap, from 2131231210 to 2131231232.
   */
  public static final int ytkprogress_shape_view_bg = 2131231210;

  public static final int ytkshare_bar_share = 2131231211;

  public static final int ytkshare_bar_share_disable = 2131231212;

  public static final int ytkshare_bar_share_disable_night = 2131231213;

  /**
   * Sorting puts ytkshare_bar_share_night (2131231214) after the disable pair, three above
   * ytkshare_bar_share (2131231211), so a _night value is not always one above its base name.
   */
  public static final int ytkshare_bar_share_night = 2131231214;

  public static final int ytkshare_bar_share_pressed = 2131231215;

  public static final int ytkshare_bar_share_pressed_night = 2131231216;

  public static final int ytkshare_icon_copy = 2131231217;

  public static final int ytkshare_icon_mail = 2131231218;

  public static final int ytkshare_icon_mycomputer = 2131231219;

  public static final int ytkshare_icon_qq = 2131231220;

  public static final int ytkshare_icon_qq_small = 2131231221;

  public static final int ytkshare_icon_qzone = 2131231222;

  public static final int ytkshare_icon_qzone_small = 2131231223;

  public static final int ytkshare_icon_save_image = 2131231224;

  public static final int ytkshare_icon_weibo = 2131231225;

  public static final int ytkshare_icon_weibo_small = 2131231226;

  public static final int ytkshare_icon_weixin = 2131231227;

  public static final int ytkshare_icon_weixin_small = 2131231228;

  public static final int ytkshare_icon_weixin_timeline = 2131231229;

  public static final int ytkshare_icon_weixin_timeline_small = 2131231230;

  public static final int ytkshare_selector_bar_share = 2131231231;

  public static final int ytkshare_selector_bar_share_night = 2131231232;

  /**
   * ytktoast continues the same unbroken run, from 2131231233 through 2131231244, with the
   * backgrounds first and the dialog images last.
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
   * ytkui starts at 2131231289 and has holes: 2131231291 to 2131231294, 2131231299 to 2131231300,
   * and 2131231303 to 2131231308 are not named in this class.
   */
  public static final int ytkui_bg_list_item_pressed = 2131231289;

  public static final int ytkui_bg_list_item_pressed_night = 2131231290;

  public static final int ytkui_icon_reload_tip = 2131231295;

  public static final int ytkui_icon_reload_tip_night = 2131231296;

  public static final int ytkui_icon_reload_tip_pressed = 2131231297;

  public static final int ytkui_icon_reload_tip_pressed_night = 2131231298;

  public static final int ytkui_selector_bg_list_item = 2131231301;

  public static final int ytkui_selector_bg_list_item_night = 2131231302;

  /**
   * The common dialog button constants cover 2131231309 to 2131231334 without a gap, with the
   * selectors first and then the shapes.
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

  /**
   * 2131231334 is the highest value in the class.
   */
  public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131231334;
}
