/*
 * Static helpers for arrays, streams, query strings, URLs, popup handler state and root
 * indicators, plus getUserId and empty onError, onComplete and onResult hooks that subclasses of
 * this abstract class may override. Several helpers turn failure into a fallback: close errors are
 * logged, parse errors give a default, encoding errors give an empty string, and a missing login
 * gives user id 0.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Build;

import com.vallenix.android.t.data.preview.Accessory;
import com.vallenix.android.t.data.preview.OptionAccessory;
import com.vallenix.android.t.exception.NotLoginException;
import com.zensazo.android.common.ubb.popup.UbbPopupHandlerPool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class CommonUtils5 {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    public static boolean isEmptyArray(Object[] array) {
        if (array != null && array.length != 0) {
            return false;
        }
        return true;
    }

    public static void closeInputStream(InputStream is) {
        // A null stream is ignored, and an IOException on close is logged and swallowed, never
        // rethrown.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                McsUtils.logError(
                        "IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                McsUtils.logError(
                        "IOUtil", "closeSecure IOException");
            }
        }
    }

    public static boolean containsInt(int[] array, int value) {
        // A null or empty array skips the scan and leaves index at -1, so the result is false.
        boolean z = array == null || array.length == 0;
        int index = -1;
        if (!z) {
            int i = 0;
            // The linear scan stops at the first match; for [3, 7, 7] and value 7, index becomes
            // 1.
            while (true) {
                if (i >= array.length) {
                    break;
                } else if (array[i] == value) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (index < 0) {
            return false;
        }
        return true;
    }

    public static Accessory[] fillOptionAccessoryIfNeeded(int type, Accessory[] accessories) {
        // For a judgment type the given accessories are dropped and replaced by one
        // OptionAccessory of type 101 with two empty options; any other type returns the input
        // unchanged, even null.
        if (CommonUtils4.isJudgment(type)) {
            OptionAccessory acc = new OptionAccessory();
            acc.setType(101);
            acc.setOptions(new String[]{"", ""});
            return new Accessory[]{acc};
        }
        return accessories;
    }

    public int getUserId() {
        try {
            // A NotLoginException from the session maps to user id 0.
            return UserSession.getInstance().getUserIdOrThrow();
        } catch (NotLoginException e) {
            return 0;
        }
    }

    public void onError(Throwable e) {
    }

    public void onComplete() {
    }

    public void onResult(Object result) {
    }

    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = AppInfo.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }

    public static void resetPopupHandlers() {
        // Clears the pool's handlers, then drops both the main and the secondary view held by
        // UbbViewManager.
        UbbPopupHandlerPool.resetHandlers();
        UbbViewManager.getInstance().setView(null);
        UbbViewManager.getInstance().secondary = null;
    }

    public static void resetPopupShownFlags() {
        // A null cache is skipped; every cached handler must be a FloatingPopup, or the cast
        // throws ClassCastException.
        if (UbbPopupHandlerPool.handlerCache != null) {
            for (Object popup : UbbPopupHandlerPool.handlerCache.values()) {
                ((FloatingPopup) popup).isOutsideTouchable = false;
            }
        }
    }

    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> result = new HashMap<>();
        if (CommonUtils4.isNotBlank(queryString)) {
            // Example: "a=1& b = 2 &c&d=" gives {a=1, b=2}; "c" has no '=' and "d=" splits to one
            // element, so both are skipped, and a repeated key keeps its last value.
            for (String param : queryString.split("&")) {
                String[] pair = param.split("=");
                if (pair.length >= 2) {
                    result.put(pair[0].trim(), pair[1].trim());
                }
            }
        }
        return result;
    }

    // Returns a summary of the root indicators found, or null if there are none.
    public static String detectRootAccess() {
        boolean privilege = false;
        try {
            // Checks each PATH directory for su; "/sbin:/system/bin" tests "/sbin/su" then
            // "/system/bin/su". A missing PATH throws inside the try and leaves privilege false.
            for (String pathDir : System.getenv("PATH").split(":")) {
                if (!pathDir.endsWith("/")) {
                    pathDir = pathDir + "/";
                }
                LogUtils.trace(CommonUtils5.class);
                if (new File(pathDir + "su").exists()) {
                    privilege = true;
                    break;
                }
            }
        } catch (Throwable th) {
        }
        boolean apk = false;
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                apk = true;
            }
        } catch (Throwable th2) {
        }
        boolean testKeys = false;
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            testKeys = true;
        }
        if (!privilege && !apk && !testKeys) {
            return null;
        }
        // With only su found, the result is "su:true|apk:false|test-keys:false".
        return String.format("su:%b|apk:%b|test-keys:%b", new Object[]{
                Boolean.valueOf(privilege), Boolean.valueOf(apk), Boolean.valueOf(testKeys)});
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        // Blank input, non-numeric text, surrounding spaces or values outside int range such as
        // "3000000000" all return defaultValue.
        if (CommonUtils4.isBlank(s)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int[] toIntArray(Integer[] array) {
        // Unboxes element by element; a null array or a null element throws NullPointerException.
        int[] res = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i].intValue();
        }
        return res;
    }

    public static String urlEncode(String str) {
        try {
            // Form encoding with UTF-8, so a space becomes "+" and "a&b" becomes "a%26b"; any
            // exception yields an empty string.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
