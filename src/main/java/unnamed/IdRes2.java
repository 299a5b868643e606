/*
 * View and tag id constants, listed alphabetically by name. As static final ints with literal
 * initialisers they are compile-time constants, so callers inline them and may use them as switch
 * case labels; changing a value here needs those callers recompiled.
 */
package unnamed;

public final class IdRes2 {

    /**
     * Ids for the notification action area: container, divider, image, text and the actions group.
     */
    public static final int action_container = 0x7f090031;
    public static final int action_divider = 0x7f090033;
    public static final int action_image = 0x7f090034;
    public static final int action_text = 0x7f09003b;
    public static final int actions = 0x7f09003e;
    /**
     * Names such as async, blocking, forever, italic and normal are plain ids like the rest; their
     * values do nothing beyond identifying a resource.
     */
    public static final int async = 0x7f090065;
    public static final int blocking = 0x7f090072;
    public static final int bottom = 0x7f090073;
    public static final int chronometer = 0x7f0900bd;
    public static final int end = 0x7f09011a;
    public static final int forever = 0x7f09013d;
    public static final int glide_custom_view_target_tag = 0x7f090143;
    public static final int icon = 0x7f090169;
    public static final int icon_group = 0x7f09016a;
    public static final int info = 0x7f090185;
    public static final int italic = 0x7f090194;
    public static final int left = 0x7f0901ac;
    public static final int line1 = 0x7f0901ae;
    public static final int line3 = 0x7f0901af;
    public static final int none = 0x7f0901d8;
    public static final int normal = 0x7f0901d9;
    public static final int notification_background = 0x7f0901da;
    public static final int notification_main_column = 0x7f0901dc;
    public static final int notification_main_column_container = 0x7f0901dd;
    public static final int right = 0x7f090232;
    public static final int right_icon = 0x7f090235;
    public static final int right_side = 0x7f090236;
    public static final int start = 0x7f09027e;
    /**
     * Ids with the tag_ prefix, grouped together by name.
     */
    public static final int tag_transition_group = 0x7f090299;
    public static final int tag_unhandled_key_event_manager = 0x7f09029a;
    public static final int tag_unhandled_key_listeners = 0x7f09029b;
    public static final int text = 0x7f09029d;
    public static final int text2 = 0x7f09029e;
    public static final int time = 0x7f0902d3;
    public static final int title = 0x7f0902dc;
    public static final int top = 0x7f0902e5;
}
