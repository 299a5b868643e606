/*
 * Table of int view id constants. They are compile-time constants, so Java copies each value into
 * the classes that use it, and a change here reaches only code that is recompiled.
 */
package unnamed;

public final class ViewIds6 {
    /**
     * Values rise strictly in the same order as the names, so no two share a value. Keep both
     * properties when adding a name, because a switch over these ids cannot hold duplicate case
     * labels.
     */
    public static final int adapter_feedback = 2131296321;
    public static final int adapter_feedback_detail = 2131296322;
    public static final int async_image = 2131296358;
    public static final int btn_feedback = 2131296379;
    public static final int btn_feedback_submit = 2131296380;
    public static final int btn_negative = 2131296387;
    public static final int btn_positive = 2131296389;
    public static final int btn_select_photo = 2131296391;
    public static final int button = 2131296394;
    public static final int container_image = 2131296471;
    public static final int container_root = 2131296479;
    public static final int delete = 2131296505;
    public static final int divider = 2131296517;
    public static final int divider_middle = 2131296519;
    public static final int divider_top = 2131296521;
    public static final int edit_feedback = 2131296530;
    /**
     * The six feedback_ ids take the consecutive values 2131296560 through 2131296565.
     */
    public static final int feedback_container = 2131296560;
    public static final int feedback_description = 2131296561;
    public static final int feedback_signature = 2131296562;
    public static final int feedback_time = 2131296563;
    public static final int feedback_title = 2131296564;
    public static final int feedback_unread = 2131296565;
    public static final int has_new_text_hint = 2131296591;
    public static final int image_cover = 2131296629;
    public static final int image_toggle = 2131296639;
    public static final int image_uploaded = 2131296640;
    /**
     * left_button and right_button are separate from ytknavibar_left and ytknavibar_right, with
     * different values.
     */
    public static final int left_button = 2131296685;
    public static final int line_bottom = 2131296688;
    public static final int line_top = 2131296689;
    public static final int list_view = 2131296693;
    /**
     * progress_bar and ytkprogress_bar are distinct ids, so one name cannot stand in for the
     * other.
     */
    public static final int progress_bar = 2131296770;
    public static final int right_button = 2131296820;
    public static final int root_layout = 2131296824;
    public static final int save = 2131296827;
    public static final int share = 2131296870;
    public static final int title_bar = 2131296990;
    public static final int touch_image = 2131297001;
    public static final int tree_level_indicator = 2131297002;
    public static final int view_pager = 2131297044;
    public static final int view_touch_scroll = 2131297050;
    public static final int ytkfdialog_container = 2131297061;
    public static final int ytkfdialog_desc = 2131297062;
    public static final int ytkfdialog_desc_container = 2131297063;
    public static final int ytkfdialog_title = 2131297066;
    /**
     * The ytkmedia_voice_ ids run from 2131297078 to 2131297083. The ytknavibar_, ytkprogress_ and
     * ytktoast_ ids then continue with no gap up to 2131297095.
     */
    public static final int ytkmedia_voice_piece = 2131297078;
    public static final int ytkmedia_voice_piece_indicator = 2131297079;
    public static final int ytkmedia_voice_piece_text = 2131297080;
    public static final int ytkmedia_voice_record_fail_resend = 2131297081;
    public static final int ytkmedia_voice_record_progress = 2131297082;
    public static final int ytkmedia_voice_record_unread = 2131297083;
    public static final int ytknavibar_left = 2131297084;
    public static final int ytknavibar_right = 2131297085;
    public static final int ytknavibar_right_button1 = 2131297086;
    public static final int ytknavibar_right_button2 = 2131297087;
    public static final int ytknavibar_title = 2131297088;
    public static final int ytkprogress_bar = 2131297089;
    public static final int ytkprogress_container = 2131297090;
    public static final int ytkprogress_message_text = 2131297091;
    public static final int ytkprogress_view = 2131297092;
    public static final int ytkprogress_view_transparent = 2131297093;
    public static final int ytktoast_message_image = 2131297094;
    public static final int ytktoast_message_text = 2131297095;
    /**
     * The ytkui_ ids form one unbroken run of thirteen values, from 2131297117 to 2131297129.
     */
    public static final int ytkui_border_bottom = 2131297117;
    public static final int ytkui_border_top = 2131297118;
    public static final int ytkui_divider = 2131297119;
    public static final int ytkui_empty_image = 2131297120;
    public static final int ytkui_empty_text = 2131297121;
    public static final int ytkui_empty_tip_bottom = 2131297122;
    public static final int ytkui_empty_tip_container = 2131297123;
    public static final int ytkui_empty_tip_image = 2131297124;
    public static final int ytkui_empty_tip_title = 2131297125;
    public static final int ytkui_empty_view = 2131297126;
    public static final int ytkui_reload = 2131297127;
    public static final int ytkui_section = 2131297128;
    public static final int ytkui_title_text = 2131297129;
}
