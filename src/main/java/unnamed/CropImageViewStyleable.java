/*
 * Pairs an int array of attribute resource IDs with named indices into it: each index constant
 * gives the position of one entry in ytkimagecrop_CropImageView, so the indices and the array must
 * change together. Indices run from 0 to 28 in the alphabetical order of the attribute names,
 * matching the 29 array entries.
 */
package unnamed;

public final class CropImageViewStyleable {
    /**
     * Index 0 picks the first array value, 2130968934, and cropAspectRatioY at 1 picks 2130968935.
     */
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioX = 0;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioY = 1;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropAutoZoomEnabled = 2;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBackgroundColor = 3;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerColor = 4;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerLength = 5;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerOffset = 6;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerThickness = 7;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineColor = 8;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineThickness = 9;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropFixAspectRatio = 10;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelines = 11;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesColor = 12;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesThickness = 13;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropInitialCropWindowPaddingRatio = 14;
    /**
     * MaxCropResultHeightPX sorts before MaxCropResultWidthPX, so height takes 15 and width takes
     * 16; the same name order puts the MinCropResult height and width at 18 and 19.
     */
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxCropResultHeightPX = 15;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxCropResultWidthPX = 16;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMaxZoom = 17;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropResultHeightPX = 18;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropResultWidthPX = 19;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropWindowHeight = 20;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMinCropWindowWidth = 21;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropMultiTouchEnabled = 22;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropScaleType = 23;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShape = 24;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShowCropOverlay = 25;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropShowProgressBar = 26;
    /**
     * cropSnapRadius at 27 picks 2130968961, and cropTouchRadius at 28 picks the last value,
     * 2130968962.
     */
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropSnapRadius = 27;
    public static final int ytkimagecrop_CropImageView_ytkimagecrop_cropTouchRadius = 28;
    /**
     * Inserting an attribute anywhere but the end shifts every later index by one, and classes
     * holding copies of the old index constants would then read the wrong slot. The values here
     * rise by exactly one per slot.
     */
    public static final int[] ytkimagecrop_CropImageView = {2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962};
}
