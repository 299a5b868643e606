/*
 * Helpers that turn a Uri into a file path and a byte count into megabytes.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class FileUtils {

    public static final int NONE = 0;

    public static String getPathFromUri(ContentResolver cr, Uri uri) {
        // A null uri gives null; content uris are resolved through the MediaStore DATA column, and
        // any other scheme returns the uri's own path.
        if (uri == null) {
            return null;
        }

        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // A null cursor or an empty result gives null; the finally block closes the cursor
                // on every exit path.
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return uri.getPath();
        }
    }

    public static  float getSizeInMB(long filePoint) {
        // US locale with pattern 0.0 gives one decimal with a dot separator; for example,
        // 1,572,864 bytes becomes 1.5.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern("0.0");    // 保留1位小数
        String s = df.format(filePoint / 1024F / 1024F);
        Log.e("sa0",
                "getSizeInMB: "+s
        );
        s = s.replaceAll(",", ".");
        return Float.valueOf(s);
    }
}
