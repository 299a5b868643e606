/*
 * Groups unrelated static helpers. They cover marker symbols, debug strings, a permission check
 * that combines the runtime grant with app ops, and logging gated by two static flags. A two-way
 * table maps bracket-tag names to integer codes; parseTagType reads a name into a code, and
 * tagName, openTag and closeTag turn a code back into text. Smaller helpers copy a parent's hint
 * into an editor, store a lifecycle owner on a view, read preferences and check arguments.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.upgrade.NewAppVersionVO;

import androidx.appcompat.widget.WithHint;
import androidx.core.app.AppOpsManagerCompat;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.internal.Symbol;

import org.jetbrains.annotations.NotNull;

public final class McsUtils {

    /**
     * logMessage and logDebug write only while both flags are true; being static and mutable, a
     * change applies to the whole process.
     */
    public static boolean logEnabled = true;
    public static boolean debugEnabled = true;
    /**
     * Each symbol is its own instance, so two symbols with equal text still differ by reference;
     * the text is only a label.
     */
    public static final Symbol EMPTY = new Symbol("EMPTY");
    public static final Symbol OFFER_SUCCESS = new Symbol("OFFER_SUCCESS");
    public static final Symbol OFFER_FAILED = new Symbol("OFFER_FAILED");
    public static final Symbol POLL_FAILED = new Symbol("POLL_FAILED");
    public static final Symbol ENQUEUE_FAILED = new Symbol("ENQUEUE_FAILED");
    public static final Symbol ON_CLOSE_HANDLER_INVOKED = new Symbol("ON_CLOSE_HANDLER_INVOKED");
    public static final Symbol CLOSED = new Symbol("CLOSED");
    public static final Symbol CONDITION_FALSE = new Symbol("CONDITION_FALSE");
    public static final Symbol LIST_EMPTY = new Symbol("LIST_EMPTY");
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");

    // Falls back to the class name when the object's own toString() throws (the served kotlinx
    // debug string of a continuation).
    @NotNull
    public static final String toSafeString(@NotNull Continuation<?> obj) {
        return DebugStringsKt.toDebugString(obj);
    }

    @NotNull
    public static final String simpleClassName(@NotNull Object obj) {
        return obj.getClass().getSimpleName();
    }

    @NotNull
    public static final String identityHex(@NotNull Object obj) {
        // Uses the identity hash, which ignores any overridden hashCode; a hash of 0x1a2b3c prints
        // as 1a2b3c.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static String tag(String tag) {
        // Every tag passed to logError gets this same fixed prefix.
        return StringUtils.concat("SecurityComp10105306: ", tag);
    }

    /**
     * Returns PERMISSION_DENIED, PERMISSION_GRANTED or -2. It first checks the permission for the
     * current process's pid and uid, then checks the app op linked to that permission.
     */
    public static int checkAppPermission(Context context, String str) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        int permission = context.checkPermission(str, myPid, myUid);
        if (permission == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // A permission with no matching app op counts as granted on the runtime check alone.
        String permToOp = AppOpsManagerCompat.permissionToOp(str);
        if (permToOp == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // With no package name, the first package that shares this uid is used; if the uid has no
        // packages, the result is denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packagesForUid[0];
        }

        // -2: granted by the manifest but denied through app ops
        if (AppOpsManagerCompat.noteProxyOp(context, permToOp, packageName) != AppOpsManager.MODE_ALLOWED) {
            return -2;
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Reads the window [start, end) of the buffer and branches on its length, returning -1 for any
     * unknown name. One-character names are matched case-sensitively, so "B" gives -1, while
     * longer names ignore case. For example, a window over "Color" has length 5 and returns 7.
     */
    public static int parseTagType(CharWindow charWindow) {
        char[] charArray = charWindow.buf;
        int start = charWindow.start;
        int length = charWindow.end - start;
        if (length == 1) {
            if (charArray[start] == 'b') {
                return 0;
            }
            if (charArray[start] == 'i') {
                return 1;
            }
            if (charArray[start] == 'u') {
                return 2;
            }
            if (charArray[start] == 'p') {
                return 11;
            }
        } else if (length == 2) {
            if (charWindow.matchesIgnoreCase("ul")) {
                return 8;
            }
            if (charWindow.matchesIgnoreCase("ol")) {
                return 9;
            }
            if (charWindow.matchesIgnoreCase("li")) {
                return 10;
            }
            if (charWindow.matchesIgnoreCase("em")) {
                return 15;
            }
            if (charWindow.matchesIgnoreCase("ud")) {
                return 16;
            }
            if (charWindow.matchesIgnoreCase("us")) {
                return 19;
            }
            if (charWindow.matchesIgnoreCase("br")) {
                return 12;
            }
        } else if (length == 3) {
            if (charWindow.matchesIgnoreCase("url")) {
                return 3;
            }
            if (charWindow.matchesIgnoreCase("img")) {
                return 4;
            }
            if (charWindow.matchesIgnoreCase("tex")) {
                return 5;
            }
            if (charWindow.matchesIgnoreCase("tab")) {
                return 18;
            }
        } else if (length == 4) {
            if (charWindow.matchesIgnoreCase("size")) {
                return 6;
            }
            if (charWindow.matchesIgnoreCase("icon")) {
                return 13;
            }
            if (charWindow.matchesIgnoreCase("link")) {
                return 20;
            }
        } else if (length == 5) {
            if (charWindow.matchesIgnoreCase("color")) {
                return 7;
            }
            if (charWindow.matchesIgnoreCase("label")) {
                return 14;
            }
            if (charWindow.matchesIgnoreCase("input")) {
                return 17;
            }
        }
        return -1;
    }

    /**
     * The reverse of parseTagType: each code it returns maps back to its lower-case name, so 7
     * gives "color", and -1 or any other unknown code gives "".
     */
    public static String tagName(int type) {
        switch (type) {
            case  0:
                return "b";
            case  1:
                return "i";
            case  2:
                return "u";
            case  3:
                return "url";
            case  4:
                return "img";
            case  5:
                return "tex";
            case  6:
                return "size";
            case  7:
                return "color";
            case  8:
                return "ul";
            case  9:
                return "ol";
            case 10:
                return "li";
            case 11:
                return "p";
            case 12:
                return "br";
            case 13:
                return "icon";
            case 14:
                return "label";
            case 15:
                return "em";
            case 16:
                return "ud";
            case 17:
                return "input";
            case 18:
                return "tab";
            case 19:
                return "us";
            case 20:
                return "link";
            default:
                return "";
        }
    }

    /**
     * Accepts 17 of the 21 codes: ul, ol, li and p (8 to 11) and -1 return false.
     */
    public static boolean isKnownTag(int type) {
        return type == 0 || type == 1 || type == 2 || type == 15 || type == 16 || type == 19 || type == 12 || type == 3 || type == 4 || type == 5 || type == 18 || type == 6 || type == 13 || type == 20 || type == 7 || type == 14 || type == 17;
    }

    public static void setLifecycleOwner(View view, LifecycleProvider viewTreeLifecycleOwner) {
        // The owner is stored under a fixed view-tree id, so a lookup with the same key on this
        // view finds it.
        view.setTag(ViewTreeIds.view_tree_lifecycle_owner, viewTreeLifecycleOwner);
    }

    /**
     * openTag(7) gives "[color]" and closeTag(7) gives "[/color]"; an unknown code gives "[]" or
     * "[/]".
     */
    public static String openTag(int type) {
        return "[" + tagName(type) + "]";
    }

    public static String closeTag(int type) {
        return "[/" + tagName(type) + "]";
    }

    /**
     * Returns the same connection in every case and, at most, fills in editorInfo.hintText.
     * Nothing changes when the connection is null or a hint is already set. Otherwise it climbs
     * ancestors while they are Views, takes the hint from the first WithHint ancestor, and stops
     * at the first parent that is not a View.
     */
    public static InputConnection setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return inputConnection;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            ViewParent next = parent.getParent();
            if (!(parent instanceof WithHint)) {
                parent = next;
            } else {
                editorInfo.hintText = ((WithHint) parent).getHint();
                return inputConnection;
            }
        }
        return inputConnection;
    }

    public static void logError(String str, String str2) {
        // Unlike the two methods below, this logs whatever the flags are set to.
        Log.e(tag(str), str2);
    }

    /**
     * Writes at error level under a fixed tag, with "MCS-->" before the message; logDebug below
     * does exactly the same.
     */
    public static void logMessage(String str) {
        if (!logEnabled || !debugEnabled) {
            return;
        }

        Log.e("mcssdk---", "MCS-->" + str);
    }

    public static void logDebug(String str) {
        if (!logEnabled || !debugEnabled) {
            return;
        }
        Log.e("mcssdk---", "MCS-->" + str);
    }

    public static PrefTable getPushConfig() {
        return UniPrefStore.getInstance().getCommonPrefs();
    }

    /**
     * Zero passes; only negative values throw, and without a message.
     */
    public static int requireNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        return i;
    }

    /**
     * The second argument becomes the exception message through String.valueOf, so a null message
     * prints "null".
     */
    public static Object requireNonNull(Object objectA, Object objB) {
        if (objectA == null) {
            throw new NullPointerException(String.valueOf(objB));
        }
        return objectA;
    }

    /**
     * Returns false when no version info is stored, or when the stored info reports no new
     * version.
     */
    public static boolean hasNewVersion() {
        NewAppVersionVO vo = UniPrefStore.getInstance().getNewAppVersionInfo();
        if (vo != null && vo.hasNewVersion()) {
            return true;
        }
        return false;
    }
}
