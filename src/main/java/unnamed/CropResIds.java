/*
 * Two crop resource ids assigned in the static block, so callers read them at runtime instead of
 * inlining them as constants.
 */
package unnamed;

public final class CropResIds {
    public static final int ytkimagecrop_crop_image_view;
    public static final int ytkimagecrop_fragment_crop_image;

    static {
        ytkimagecrop_crop_image_view = 2131493142;
        ytkimagecrop_fragment_crop_image = 2131493143;
    }
}
