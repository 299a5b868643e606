package unnamed;

import com.vallenix.android.teacher.R;

/**
 * The attribute arrays that the app's custom views read from their XML: each view reads its
 * attributes by index, in the order of its declare-styleable.
 */
public final class Styleables {

    /** 0 the axis line colour, 1 the axis text colour (both references). */
    public static final int[] CapacityAxisView = R.styleable.CapacityAxisView;
    /** 0 the clear icon, 1 the second icon (both drawable references). */
    public static final int[] ClearableEditText = R.styleable.ClearableEditText;
    /** 0 whether the see-detail row shows (boolean, default true). */
    public static final int[] HomeworkReportBasicInfo = R.styleable.HomeworkReportBasicInfo;
    /** 0 the stroke colour (color), 1 the stroke width (dimension). */
    public static final int[] ProportionCircleView = R.styleable.ProportionCircleView;
    /**
     * 0 description (string), 1 show label suffix (boolean), 2 divider padding (dimension),
     * 3 hint (string), 4 input type (string), 5 label (string), 6 label background (reference).
     */
    public static final int[] RichInputCell = R.styleable.RichInputCell;
    /**
     * 0 show label (boolean), 1 clickable (boolean), 2 hint (string), 3 icon (reference),
     * 4 label (string), 5 divider visible (boolean), 6 label width (dimension), 7 label margin
     * (dimension).
     */
    public static final int[] SectionItemCell = R.styleable.SectionItemCell;
    /** 0 the number of tabs (integer). */
    public static final int[] TabSwitchView = R.styleable.TabSwitchView;
    /** 0 horizontal spacing, 1 vertical spacing (dimensions). */
    public static final int[] FbFlowLayout = R.styleable.YtkFlowLayout;
    /** 0 break the line before this child (boolean), 1 spacing before it (dimension). */
    public static final int[] FbFlowLayout_LayoutParams = R.styleable.YtkFlowLayout_LayoutParams;
    /** 0 the arc's stroke width (dimension). */
    public static final int[] SweepMagicView = R.styleable.YtkUiSweepMagicView;

    private Styleables() {
    }
}
