package unnamed;

/**
 * Fixed spacings of the app's views in pixels, converted from dp once when the class loads.
 */
public interface Dimens {

    int padding = DensityUtils.dpToPx(15.0F);
    int defaultPadding = DensityUtils.dpToPx(15.0F);
    int commonSpacing = DensityUtils.dpToPx(15.0F);
    int defaultMargin = DensityUtils.dpToPx(15.0F);
    int SECTION_MARGIN = DensityUtils.dpToPx(15.0F);
    int infoPadding = DensityUtils.dpToPx(15.0F);
    int answerCardMargin = DensityUtils.dpToPx(15.0F);
    int defaultDividerMargin = DensityUtils.dpToPx(15.0F);
    int paddingHorizontal = DensityUtils.dpToPx(15.0F);
    int paddingVertical = DensityUtils.dpToPx(12.0F);
    /** Side padding of a screen-wide grid row (three cells per row). */
    int horizontalPadding = DensityUtils.dpToPx(20.0F);
    int horizontalMargin = DensityUtils.dpToPx(20.0F);
    /** Spacing of the share dialog's grid of channels. */
    int horizontalSpacing = DensityUtils.dpToPx(20.0F);
    int verticalSpacing = DensityUtils.dpToPx(20.0F);
    int itemMargin = DensityUtils.dpToPx(10.0F);
    int itemSpacing = DensityUtils.dpToPx(10.0F);
    int marginTop = DensityUtils.dpToPx(10.0F);
    int paddingBottom = DensityUtils.dpToPx(10.0F);
    int navItemPadding = DensityUtils.dpToPx(10.0F);
    int offsetY = DensityUtils.dpToPx(10.0F);
    int dialogTopLineHeight = DensityUtils.dpToPx(10.0F);
    int margin = DensityUtils.dpToPx(7.0F);
    int drawablePadding = DensityUtils.dpToPx(5.0F);
    int spacing = DensityUtils.dpToPx(2.0F);
    int barHeight = DensityUtils.dpToPx(50.0F);
    /** Where a list row's text starts after its avatar. */
    int avatarLeftOffset = DensityUtils.dpToPx(65.0F);
    int maxPopupSize = DensityUtils.dpToPx(240.0F);
    /** How far a popup keeps from the screen's edge in landscape. */
    int popupEdgeOffset = DensityUtils.dpToPx(24.0F);
    int statusBarHeight = DensityUtils.getStatusBarHeight();
}
