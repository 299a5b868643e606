/*
 * Int string resource identifiers as compile-time constants. They are inlined into callers, so a
 * changed value needs those callers recompiled.
 */
package unnamed;

public final class StringIds2 {
    public static final int app_name = 2131689513;
    public static final int status_bar_notification_info_overflow = 2131689764;
    public static final int xiaomi_app_id = 2131689863;
    public static final int xiaomi_app_key = 2131689864;
    public static final int xiaomi_fake_value = 2131689865;
}
