package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items. A subclass makes a row view in one of newView,
 * createView, createItemView or newItemView (each passes on to the next), fills it in bindView,
 * and may name the row kind by an id (getViewId, or in turn getAdapterId, getViewTagId,
 * getItemViewId, getLayoutId, getItemLayoutId, getItemType): a recycled row is reused only when
 * it carries that id as a tag. The list is kept as given, so callers call notifyDataSetChanged
 * after changing it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    public void clearItems() {
        this.items = new ArrayList<>();
    }

    /** Rows before the items; this adapter has none of its own. */
    public int getHeaderCount() {
        return 0;
    }

    public int getDataCount() {
        return items.size();
    }

    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getCount() {
        return getHeaderCount() + getDataCount();
    }

    @Override
    public T getItem(int position) {
        return items.get(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewId = getViewId();
        if (convertView == null || (viewId != 0 && convertView.getTag(viewId) == null)) {
            convertView = newView(inflater, parent);
            if (viewId != 0) {
                convertView.setTag(viewId, Boolean.TRUE);
            }
        }
        bindView(position, convertView);
        return convertView;
    }

    public abstract void bindView(int position, View view);

    public View newView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return createItemView(inflater, parent);
    }

    public View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return newItemView(inflater, parent);
    }

    public View newItemView(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no row view");
    }

    /** The id that marks this adapter's row views; 0 reuses any recycled row. */
    public int getViewId() {
        return getAdapterId();
    }

    public int getAdapterId() {
        return getViewTagId();
    }

    public int getViewTagId() {
        return getItemViewId();
    }

    public int getItemViewId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return getItemType();
    }

    public int getItemType() {
        return 0;
    }
}
