package unnamed;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vallenix.android.t.UniApplication;

import java.io.File;

/**
 * The URI another app is given to read a local file being shared: from Android 7.0 on a content
 * URI of the app's own FileProvider (the "ape.teacher.provider" authority), before that the
 * file:// URI.
 */
public final class ShareFileUris {
    private ShareFileUris() {
    }

    public static Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(UniApplication.getInstance(),
                    UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", file);
        }
        return Uri.fromFile(file);
    }
}
