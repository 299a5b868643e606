/*
 * Gathers unrelated static helpers and a set of callback methods that do nothing. The helpers read
 * app meta-data, enable or disable a component, binary-search sorted primitive arrays, compare
 * nullable objects, size growable arrays and attach suppressed exceptions. Two singletons exist
 * side by side: the eager INSTANCE and the lazily built object returned by getInstance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.vallenix.android.common.exception.HttpStatusException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommonUtils2 {
    public static final int ZERO = 0;
    @NotNull
    public static final CommonUtils2 INSTANCE = new CommonUtils2();

    @Nullable
    public static final String getMetaDataString(@NotNull Context context, @NotNull String key) {
        ApplicationInfo applicationInfo;
        try {
            // The flag 128 is PackageManager.GET_META_DATA, without which metaData would not be
            // filled in. A missing package gives an empty string, while an absent meta-data bundle
            // gives null, so callers can see two different empty results.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        if (applicationInfo != null) {
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                return metaData.getString(key);
            }
        }
        return null;
    }

    public static final void setComponentEnabled(@NotNull Context context, @NotNull Class<?> clazz, boolean enabled) {
        // New state 1 means enabled and 2 means disabled; the last argument 1 is DONT_KILL_APP, so
        // the app keeps running after the change.
        context.getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), clazz.getName()), enabled ? 1 : 2, 1);
    }

    /**
     * Expects the first size entries to be sorted ascending. Returns the index of a match, or
     * ~insertion point when there is none. Example: {1,3,5}, size 3, value 4: mid 1 holds 3, so lo
     * becomes 2; mid 2 holds 5, so hi becomes 1; the loop ends and ~2 = -3 comes back. Size 0
     * returns ~0 = -1. With duplicates any matching index may be returned.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = lo + hi;
            // The unsigned shift still halves correctly if lo + hi overflows into a negative int.
            int midIndex = mid >>> 1;
            int midVal = array[midIndex];
            if (midVal < value) {
                lo = midIndex + 1;
            } else if (midVal <= value) {
                return midIndex;
            } else {
                hi = midIndex - 1;
            }
        }
        return ~lo;
    }

    /**
     * Same search and result encoding as binarySearchInts, for long values.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = lo + hi;
            int midIndex = mid >>> 1;
            long midVal = array[midIndex];
            if (midVal < value) {
                lo = midIndex + 1;
            } else if (midVal <= value) {
                return midIndex;
            } else {
                hi = midIndex - 1;
            }
        }
        return ~lo;
    }

    public static boolean equalsNullable(Object a, Object b) {
        // True when both are null or the same reference; a null a with a non-null b is false.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Rounds the byte size of need ints up to the next 2^i - 12, then converts it back to a count.
     * Example: need 10 gives 40 bytes; 4 and 20 are too small, 52 fits, so 52 / 4 = 13. If no i
     * fits, need is returned unchanged.
     */
    public static int idealIntArraySize(int need) {
        need *= 4;
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                need = (1 << i) - 12;
                break;
            }
        }
        return need / 4;
    }

    /**
     * Same rounding for 8-byte longs. Example: need 10 gives 80 bytes; the first fit is 128 - 12 =
     * 116, and 116 / 8 = 14 after integer division.
     */
    public static int idealLongArraySize(int need) {
        need *= 8;
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                need = (1 << i) - 12;
                break;
            }
        }
        return need / 8;
    }
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    public String getPlatformName() {
        return "android";
    }

    /**
     * The object is created on the first call under the class lock and is separate from INSTANCE;
     * later calls return the same object.
     */
    public static CommonUtils2 getInstance() {
        if (instance == null) {
            synchronized (CommonUtils2.class) {
                if (instance == null) {
                    instance = new CommonUtils2();
                }
            }
        }
        return instance;
    }
    public static CommonUtils2 instance;

    /**
     * These callbacks do nothing by default; those with results answer no retry, a null URL and a
     * null enabled flag.
     */
    public void onResponse(CancellableTask task, ResponseHeaders res) {
    }

    public boolean shouldRetry(String url, HttpStatusException e) {return false;}

    public void onRequestStart(CancellableTask task) {}

    public String resolveUrl(CancellableTask task, String url) {
        return null;
    }

    public void onReset() {}

    public void onHttpError(CancellableTask task, HttpStatusException ex) {}

    public void onReportEvent(int level, Throwable event, ResultCallback3 callback, long timestamp) {}

    public Boolean isEnabled() {
        return null;
    }

    public void onFinish() {}

    public static final void addSuppressedException(@NotNull Throwable exception, @NotNull Throwable suppressed) {
        // Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped.
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }
}
