/*
 * Passes the list view to AutoScroller and also keeps it in a typed final field for direct access.
 */
package unnamed;

import android.widget.ListView;

import org.jetbrains.annotations.NotNull;

/**
* AutoScroller bound to a ListView.
 */
public final class ListViewHolder extends AutoScroller {

    @NotNull
    public final ListView listView;

    public ListViewHolder(@NotNull ListView listView) {
        super(listView);
        this.listView = listView;
    }

}
