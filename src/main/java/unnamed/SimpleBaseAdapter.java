/*
 * Abstract list adapter base whose final overrides fix several answers for subclasses: ids are
 * stable, every position is enabled, and an item is its own id.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Objects;

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        throw null;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        throw null;
    }

    @Override
    public final boolean hasStableIds() {
        // Declaring stable ids ties views to getItemId, so an id must stay with the same item when
        // the data changes.
        return true;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final int getViewTypeCount() {
        return 0;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        throw null;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed long id from getItemId, not a data object; for example, an id of 7
        // comes back as a Long 7.
        return getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        throw null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Objects.toString(convertView);
        LogUtils.buildLogTag(this);
        throw null;
    }
}
