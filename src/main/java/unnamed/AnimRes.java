/*
 * Holds int constants, each named for an enter or exit animation of an activity or a view. The
 * class only groups these static fields.
 */
package unnamed;

public final class AnimRes {
    /**
     * These are compile-time constants, so Java copies their values into any code that reads them.
     */
    public static final int activity_in_bottom_up = 2130771981;
    public static final int activity_out_top_down = 2130771983;
    public static final int view_in_alpha = 2130771999;
    public static final int view_in_bottom_up = 2130772000;
    public static final int view_in_right_left = 2130772001;
    public static final int view_in_top_down = 2130772002;
    public static final int view_out_alpha = 2130772003;
    public static final int view_out_bottom_up = 2130772004;
    public static final int view_out_left_right = 2130772005;
    public static final int view_out_top_down = 2130772006;
}
