/*
 * Maps a cursor row to the string in column 0; PrefTable2 uses it to read a single value column.
 */
package unnamed;

import android.database.Cursor;

public final class KeyReader implements CursorMapper {

    @Override
    public final Object fromCursor(Cursor cursor) throws Exception {
        return cursor.getString(0);
    }
}
