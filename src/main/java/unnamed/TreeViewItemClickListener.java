/*
 * Handles item clicks in a TreeViewList. Header rows are ignored, and other positions are shifted
 * past the headers to find the node, which is then updated. A node with children is expanded or
 * collapsed, and the adapter's state listener is told.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.ui.treeview.TreeViewList;

public final class TreeViewItemClickListener implements AdapterView.OnItemClickListener {
    public final TreeViewList treeView;

    public TreeViewItemClickListener(TreeViewList treeView) {
        this.treeView = treeView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions count the header views first. With 2 headers, position 1 is a header and is
        // ignored, while position 5 maps to node index 3.
        if (position < this.treeView.getHeaderViewsCount()) {
            return;
        }
        TreeViewList list = this.treeView;
        TreeAdapter adapter = list.treeAdapter;
        TreeNodeInfo clicked = adapter.getNodeInfo(position - list.getHeaderViewsCount());
        // updateNode receives the negation of withChildren as read from the node info fetched just
        // before.
        adapter.updateNode(clicked.id, !clicked.withChildren);
        if (clicked.withChildren) {
            Object nodeId = clicked.id;
            // The node info is fetched again from the state manager, and nodeId is cast to
            // Integer, so an id of another type throws ClassCastException.
            TreeNodeInfo nodeInfo = adapter.stateManager.getNodeInfo((Integer) nodeId);
            if (nodeInfo.withChildren) {
                // Toggle the node and notify the listener, if any.
                if (nodeInfo.expanded) {
                    // An expanded node is collapsed; a collapsed node has its direct children
                    // expanded.
                    adapter.stateManager.collapseChildren((Integer) nodeId);
                    TreeAdapter.StateListener listener = adapter.stateListener;
                    // The listener is optional. With none set, the tree state still changes but no
                    // one is notified.
                    if (listener != null) {
                        listener.onCollapsed();
                    }
                } else {
                    adapter.stateManager.expandDirectChildren((Integer) nodeId);
                    TreeAdapter.StateListener listener = adapter.stateListener;
                    if (listener != null) {
                        listener.onExpanded();
                    }
                }
            }
        }
    }
}
