package com.vallenix.android.t.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.TreeAdapter;
import unnamed.TreeViewItemClickListener;

/**
 * A list of the visible nodes of a tree (its TreeAdapter): tapping a node that has children
 * expands or collapses it (TreeViewItemClickListener).
 */
public class TreeViewList extends ListView {

    public TreeAdapter treeAdapter;

    public TreeViewList(Context context) {
        super(context);
        init();
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemClickListener(new TreeViewItemClickListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        treeAdapter = adapter instanceof TreeAdapter ? (TreeAdapter) adapter : null;
        super.setAdapter(adapter);
    }
}
