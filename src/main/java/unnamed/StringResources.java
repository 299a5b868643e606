/*
 * Holds int identifiers for string resources, grouped by name prefix such as feedback, imgactivity
 * and ytkapp.
 */
package unnamed;

/**
 * 字符串常量，包含自动生成代码
 */
public final class StringResources {
    /**
     * These are static final ints, so classes that use them compile the value in directly, and
     * changing a value means recompiling those classes. Within the feedback group the values rise
     * by one per field, so feedback_tip_list_empty is feedback plus 12.
     */
    public static final int feedback = 2131689581;
    public static final int feedback_advice = 2131689582;
    public static final int feedback_app_name = 2131689583;
    public static final int feedback_btn_submit = 2131689584;
    public static final int feedback_detail = 2131689585;
    public static final int feedback_network_failed = 2131689586;
    public static final int feedback_select_photo = 2131689587;
    public static final int feedback_submit = 2131689588;
    public static final int feedback_submit_detail = 2131689589;
    public static final int feedback_submitting = 2131689590;
    public static final int feedback_tip_empty = 2131689591;
    public static final int feedback_tip_image_too_many = 2131689592;
    public static final int feedback_tip_list_empty = 2131689593;
    /**
     * The imgactivity values start 65 above feedback_tip_list_empty and again rise by one per
     * field.
     */
    public static final int imgactivity_image_removed = 2131689658;
    public static final int imgactivity_loading_image = 2131689659;
    public static final int imgactivity_remove = 2131689660;
    public static final int imgactivity_save_image_failed = 2131689661;
    public static final int imgactivity_save_image_to_album = 2131689662;
    public static final int imgactivity_server_failed = 2131689663;
    public static final int imgactivity_tip_confirm_remove = 2131689664;
    public static final int imgactivity_tip_image_saving_to_album = 2131689665;
    public static final int imgactivity_tip_image_upload_out_of_memory = 2131689666;
    public static final int ytkapp_crash_exit = 2131689866;
    public static final int ytkapp_crash_restart = 2131689867;
    public static final int ytkfdialog_cancel = 2131689868;
    public static final int ytkfdialog_ok = 2131689869;
    /**
     * This value is 3 above ytkfdialog_ok, rather than the step of one used elsewhere in the
     * group.
     */
    public static final int ytknetwork_error_failed = 2131689872;
    public static final int ytknetwork_error_no_network = 2131689873;
    public static final int ytkprogress_loading = 2131689874;
    public static final int ytkui_reload_tip = 2131689875;
}
