/*
 * Turns the json column of the current cursor row into a FavoriteSet, returning null when that
 * column is blank instead of parsing it.
 */
package unnamed;

import android.database.Cursor;

import com.vallenix.android.t.favorate.data.FavoriteSet;

public final class FavoriteSetRowMapper implements CursorMapper<FavoriteSet> {
    @Override
    public final FavoriteSet fromCursor(Cursor cursor) throws Exception {
        String string = cursor.getString(cursor.getColumnIndex("json"));
        return CommonUtils4.isBlank(string) ? null : (FavoriteSet) JsonUtils.fromJsonString(string, FavoriteSet.class);
    }
}
