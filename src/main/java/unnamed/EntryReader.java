/*
 * Maps a cursor row to a CodedException, reading column 0 as the int code and columns 1 and 2 as
 * key and value.
 */
package unnamed;

import android.database.Cursor;

public final class EntryReader implements CursorMapper {

    @Override
    public final Object fromCursor(Cursor cursor) throws Exception {
        return new CodedException(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
    }
}
