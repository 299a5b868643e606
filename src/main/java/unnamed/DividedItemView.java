package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zensazo.android.common.ui.list.ListDivider;

/**
 * One list row as ListDividerAdapter builds it: the item view with its divider line under it. A row
 * built this way has no divider above the item, so getAboveDivider is null (the adapter skips a
 * null divider).
 */
public final class DividedItemView extends LinearLayout {
    private final ListDivider aboveDivider;
    private final View listItem;
    private final ListDivider belowDivider;

    public DividedItemView(Context context, View listItem, ListDivider belowDivider) {
        super(context);
        setOrientation(VERTICAL);
        this.aboveDivider = null;
        this.listItem = listItem;
        this.belowDivider = belowDivider;
        addView(listItem);
        addView(belowDivider);
    }

    public ListDivider getAboveDivider() {
        return aboveDivider;
    }

    public View getListItem() {
        return listItem;
    }

    public ListDivider getBelowDivider() {
        return belowDivider;
    }
}
