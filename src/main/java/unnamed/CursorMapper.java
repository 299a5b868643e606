/*
 * Converts a Cursor into one value of type T; implementations may throw any Exception.
 */
package unnamed;

import android.database.Cursor;

public interface CursorMapper<T> {
  T fromCursor(Cursor cursor) throws Exception;
}
