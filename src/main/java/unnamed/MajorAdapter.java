/*
 * Shows each major code as a checkable single-choice row, labelled 文科 for 1 and 理科 for any other
 * value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The majors of MajorSelectActivity as checkable rows: 1 is 文科 (arts), 2 is 理科 (science).
 */
public final class MajorAdapter extends BaseListAdapter<Integer> {

    public MajorAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
    }

    /**
     * A 2 or any other value reads 理科; getItem's Integer is unboxed by intValue, so the item must
     * not be null.
     */
    @Override
    public void bindView(int position, View itemView) {
        ((TextView) itemView).setText(getItem(position).intValue() == 1 ? "文科" : "理科");
    }
}
