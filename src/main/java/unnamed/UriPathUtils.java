/*
 * Resolves a content, file or document Uri to a filesystem path string, and returns null whenever
 * it cannot. getPath chooses a strategy from the Uri scheme and document authority. For
 * database-backed cases it delegates to getDataColumn, which reads the _data column of the first
 * matching row.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriPathUtils {
    /**
     * Returns null when the query gives no cursor or no rows. The cursor is closed on both the
     * normal path and the exception path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        String string;
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                string = null;
            } else {
                string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return string;
    }

    @TargetApi(19)
    public static String getPath(Context context, Uri uri) {
        // For Uris that are not documents, content Uris are queried directly, file Uris return
        // their path, and any other scheme returns null.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A document id such as "primary:Download/a.pdf" has its part after the colon appended
            // to the external storage directory. Volumes other than primary return null.
            String[] storageIdParts = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(storageIdParts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + storageIdParts[1];
            }
            return null;
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // The download document id is read as a number and appended as a row id to the public
            // downloads content Uri.
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
        } else {
            if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
                return null;
            }
            // A media id such as "image:42" chooses the MediaStore table from its prefix and
            // queries by _id 42. Types other than image, video and audio return null.
            String[] mediaIdParts = DocumentsContract.getDocumentId(uri).split(":");
            String type = mediaIdParts[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            return getDataColumn(context, contentUri, "_id=?", new String[]{mediaIdParts[1]});
        }
    }
}
