/*
 * Groups int constants named after compat notification text appearances and widget styles; the
 * last one is assigned in a static block instead of inline, so unlike the others it is not a
 * compile-time constant and is read from this class at run time.
 */
package unnamed;

public final class AppCompatStyles {
    public static final int TextAppearance_Compat_Notification = 2131755261;
    public static final int TextAppearance_Compat_Notification_Info = 2131755262;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755264;
    public static final int TextAppearance_Compat_Notification_Time = 2131755267;
    public static final int TextAppearance_Compat_Notification_Title = 2131755269;
    public static final int Widget_Compat_NotificationActionContainer = 2131755385;
    public static final int Widget_Compat_NotificationActionText = 2131755386;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131755387;
    }
}
