package com.vallenix.android.t.ui.treeview;

import android.database.DataSetObserver;

import java.util.List;

import unnamed.TreeNodeInfo;

/**
 * The shape of a tree of ids (T) and which of its nodes are expanded, as a tree list shows it:
 * the visible nodes in display order, each node's level, parent and children. A null id stands for
 * the invisible root, so getChildren(null) gives the top-level nodes. Observers hear of every
 * change of shape or expansion.
 */
public interface TreeStateManager<T> {

    List<T> getChildren(T id);

    T getParent(T id);

    int getLevel(T id);

    TreeNodeInfo<T> getNodeInfo(T id);

    /** The nodes that are shown: every top-level node and each child of an expanded shown node. */
    List<T> getVisibleList();

    int getVisibleCount();

    /** The shown node after id in display order, or null when id is the last (or hidden). */
    T getNextVisible(T id);

    /** Adds child as the last child of parent (null: a top-level node), collapsed. */
    void addChild(T parent, T child);

    void expandDirectChildren(T id);

    /** Collapses id and everything below it; null collapses the whole tree. */
    void collapseChildren(T id);

    void clear();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
