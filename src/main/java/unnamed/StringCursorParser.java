/*
 * Maps a cursor row to the string in its first column, as KeyValueTable uses it.
 */
package unnamed;

import android.database.Cursor;

public final class StringCursorParser implements CursorMapper {
    @Override
    public final Object fromCursor(Cursor cursor) throws Exception {
        return cursor.getString(0);
    }
}
