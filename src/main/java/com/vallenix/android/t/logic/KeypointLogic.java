/*
 * Process-wide helper for the keypoint tree screens. It builds preference keys and keeps loaded
 * keypoint trees in memory by key. It saves and restores which tree nodes are expanded for the
 * current user as a JSON list of node ids. It also captures and restores a ListView's scroll
 * position.
 */
package com.vallenix.android.t.logic;

import android.view.View;
import android.widget.ListView;

import com.vallenix.android.t.data.homework.KeypointTree;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.treeview.TreeViewList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BaseLogic;
import unnamed.JsonUtils;
import unnamed.TreeAdapter;
import unnamed.PrefTableHelper;
import unnamed.StringUtils;
import unnamed.PrefTable2;

public final class KeypointLogic extends BaseLogic {

    public static String buildTreeKey(String key, int bookId) {
        String treeKey = StringUtils.append(key, "_keypoint_tree");
        // A negative bookId leaves the book suffix off, so all negative bookIds share one key. For
        // example, bookId 3 adds "_3".
        if (bookId >= 0) {
            treeKey += "_" + bookId;
        }
        return treeKey;
    }

    public final String buildPositionKey(String chapterHierachy, int materialCount, int bookId, int catId) {
        // No separator comes before chapterHierachy; for example, ("1.2", 10, 5, 7) gives
        // "keypoint_tree_position1.2_10_5_7".
        return  "keypoint_tree_position" + chapterHierachy + "_" + materialCount + "_" + bookId + "_" + catId;
    }

    /**
     * The keypoint trees with a student's capacities that the student report loaded, by the key
     * its page names them with (StudentReportFragment.getKeypointKey).
     */
    public final Map<String, KeypointTree> keypointTrees = new ConcurrentHashMap<>();

    public final KeypointTree getKeypointTree(String key) {
        // A null key is answered here because ConcurrentHashMap.get throws NullPointerException on
        // null.
        return key == null ? null : keypointTrees.get(key);
    }

    public final void putKeypointTree(String key, KeypointTree tree) {
        // ConcurrentHashMap rejects null values, so a null tree removes the entry instead.
        if (tree == null) {
            keypointTrees.remove(key);
        } else {
            keypointTrees.put(key, tree);
        }
    }

    public static KeypointLogic instance;
    /**
     * Created lazily on the first call. The inner check stops two threads that both saw null from
     * creating two instances.
     */
    public static KeypointLogic getInstance() {
        if (instance == null) {
            synchronized (KeypointLogic.class) {
                if (instance == null) {
                    instance = new KeypointLogic();
                }
            }
        }
        return instance;
    }

    public final void restoreExpanded(String key, TreeAdapter treeView) {
        PrefTable2 p = getPrefs();
        String v = p.getValue(UniPrefStore.currentUserId(), key);
        if (v == null) v = "";
        List<Integer> ids = JsonUtils.fromJson(v, new TypeToken<List<Integer>>(){});
        // When the stored value parses to no list, every node is collapsed instead of restored.
        if (ids == null) {
            treeView.stateManager.collapseChildren(null);
            return;
        }
        HashSet<Integer> expandedIds = new HashSet<Integer>(ids);
        treeView.restoreExpandedState(treeView.stateManager.getChildren(null), expandedIds);
    }

    public final PrefTable2 getPrefs() {
        return UniPrefStore.getInstance().getUserIdPrefs();
    }

    public final void saveExpanded(String key, TreeAdapter treeView) {
        List<Integer> ids = treeView.collectExpandedIds();
        // An empty list removes the key rather than storing an empty array.
        if (ids.isEmpty()) {
            PrefTable2.PrefEditor e2 = (PrefTable2.PrefEditor) getPrefs().edit(UniPrefStore.currentUserId());
            e2.remove(key);
            e2.commit();
            return;
        }
        PrefTableHelper.putUserString(getPrefs(), UniPrefStore.currentUserId(), key, JsonUtils.toJson(ids, new TypeToken<List<Integer>>(){}));
    }

    /**
     * The expanded node ids of the tree the list shows; empty without a tree.
     */
    public final List<Integer> getTreeState(TreeViewList treeView) {
        return treeView.treeAdapter == null ? new ArrayList<Integer>() : treeView.treeAdapter.collectExpandedIds();
    }

    public final Integer[] getScrollPosition(ListView listView) {
        // Captures the first visible adapter position plus the top pixel offset of its row, or 0
        // with no rows. restoreScrollPosition uses both to put that row back at the same offset;
        // for example, {12, -35} shows item 12 with 35 px scrolled off the top.
        int first = listView.getFirstVisiblePosition();
        View v0 = listView.getChildAt(0);
        int offset = v0 == null ? 0 : v0.getTop();
        return new Integer[]{first, offset};
    }

    public final void restoreScrollPosition(ListView listView, Integer[] pos) {
        if (pos == null) return;
        listView.setSelectionFromTop(pos[0], pos[1]);
    }
}
