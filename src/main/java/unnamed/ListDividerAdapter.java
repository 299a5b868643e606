/*
 * List adapter whose rows are a centred text item wrapped with dividers. createView builds a
 * DividedItemView from a 15sp, 45dp-high text view and a themed ListDivider. bindView fills the
 * text from getItem and sets the visibility of the row's above and below dividers. The lower
 * divider of the last row is hidden, and every other divider stays visible.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.ui.list.ListDivider;

/**
 * add ListDivider to adapter view
 */
public abstract class ListDividerAdapter<T> extends BaseListAdapter<Object> {

    public ListDividerAdapter(Context context) {
        super(context);
    }

    /**
     * Upper dividers always show, and a lower divider is hidden only on the last row. E.g. with
     * getCount() 5, position 4 below gives GONE and position 3 below gives VISIBLE. A null divider
     * is skipped.
     */
    public final void setDividerVisibility(int position, ListDivider divider, boolean above) {
        if (divider != null) {
            boolean lastItemVisible = false;
            if (!above) {
                if (position == getCount() - 1) {
                    lastItemVisible = true;
                } else {
                    lastItemVisible = false;
                }
            }
            if (lastItemVisible) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void bindView(int position, View view) {
        // view must come from createView, and this adapter must be a
        // FormulaKeyboardDialog.KeyboardItemAdapter; otherwise the casts throw ClassCastException.
        DividedItemView listItem_divider = (DividedItemView) view;
        setDividerVisibility(position, listItem_divider.getAboveDivider(), true);
        // getListItem is the text view passed in by createView, so the cast holds for rows that
        // createView built.
        TextView tCenter = (TextView) listItem_divider.getListItem();
        tCenter.setText((String) ((FormulaKeyboardDialog.KeyboardItemAdapter) this).getItem(position));
        setDividerVisibility(position, listItem_divider.getBelowDivider(), false);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        FormulaKeyboardDialog.KeyboardItemAdapter adapter = (FormulaKeyboardDialog.KeyboardItemAdapter) this;
        TextView tCenter = new TextView(adapter.context);
        DensityUtils.setTextSizeSp(tCenter, 15);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DensityUtils.dpToPx(45.0F));
        tCenter.setLayoutParams(params);
        tCenter.setGravity(17);
        tCenter.setTextColor(ThemeUtils.getColor2(adapter.context, R.color.ytkui_text_edit));

        ListDivider divider = new ListDivider(adapter.context);

        int avatarLeftOffset = Dimens.avatarLeftOffset;
        divider.marginLeft = avatarLeftOffset;
        divider.updateMargins();
        divider.marginRight = avatarLeftOffset;
        divider.updateMargins();

        // The divider spans the full width and is as tall as the ytkui_divider_height dimension;
        // its colour goes through the theme plugin as the background of its inner dividerView.
        int dih = DensityUtils.getDimension(R.dimen.ytkui_divider_height);
        LinearLayout.LayoutParams dil = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dih);
        divider.setLayoutParams(dil);
        divider.colorRes = R.color.ytkubb_div_script_keyboard;
        divider.getThemePlugin().setBackground(divider.dividerView, divider.colorRes);

        return new DividedItemView(context, tCenter, divider);
    }

}
