/*
 * The choices live in one list that the adapter is built on, so setItems refills that list in
 * place and then notifies the adapter. selectedIndex is shared state: getView reads it to check
 * and colour rows, while the click handler and setters write it and then redraw.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

/**
 * A drop-down choice list laid over the content below a filter bar: the choices as rows, the
 * selected one checked, over a dimmed background. Tapping a choice selects it and tells the
 * delegate (onItemSelected); tapping the dimmed area tells it to close (onDismiss). The owner shows
 * and hides the view.
 */
public class DragDownSelectionView extends FrameLayout {

    /** Hears a choice (its index) or a tap outside the choices. */
    public interface Delegate {
        void onItemSelected(int index);

        void onDismiss();
    }

    private final ListView listView;
    private final List<String> items = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;
    private int selectedIndex;
    private Delegate delegate;

    public DragDownSelectionView(Context context) {
        this(context, null);
    }

    public DragDownSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragDownSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Half-transparent black (alpha 0x80) forms the dimmed backdrop around the choices.
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onDismiss();
                }
            }
        });
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Resource 0 is never inflated, because getView is overridden and builds every row itself.
        adapter = new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a row only when it is already a CheckedTextView, so all styling is
                // reapplied each time.
                CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                        : new CheckedTextView(getContext());
                int padding = DensityUtils.dipToPx(15.0F);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setText(getItem(position));
                row.setChecked(position == selectedIndex);
                row.setTextColor(position == selectedIndex ? 0xFF3C7CFC : 0xFF333333);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores header and footer rows: with no headers and three items, positions 0 to
                // 2 pass and a footer at 3 is dropped.
                if (position < listView.getHeaderViewsCount()
                        || position >= listView.getHeaderViewsCount() + items.size()) {
                    return;
                }
                // Subtracts the header count to turn the list position into an index into items.
                selectedIndex = position - listView.getHeaderViewsCount();
                // Redraws first, so the new row shows its check and blue text before the delegate
                // runs.
                adapter.notifyDataSetChanged();
                if (delegate != null) {
                    delegate.onItemSelected(selectedIndex);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Falls back to the first choice when the old index no longer exists, such as index 4
        // after a reload to three items.
        if (selectedIndex >= this.items.size()) {
            selectedIndex = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /** A view under the choices (a switch, for one). */
    public void addFooterView(View footer) {
        // The footer is added as not selectable, so taps on it do not reach the item click
        // handler.
        listView.addFooterView(footer, null, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Stores the index as given and redraws; an index outside the items leaves no row checked.
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }
}
