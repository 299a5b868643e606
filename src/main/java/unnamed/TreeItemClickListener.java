/*
 * Item click listener for a TreeViewList. Positions before getHeaderViewsCount() are ignored, so
 * with 2 headers, positions 0 and 1 do nothing. Other positions require the list's treeAdapter to
 * be non-null.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zensazo.android.common.ui.treeview.TreeViewList;

import java.util.Objects;

public final class TreeItemClickListener implements AdapterView.OnItemClickListener {
    public final TreeViewList treeList;

    public TreeItemClickListener(TreeViewList treeList) {
        this.treeList = treeList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < this.treeList.getHeaderViewsCount()) {
            // Clicks on header views are ignored.
            return;
        }

        TreeViewList list = this.treeList;
        SimpleBaseAdapter adapter = list.treeAdapter;
        list.getHeaderViewsCount();
        Objects.requireNonNull(adapter);

        throw null;
    }
}
