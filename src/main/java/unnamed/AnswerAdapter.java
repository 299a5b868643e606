package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.t.ui.report.BaseAnswerItem;

/**
 * Adapter of an answer card (AnswerCard): one cell a question. AnswerCard calls prepare once,
 * lays the cells out in rows spaced by getItemWidth, and takes each cell from getView, which
 * makes it with createItem, binds it to its position and sends its click to onItemClick.
 */
public abstract class AnswerAdapter<T> extends BaseAdapter {

    @Override
    public abstract T getItem(int position);

    /** The width of one cell in pixels, for spacing the rows. */
    public abstract int getItemWidth();

    public abstract BaseAnswerItem createItem();

    public abstract void onItemClick(int position);

    /** Runs before the cells are made. */
    public abstract void prepare();

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseAnswerItem<T> item = convertView instanceof BaseAnswerItem
                ? (BaseAnswerItem<T>) convertView : (BaseAnswerItem<T>) createItem();
        item.bind(this, position);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        return item;
    }
}
