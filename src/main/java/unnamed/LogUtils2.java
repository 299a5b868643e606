package unnamed;

import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.io.TextStreamsKt;

/**
 * Logging under a plain string tag (the push and share modules use it), plus the small list and
 * stream helpers that the same compiled Kotlin code calls.
 */
public class LogUtils2 {

    // ---- logging; a null message is logged as ""

    public static void debug(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg == null ? "" : msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg == null ? "" : msg, throwable);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        error(tag, msg, throwable);
    }

    // ---- lists

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    public static <T> List<T> toList(T[] elements) {
        return kotlin.collections.ArraysKt.toList(elements);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> toUnmodifiableList(List<T> list) {
        return Collections.unmodifiableList(list);
    }

    /**
     * size - 1, so -1 for an empty list.
     */
    public static int getLastIndex(List<?> list) {
        return list.size() - 1;
    }

    // ---- streams and uris

    /**
     * Reads the whole stream as UTF-8 text. The stream is left open.
     */
    public static String readText(InputStream inputStream) throws IOException {
        return TextStreamsKt.readText(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    /**
     * True for content://media/... uris, the ones the media store serves.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }
}
