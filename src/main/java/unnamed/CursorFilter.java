/*
 * Runs search queries for a SearchCursorAdapter through Android's Filter. performFiltering runs
 * the query on the filter's worker thread, publishResults swaps the resulting cursor into the
 * adapter, and convertResultToString hands conversion back to the adapter. The client interface
 * declares nothing, so every method casts the client to a concrete adapter type, and any other
 * client type fails with ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

import java.util.Objects;

public final class CursorFilter extends Filter {
    public CursorFilterClient filterClient;

    public interface CursorFilterClient {
    }

    public CursorFilter(CursorFilterClient cursorFilterClient) {
        this.filterClient = cursorFilterClient;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        // A null client passes the cast, so requireNonNull makes it fail here rather than deeper
        // in the query.
        SearchCursorAdapter searchCursorAdapter = (SearchCursorAdapter) this.filterClient;
        Objects.requireNonNull(searchCursorAdapter);
        // A null constraint is queried as an empty string.
        String charSequence2 = charSequence == null ? "" : charSequence.toString();
        Cursor cursor = null;
        // The query runs only while both the anchor view and its window report 0 (View.VISIBLE);
        // otherwise the results are empty.
        if (searchCursorAdapter.anchorView.getVisibility() == 0 && searchCursorAdapter.anchorView.getWindowVisibility() == 0) {
            try {
                cursor = searchCursorAdapter.runQuery(searchCursorAdapter.queryContext, charSequence2);
                if (cursor != null) {
                    // Touch the count so the cursor is filled on the filtering thread
                    cursor.getCount();
                }
            } catch (RuntimeException unused) {
                // A query that throws is treated like no cursor, so filtering reports count 0
                // instead of letting the exception escape.
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = ((BaseAdapter2) this.filterClient).currentCursor;
        Object obj = filterResults.values;
        // Nothing is swapped when the query gave no cursor or returned the cursor already shown. A
        // hidden or failed query therefore leaves the current results in place.
        if (obj != null && obj != cursor) {
            ((SearchCursorAdapter) this.filterClient).changeCursor((Cursor) obj);
        }
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        CursorFilterClient cursorFilterClient = this.filterClient;
        Cursor cursor = (Cursor) obj;
        return ((SearchCursorAdapter) cursorFilterClient).convertToString(cursor);
    }
}
