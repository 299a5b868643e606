/*
 * Static logging helpers that write to Android's Log under tags made of "L(log)-" plus a name
 * taken from the passed object. It also holds small utilities for timeout detection, string
 * hashing, cache files and view alpha. Every error and exception overload funnels into logError or
 * logException, and every debug-level variant into log(what, msg), so changing those paths changes
 * all their aliases. Tag names come from getTagName: a String is used as given, a Class by its
 * simple name, and any other object by its runtime class's simple name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;

import com.vallenix.android.common.exception.NoNetworkException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Objects;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class LogUtils {

    public static void logError(Object what, String msg) {
        Log.e(buildTag(what), msg);
        // Throws NullPointerException when AppHolder has no delegate; the message has already been
        // written to the log by then.
        Objects.requireNonNull(AppHolder.getInstance().delegate);
    }

    public static void logException(Object what, String msg, Throwable throwable) {
        if (throwable == null) {
            logError(what, msg);
        } else {
            Objects.requireNonNull(AppHolder.getInstance().delegate);
            // 某些异常不需要打印堆栈
            if (throwable instanceof NoNetworkException
                    || throwable instanceof com.zensazo.android.common.network.exception.NoNetworkException) {
                // Network-absence exceptions are not written to the log; the tag is built and
                // discarded.
                buildTag(what);
            } else {
                Log.e(buildTag(what), msg, throwable);
                Objects.requireNonNull(AppHolder.getInstance().delegate);
            }
        }
    }

    public static void logException(Object what, Throwable throwable) {
        logException(what, "", throwable);
    }

    public static void logError(Object what, Throwable throwable) {
        logException(what, "", throwable);
    }

    public static void logError(Object what, String msg, Throwable throwable) {
        logException(what, msg, throwable);
    }

    public static void error(Object what, String msg) {
        logError(what, msg);
    }

    public static void error(Object what, String msg, Throwable throwable) {
        logException(what, msg, throwable);
    }

    public static void error(Object what, Throwable throwable) {
        logException(what, throwable);
    }

    public static void printExceptionStackTrace(Object what, Throwable throwable) {
        logException(what, throwable);
    }

    public static void info(Object what, String msg) {
        Log.i(buildTag(what), msg);
    }

    public static void log(Object what, String msg) {
        Log.d(buildTag(what), msg);
    }

    public static void logDebug(Object what, String msg) {
        log(what, msg);
    }

    // The one-argument forms log under the tag alone.

    public static void log(Object what) {
        log(what, "");
    }

    public static void logDebug(Object what) {
        log(what, "");
    }

    public static void debug(Object what) {
        log(what, "");
    }

    public static void d(Object what) {
        log(what, "");
    }

    public static void trace(Object what) {
        log(what, "");
    }

    public static String buildLogTag(Object what) {
        return buildTag(what);
    }

    /**
     * A key for one object: its tag name and identity hash, so two instances of one class differ.
     */
    public static String getTag(Object what) {
        // Example: for an instance of class Foo with identity hash 0x1b6d3586, this gives
        // "Foo@1b6d3586".
        return getTagName(what) + "@" + Integer.toHexString(System.identityHashCode(what));
    }

    public static boolean isTimeout(Throwable e) {
        if (e == null) {
            return false;
        }
        Throwable throwable = e;
        // Walks the cause chain, so a timeout wrapped in other exceptions still counts; for
        // example, an IOException caused by a SocketTimeoutException returns true.
        while (throwable != null) {
            if (throwable instanceof SocketTimeoutException) {
                return true;
            }

            if (throwable instanceof ConnectTimeoutException) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    public static boolean isOverThreshold(int count) {
        // The comparison is strict: 150 gives false and 151 gives true.
        return count > 150;
    }

    public static String buildTag(Object what) {
        // A null object yields "L(log)-null", whereas getTagName alone gives an empty name for
        // null.
        return StringUtils.newBuilder("L(log)-").append(what == null ? "null" : getTagName(what)).toString();
    }

    public static String getTagName(Object obj) {
        String tagName;
        if (obj == null) {
            tagName = "";
        } else if (obj instanceof String) {
            tagName = (String) obj;
        } else if (obj instanceof Class) {
            tagName = ((Class) obj).getSimpleName();
        } else {
            tagName = obj.getClass().getSimpleName();
        }
        return tagName;
    }

    public abstract View getView(int index);

    public abstract boolean isReady();

    /**
     * 对字符串求哈希，并将结果映射到long上，不能保证单射
     */
    public static long hashToLong(String str) {
        long value = 0;
        try {
            ThreadLocal digestLocal = HashUtils.digestLocal;
            byte[] bytes = str.getBytes("UTF-8");
            // Reuses a per-thread digest instance; digest() below resets it, so the next call on
            // the same thread starts fresh.
            MessageDigest md5 = (MessageDigest) HashUtils.digestLocal.get();
            md5.update(bytes, 0, bytes.length);
            byte[] md5Bytes = md5.digest();
            for (int i = 0; i < 8; i++) {
                // Packs the first eight digest bytes big-endian, with byte 0 in the top bits. The
                // 0xff mask stops a negative byte from sign-extending over the higher bytes; for
                // example, byte -1 contributes only 0xff at its own slot.
                value |= (((long) md5Bytes[i]) & 0xff) << (8 * (7 - i));
            }
        } catch (Exception e) {
            // Any failure, including a null str, yields 0, which a real hash can also produce.
            value = 0;
        }
        return value;
    }

    public static File createCacheFile(String type, String fileName) throws IOException {
        // Only the type directory is created here; the returned file itself is not created.
        File dir = new File(AppInfo.getCacheDir(), type);
        if (!CommonUtils4.ensureDirExists(dir)) {
            throw new IOException(StringUtils.newBuilder("create cache dir failed : ")
                    .append(dir.getAbsolutePath()).toString());
        }
        return new File(dir, fileName);
    }

    @SuppressLint("NewApi")
    public static void setAlphaCompat(View view, float alpha) {
        PackageInfo packageInfo = AppInfo.packageInfo;
        // Applies alpha directly on every API level.
        view.setAlpha(alpha);
    }

}
