/*
 * Holds named int constants for views and display options. Because they are static final
 * primitives with constant initializers, the compiler inlines their values into referencing
 * classes, so changing one here takes effect there only after those classes are recompiled.
 */
package unnamed;

public final class IdRes {
    public static final int center = 2131296432;
    public static final int centerCrop = 2131296433;
    public static final int centerInside = 2131296434;
    public static final int fitCenter = 2131296572;
    public static final int off = 2131296735;
    public static final int on = 2131296736;
    public static final int onTouch = 2131296737;
    public static final int oval = 2131296744;
    public static final int rectangle = 2131296810;
    public static final int ytkimagecrop_btn_crop = 2131297068;
    public static final int ytkimagecrop_btn_retake = 2131297069;
    public static final int ytkimagecrop_btn_rotate = 2131297070;
    public static final int ytkimagecrop_crop_image_view = 2131297071;
    public static final int ytkimagecrop_crop_overlay_view = 2131297072;
    public static final int ytkimagecrop_crop_progress_bar = 2131297073;
    public static final int ytkimagecrop_image = 2131297074;
}
