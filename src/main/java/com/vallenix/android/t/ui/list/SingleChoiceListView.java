package com.vallenix.android.t.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.OnChoiceChangedListener;

/**
 * A list in which one row is checked at a time. A tap checks the row and then tells the listener;
 * checkItem checks a row without telling it.
 */
public class SingleChoiceListView extends ListView {

    public OnChoiceChangedListener onChoiceChangedListener;

    public SingleChoiceListView(Context context) {
        super(context);
        init();
    }

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleChoiceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView has already moved the check to the tapped row.
                if (onChoiceChangedListener != null) {
                    onChoiceChangedListener.onChoiceChanged();
                }
            }
        });
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
        this.onChoiceChangedListener = listener;
    }

    public void checkItem(int position) {
        setItemChecked(position, true);
    }
}
