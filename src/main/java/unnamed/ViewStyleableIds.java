/*
 * Holds seven arrays of attribute ids, one per view or layout-params name prefix, and int
 * constants giving each attribute's position within its array. A constant named Array_attr is the
 * index of attr in Array, so reordering an array means renumbering its constants.
 */
package unnamed;

public final class ViewStyleableIds {
	/**
	 * Indexes 0 and 1 select the two ids of YtkFlowLayout below.
	 */
	public static final int YtkFlowLayout_ytkui_horizontal_spacing = 0;
	public static final int YtkFlowLayout_ytkui_vertical_spacing = 1;
	public static final int[] YtkFlowLayout = { 0x7f0401ad, 0x7f0401b0 };
	/**
	 * Separate array for the flow layout's LayoutParams, with its own indexes 0 and 1 below.
	 */
	public static final int[] YtkFlowLayout_LayoutParams = {
			0x7f0401ae, 0x7f0401af
	};
	public static final int YtkFlowLayout_LayoutParams_ytkui_layout_break_line = 0;
	public static final int YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing = 1;
	/**
	 * Three entries, so its index constants run 0 to 2.
	 */
	public static final int[] YtkUiAutoResizeCheckedTextView = {
			0x7f0401a0, 0x7f0401a6, 0x7f0401a7
	};
	public static final int YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly = 0;
	public static final int YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize = 1;
	public static final int YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize = 2;
	/**
	 * Four entries, indexed 0 to 3 by the constants that follow.
	 */
	public static final int[] YtkUiDiscreteProgressBar = {
			0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f
	};
	public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressDrawable = 0;
	public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressEmptyDrawable = 1;
	public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressMax = 2;
	public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressSpacing = 3;
	/**
	 * Five entries; the constants below cover indexes 0 to 4 in order.
	 */
	public static final int[] YtkUiListDivider = {
			0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5
	};
	public static final int YtkUiListDivider_ytkuiListDivderMarginLeft = 0;
	public static final int YtkUiListDivider_ytkuiListDividerBackgroundColor = 1;
	public static final int YtkUiListDivider_ytkuiListDividerColor = 2;
	public static final int YtkUiListDivider_ytkuiListDividerDrawable = 3;
	public static final int YtkUiListDivider_ytkuiListDividerMarginRight = 4;
	public static final int[] YtkUiSectionTitleView = {
			0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac
	};
	public static final int YtkUiSectionTitleView_ytkuiSectionBorderBottom = 0;
	public static final int YtkUiSectionTitleView_ytkuiSectionBorderTop = 1;
	public static final int YtkUiSectionTitleView_ytkuiSectionHeight = 2;
	public static final int YtkUiSectionTitleView_ytkuiSectionText = 3;
	/**
	 * Single-entry array; its only index is 0.
	 */
	public static final int[] YtkUiSweepMagicView = { 0x7f0401a8 };
	public static final int YtkUiSweepMagicView_ytkuiPaintWidth = 0;
}
