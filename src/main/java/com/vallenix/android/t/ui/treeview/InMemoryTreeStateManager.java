/*
 * Keeps the tree as a list of top-level ids, a map from each parent to its child list, a map from
 * each child to its parent, and a set of expanded ids. Every mutation ends in changed(), which
 * drops the cached visible list and tells each observer. The next getVisibleList then walks the
 * tree again depth first. getChildren hands out copies, while getVisibleList hands out the cached
 * list itself.
 */
package com.vallenix.android.t.ui.treeview;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.TreeNodeInfo;

/**
 * A TreeStateManager held in memory: children lists by parent id, parents by child id and the set
 * of expanded ids. The visible list is rebuilt on demand after each change.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

    private final Map<T, List<T>> children = new HashMap<T, List<T>>();
    private final List<T> roots = new ArrayList<T>();
    private final Map<T, T> parents = new HashMap<T, T>();
    private final Set<T> expanded = new HashSet<T>();
    private final Set<DataSetObserver> observers = new LinkedHashSet<DataSetObserver>();
    private List<T> visibleCache;

    @Override
    public List<T> getChildren(T id) {
        // A null id means the top level. An id with no children gets a new empty list, and a copy
        // is returned so callers cannot change the stored lists.
        List<T> list = id == null ? roots : children.get(id);
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    @Override
    public T getParent(T id) {
        // Top-level nodes have no entry, because addChild with a null parent never writes here, so
        // they give null.
        return parents.get(id);
    }

    @Override
    public int getLevel(T id) {
        // Counts the steps up through parents: a top-level node is 0 and a grandchild of one is 2.
        // The walk assumes no id is its own ancestor.
        int level = 0;
        T parent = parents.get(id);
        while (parent != null) {
            level++;
            parent = parents.get(parent);
        }
        return level;
    }

    @Override
    public TreeNodeInfo<T> getNodeInfo(T id) {
        List<T> list = children.get(id);
        boolean withChildren = list != null && !list.isEmpty();
        // getVisibleList may rebuild the cache here, and contains is a linear scan of it.
        return new TreeNodeInfo<T>(id, getLevel(id), withChildren, getVisibleList().contains(id),
                expanded.contains(id));
    }

    @Override
    public synchronized List<T> getVisibleList() {
        // The cache is reused until changed() clears it.
        if (visibleCache == null) {
            List<T> visible = new ArrayList<T>();
            addVisible(roots, visible);
            visibleCache = visible;
        }
        return visibleCache;
    }

    /**
     * Preorder walk: each node comes before its children. A collapsed node's subtree is skipped,
     * even where nodes below it are expanded. With top-level nodes A and B, A expanded with child
     * A1, the result is A, A1, B.
     */
    private void addVisible(List<T> nodes, List<T> into) {
        for (T node : nodes) {
            into.add(node);
            List<T> list = children.get(node);
            if (expanded.contains(node) && list != null) {
                addVisible(list, into);
            }
        }
    }

    @Override
    public int getVisibleCount() {
        return getVisibleList().size();
    }

    @Override
    public T getNextVisible(T id) {
        List<T> visible = getVisibleList();
        // A hidden or unknown id gives -1 and so null, as does the last visible node.
        int index = visible.indexOf(id);
        return index < 0 || index + 1 >= visible.size() ? null : visible.get(index + 1);
    }

    @Override
    public synchronized void addChild(T parent, T child) {
        // Nothing here removes duplicates: adding the same child twice lists it twice, and a
        // second parent replaces the first in parents.
        if (parent == null) {
            roots.add(child);
        } else {
            List<T> list = children.get(parent);
            if (list == null) {
                list = new ArrayList<T>();
                children.put(parent, list);
            }
            list.add(child);
            parents.put(child, parent);
        }
        changed();
    }

    @Override
    public synchronized void expandDirectChildren(T id) {
        // Set.add returns false when id is already expanded, so a repeat or a null id sends no
        // notice.
        if (id != null && expanded.add(id)) {
            changed();
        }
    }

    @Override
    public synchronized void collapseChildren(T id) {
        // Null clears every flag. Otherwise collapse removes the flags of the whole subtree, so
        // expanding id again shows its children collapsed.
        if (id == null) {
            expanded.clear();
        } else {
            collapse(id);
        }
        // Observers are told even when nothing was expanded.
        changed();
    }

    private void collapse(T id) {
        expanded.remove(id);
        List<T> list = children.get(id);
        if (list != null) {
            for (T child : list) {
                collapse(child);
            }
        }
    }

    @Override
    public synchronized void clear() {
        // Observers stay registered across clear.
        children.clear();
        roots.clear();
        parents.clear();
        expanded.clear();
        changed();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private void changed() {
        visibleCache = null;
        // Iterates over a copy, so an observer may unregister inside onChanged without a
        // ConcurrentModificationException; order is the registration order.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
