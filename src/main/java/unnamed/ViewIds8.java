/*
 * Int constants that name view ids, one per field, listed in ascending value order with no value
 * repeated.
 */
package unnamed;

/**
 * These are compile-time constants, so their values are copied into each class that reads them,
 * and a change here reaches those callers only when they are recompiled.
 */
public final class ViewIds8 {
    public static final int btn_negative = 2131296387;
    public static final int btn_positive = 2131296389;
    public static final int container_activities = 2131296464;
    public static final int container_bg = 2131296465;
    public static final int container_root = 2131296479;
    public static final int divider_middle = 2131296519;
    public static final int divider_top = 2131296521;
    public static final int root_layout = 2131296824;
    public static final int text_title = 2131296968;
    /**
     * The tutor_ entries ascend with gaps after tutor_cancel_share and after tutor_platform_weibo.
     */
    public static final int tutor_cancel_share = 2131297007;
    public static final int tutor_platform_moments = 2131297009;
    public static final int tutor_platform_qq = 2131297010;
    public static final int tutor_platform_qzone = 2131297011;
    public static final int tutor_platform_wechat = 2131297012;
    public static final int tutor_platform_weibo = 2131297013;
    public static final int tutor_share_choose_background = 2131297016;
    public static final int tutor_share_to = 2131297017;
    /**
     * The values run consecutively from ytkmedia_voice_piece to ytkmedia_voice_record_unread.
     */
    public static final int ytkmedia_voice_piece = 2131297078;
    public static final int ytkmedia_voice_piece_indicator = 2131297079;
    public static final int ytkmedia_voice_piece_text = 2131297080;
    public static final int ytkmedia_voice_record_fail_resend = 2131297081;
    public static final int ytkmedia_voice_record_progress = 2131297082;
    public static final int ytkmedia_voice_record_unread = 2131297083;
    /**
     * The ytkprogress_ and ytktoast_ entries together form one consecutive run.
     */
    public static final int ytkprogress_bar = 2131297089;
    public static final int ytkprogress_container = 2131297090;
    public static final int ytkprogress_message_text = 2131297091;
    public static final int ytkprogress_view = 2131297092;
    public static final int ytkprogress_view_transparent = 2131297093;
    public static final int ytktoast_message_image = 2131297094;
    public static final int ytktoast_message_text = 2131297095;
    /**
     * The ytkui_ entries skip values after ytkui_divider and after ytkui_empty_tip_title.
     */
    public static final int ytkui_border_bottom = 2131297117;
    public static final int ytkui_border_top = 2131297118;
    public static final int ytkui_divider = 2131297119;
    public static final int ytkui_empty_tip_bottom = 2131297122;
    public static final int ytkui_empty_tip_container = 2131297123;
    public static final int ytkui_empty_tip_image = 2131297124;
    public static final int ytkui_empty_tip_title = 2131297125;
    public static final int ytkui_reload = 2131297127;
    public static final int ytkui_section = 2131297128;
    public static final int ytkui_title_text = 2131297129;
}
