/*
 * Stand-in for the Matisse picker's album (com.zhihu.matisse.internal.entity), because Matisse is
 * not served by Maven Central. One album row of an album cursor (media-store columns bucket_id,
 * bucket_display_name, _data of the cover, and count): b is the cover's file path, c the name, d
 * the number of items; a() tells the album of all media (id ALBUM_ID_ALL) from the others.
 */
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;

public class Album {
    public static final String ALBUM_ID_ALL = "-1";

    public final String id;
    public final String b;
    public final String c;
    public final long d;

    public Album(String id, String coverPath, String name, long count) {
        this.id = id;
        this.b = coverPath;
        this.c = name;
        this.d = count;
    }

    /** The album at the cursor's current row. */
    public static Album b(Cursor cursor) {
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("_data")),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow("count")));
    }

    /** This is the album of all media. */
    public boolean a() {
        return ALBUM_ID_ALL.equals(id);
    }
}
