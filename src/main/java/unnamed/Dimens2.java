package unnamed;

public interface Dimens2
{
  int SCREEN_VALUE = AppConstants.SCREEN_VALUE;
  /**
   * Each size is converted from dp to pixels once, at class initialization.
   */
  int SIZE_136 = DensityUtils.dpToPx(136.0F);
  int SIZE_15_1 = DensityUtils.dpToPx(15.0F);
  int SIZE_15_2 = DensityUtils.dpToPx(15.0F);
  int SIZE_15_3 = DensityUtils.dpToPx(15.0F);
  int SIZE_19 = DensityUtils.dpToPx(19.0F);
  int SIZE_26 = DensityUtils.dpToPx(26.0F);
  int SIZE_30 = DensityUtils.dpToPx(30.0F);
  int SIZE_41 = DensityUtils.dpToPx(41.0F);
  int SIZE_5 = DensityUtils.dpToPx(5.0F);
  int SIZE_9 = DensityUtils.dpToPx(9.0F);
  /**
   * About 150dp in pixels, summed after each term is converted separately.
   */
  int TOTAL_SIZE = SIZE_136 + SIZE_9 + SIZE_5;
}
