/*
 * Holds int constants identifying dimension resources for compat buttons and notification layouts.
 * The fields are static final with literal values, so Java inlines each value into every class
 * that reads it. After a value changes, each class that uses it must be recompiled or it keeps the
 * old number.
 */
package unnamed;

public final class DimenIds {

    public final static int compat_button_inset_horizontal_material = 2131165270;
    public final static int compat_button_inset_vertical_material = 2131165271;
    public final static int compat_button_padding_horizontal_material = 2131165272;
    public final static int compat_button_padding_vertical_material = 2131165273;
    public final static int compat_control_corner_material = 2131165274;
    public final static int compat_notification_large_icon_max_height = 2131165275;
    public final static int compat_notification_large_icon_max_width = 2131165276;
    public final static int notification_action_icon_size = 2131165310;
    public final static int notification_action_text_size = 2131165311;
    public final static int notification_big_circle_margin = 2131165312;
    public final static int notification_content_margin_start = 2131165313;
    public final static int notification_large_icon_height = 2131165314;
    public final static int notification_large_icon_width = 2131165315;
    public final static int notification_main_column_padding_top = 2131165316;
    public final static int notification_media_narrow_margin = 2131165317;
    public final static int notification_right_icon_size = 2131165318;
    public final static int notification_right_side_padding_top = 2131165319;
    public final static int notification_small_icon_background_padding = 2131165320;
    public final static int notification_small_icon_size_as_large = 2131165321;

    public final static int notification_subtext_size = 2131165322;
    public final static int notification_top_pad = 2131165323;
    public final static int notification_top_pad_large_text = 2131165324;
}
