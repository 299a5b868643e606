package unnamed;

/**
 * Drawable resource IDs. Callers inline these constants when they compile, so a changed value only
 * takes effect after they are rebuilt. Each value must remain unique.
 */
public final class DrawableRes2 {

    public static final int abc_vector_test = 0x7f08004e;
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
}
