/*
 * Holds integer Android string resource IDs as public static final fields named after their
 * resources. Fields are declared in alphabetical order, and their values rise in the same order
 * from account to ytkui_reload_tip, with no value repeated. Most fields are initialized where
 * declared, which makes them compile-time constants that are copied into the code of any class
 * reading them. Sixteen fields are declared blank and assigned in the static block instead. Those
 * are read from this class at runtime and trigger its initialization on first access.
 */
package unnamed;

public final class StringRes2 {
    /**
     * Inline initializers make these constant variables. If a value changes, classes compiled
     * against the old value keep it until they are rebuilt.
     */
    public static final int account = 2131689507;
    public static final int app_name = 2131689513;
    public static final int authentication_failed = 2131689517;
    public static final int back = 2131689518;
    public static final int cancel = 2131689527;
    public static final int close = 2131689531;
    public static final int collect = 2131689532;
    public static final int confirm = 2131689534;
    public static final int download_app_confirm = 2131689557;
    public static final int empty_tip_failed = 2131689563;
    public static final int empty_tip_success = 2131689564;
    public static final int error_image_not_exists = 2131689566;
    public static final int hint_account = 2131689595;
    public static final int hint_mobile = 2131689596;
    public static final int hint_password = 2131689597;
    public static final int hint_vericode = 2131689598;
    public static final int home = 2131689623;
    public static final int label_mobile = 2131689673;
    public static final int label_vericode = 2131689674;
    public static final int loading_image = 2131689675;
    public static final int login = 2131689676;
    public static final int login_register = 2131689677;
    public static final int logout = 2131689678;
    public static final int network_error = 2131689686;
    public static final int network_error_with_status_code = 2131689687;
    /**
     * Blank final assigned 2131689688 in the static block. Unlike its neighbours, it is not a
     * constant expression, so it cannot be a switch case label.
     */
    public static final int network_failed;
    public static final int network_not_available = 2131689689;
    public static final int network_timeout = 2131689690;
    public static final int not_save = 2131689694;
    public static final int operation_failed = 2131689704;
    public static final int password = 2131689706;
    public static final int progress_loading = 2131689722;
    public static final int progress_login = 2131689723;
    public static final int progress_sending = 2131689724;
    public static final int refresh = 2131689731;
    public static final int register = 2131689732;
    public static final int retry = 2131689735;
    public static final int save = 2131689737;
    public static final int search = 2131689741;
    public static final int sending_request = 2131689744;
    public static final int server_error = 2131689745;
    public static final int server_failed = 2131689746;
    public static final int server_maintain = 2131689747;
    public static final int setting = 2131689748;
    public static final int share = 2131689751;
    public static final int status_bar_notification_info_overflow = 2131689764;
    public static final int submit_failed = 2131689768;
    public static final int submitting = 2131689769;
    public static final int switch_to_password = 2131689772;
    public static final int switch_to_vericode = 2131689773;
    public static final int tip_account_empty = 2131689779;
    public static final int tip_account_invalid = 2131689780;
    /**
     * This run up to tip_homework_name_length_invalid is assigned in the static block. Its values
     * still ascend, filling 2131689782 to 2131689790 between tip_account_invalid and
     * tip_login_failed.
     */
    public static final int tip_email_empty;
    public static final int tip_email_invalid;
    public static final int tip_favorite_set_name_length_invalid;
    public static final int tip_groupname_empty;
    public static final int tip_groupname_format_invalid;
    public static final int tip_groupname_length_invalid;
    public static final int tip_homework_name_length_invalid;
    public static final int tip_login_failed = 2131689792;
    public static final int tip_mobile_conflict = 2131689793;
    public static final int tip_mobile_empty = 2131689794;
    public static final int tip_mobile_invalid = 2131689795;
    public static final int tip_mobile_verify_code_sent = 2131689796;
    /**
     * The three tip_name fields are also static-block fields, taking 2131689797 to 2131689799.
     */
    public static final int tip_name_empty;
    public static final int tip_name_format_invalid;
    public static final int tip_name_length_invalid;
    public static final int tip_nick_conflict = 2131689800;
    public static final int tip_password_confirm_empty = 2131689804;
    public static final int tip_password_different = 2131689805;
    /**
     * Static-block field holding 2131689806, between tip_password_different and
     * tip_password_invalid.
     */
    public static final int tip_password_empty;
    public static final int tip_password_invalid = 2131689807;
    public static final int tip_password_not_set = 2131689808;
    /**
     * tip_password_too_long and tip_password_too_short are static-block fields holding 2131689809
     * and 2131689810.
     */
    public static final int tip_password_too_long;
    public static final int tip_password_too_short;
    public static final int tip_quiz_empty = 2131689812;
    public static final int tip_school_empty = 2131689813;
    public static final int tip_school_not_found = 2131689814;
    public static final int tip_user_info_empty = 2131689816;
    /**
     * The two vericode fields here are static-block fields, while tip_vericode_outdate below is
     * inline. Both hold an int, but only the inline one is a compile-time constant.
     */
    public static final int tip_vericode_empty;
    public static final int tip_vericode_invalid;
    public static final int tip_vericode_outdate = 2131689819;
    /**
     * The fields prefixed ytk close the table with the highest values, starting at 2131689866.
     */
    public static final int ytkapp_crash_exit = 2131689866;
    public static final int ytkapp_crash_restart = 2131689867;
    public static final int ytkloadmore_footer_loading = 2131689870;
    public static final int ytkloadmore_footer_loadmore = 2131689871;
    public static final int ytknetwork_error_failed = 2131689872;
    public static final int ytknetwork_error_no_network = 2131689873;
    public static final int ytkprogress_loading = 2131689874;
    public static final int ytkui_reload_tip = 2131689875;

    static {
        // Runs once when the class is initialized. Each blank final above must be assigned exactly
        // once in this block, or the class does not compile.
        network_failed = 2131689688;
        tip_email_empty = 2131689782;
        tip_email_invalid = 2131689783;
        tip_favorite_set_name_length_invalid = 2131689786;
        tip_groupname_empty = 2131689787;
        tip_groupname_format_invalid = 2131689788;
        tip_groupname_length_invalid = 2131689789;
        tip_homework_name_length_invalid = 2131689790;
        tip_name_empty = 2131689797;
        tip_name_format_invalid = 2131689798;
        tip_name_length_invalid = 2131689799;
        tip_password_empty = 2131689806;
        tip_password_too_long = 2131689809;
        tip_password_too_short = 2131689810;
        tip_vericode_empty = 2131689817;
        tip_vericode_invalid = 2131689818;
    }
}
