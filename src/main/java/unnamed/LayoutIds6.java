/*
 * Int constants that name layout resources, one per field, listed in ascending value order with no
 * value repeated.
 */
package unnamed;

/**
 * These are compile-time constants, so Java copies their values into each class that reads them,
 * and a changed value here reaches those callers only after they are recompiled.
 */
public final class LayoutIds6 {
    /**
     * The notification_ group takes consecutive values from notification_action through
     * notification_template_part_time.
     */
    public static final int notification_action = 2131493011;
    public static final int notification_action_tombstone = 2131493012;
    public static final int notification_media_action = 2131493013;
    public static final int notification_media_cancel_action = 2131493014;
    public static final int notification_template_big_media = 2131493015;
    public static final int notification_template_big_media_custom = 2131493016;
    public static final int notification_template_big_media_narrow = 2131493017;
    public static final int notification_template_big_media_narrow_custom = 2131493018;
    public static final int notification_template_custom_big = 2131493019;
    public static final int notification_template_icon_group = 2131493020;
    public static final int notification_template_lines_media = 2131493021;
    public static final int notification_template_media = 2131493022;
    public static final int notification_template_media_custom = 2131493023;
    public static final int notification_template_part_chronometer = 2131493024;
    public static final int notification_template_part_time = 2131493025;
    /**
     * The entries from ytkmedia_view_voice_record_item onward are not consecutive and leave gaps
     * between them.
     */
    public static final int ytkmedia_view_voice_record_item = 2131493145;
    public static final int ytktoast = 2131493155;
    public static final int ytktoast_dialog = 2131493156;
    public static final int ytkui_module_common_dialog_btn = 2131493163;
    public static final int ytkui_module_divider_horizontal = 2131493164;
    public static final int ytkui_view_empty = 2131493167;
    public static final int ytkui_view_empty_tip = 2131493168;
    public static final int ytkui_view_list_divider = 2131493169;
    public static final int ytkui_view_reload_tip = 2131493170;
    public static final int ytkui_view_section_title = 2131493171;
    public static final int ytkui_view_tree_indicator = 2131493172;
}
