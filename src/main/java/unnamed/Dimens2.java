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
  /**
   * The capacity chart. CapacityAxisView draws each row as text, then a rule axisLineOffset below
   * it; CapacityCurveView maps the values between its top and bottom rule, SIZE_136 apart, with
   * the date labels in the SIZE_26 strip below them.
   */
  int axisTextSize = SIZE_9;
  int axisTextStartX = SIZE_5;
  int axisLineOffset = SIZE_5;
  int axisRowSpacing = SIZE_136 - SIZE_9 - SIZE_5;
  int curveTopOffset = SIZE_9 + SIZE_5;
  int curveHeight = SIZE_136;
  int curveLeftMargin = SIZE_15_1;
  int curveRightMargin = SIZE_15_2;
  int labelSpacing = SIZE_15_1;
  int labelRightMargin = SIZE_15_3;
  int labelBottomMargin = SIZE_9;
  int curveStrokeWidth = DensityUtils.dpToPx(2.0F);
}
