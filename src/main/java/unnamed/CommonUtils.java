/*
 * Collects static helpers used across the app: hex and byte conversion, quiet stream closing, AES
 * decoding of Base64 text, reading the channel value from an APK signing block, directory sizes,
 * list accumulation, range building and small argument checks. Most helpers are independent and
 * keep no state; the static appContext is held here for other code to read. Through the INSTANCE
 * singleton the class also acts as a PushRegistrar, which sends a registration request only for a
 * logged-in user. It is also a ResourceTranscoder that passes resources through unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import com.bumptech.glide.load.Options;
import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DisposableHandle;

import org.jetbrains.annotations.NotNull;

public class CommonUtils implements PushRegistrar, ResourceTranscoder {
    /**
     * The app's context, filled from attachBaseContext (BaseContextHelper) or Application.onCreate.
     */
    public static Context appContext;
    /**
     * Shared instance for the PushRegistrar and ResourceTranscoder roles; the static helpers need
     * no instance.
     */
    public static final CommonUtils INSTANCE = new CommonUtils();

    @NotNull
    public static final ContextProvider createScope(@NotNull CoroutineContext context) {
        // The served CoroutineScope adds a Job when the context has none.
        return new CoroutineScopeImpl(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    /**
     * Base64-decodes the input, then decrypts it with AES in ECB mode with PKCS5 padding under a
     * 16-character key cut from a hash of a fixed string, and reads the plain bytes as UTF-8. Any
     * failure, from bad Base64 to wrong padding, yields null instead of an exception.
     */
    public static String decryptAes(String str) {
        SecretKeySpec secretKeySpec = null;
        try {
            byte[] decode = Base642.decode(str.getBytes());
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            try {
                String key = HashUtils.hash("Stark").substring(2, 18);
                // The key is used only when the cut yields exactly 16 characters, the 128-bit AES
                // key size; otherwise the spec stays null, init fails and the outer catch returns
                // null.
                if (key != null && key.length() == 16) {
                    secretKeySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec);
            try {
                return new String(instance.doFinal(decode), "utf-8");
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Appends the short class name, '{' and the hex identity hash, such as "Foo{1b6d3586"; a null
     * object appends "null". No closing brace is written here.
     */
    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last '.'
        // (char 46): "com.app.Outer$1" becomes "Outer$1".
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * Bytes of all files under the unpacked formula renderer's directory (ApetexFiles.DIR), to
     * compare with the size stored as "apetex.dir.size" when it was unpacked; 0 when it is missing.
     */
    public static long calculateApetexDirSize(Context context) {
        return sizeOfTree(ApetexFiles.DIR);
    }

    /**
     * listFiles returns null for a plain file and for a missing or unreadable path: a file counts
     * its length, anything else counts 0, and a directory sums its children recursively.
     */
    private static long sizeOfTree(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long size = 0L;
        for (File child : children) {
            size += sizeOfTree(child);
        }
        return size;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 255 drops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff"; one-digit values get a leading zero, so 5 gives "05".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        }
        // Null and empty input both give an empty string.
        return "";
    }

    /**
     * Checks the fixed radix 10 against the range 2 to 36 and throws IllegalArgumentException
     * naming both if it falls outside.
     */
    public static final void requireValidRadix() {
        if (!new IntRange(2, 36).contains(10)) {
            throw new IllegalArgumentException(StringUtils.concatToBuilder("radix ", 10, " was not in valid range ").append(new IntRange(2, 36)).toString());
        }
    }

    /**
     * Null streams are ignored and a failing close is only logged, so the call can sit in a
     * finally block without further handling.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Same rules as closeInputStream, for output streams.
     */
    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Equal chars match at once; with ignoreCase they also match when their upper-case forms agree
     * or the lower-case forms of those agree, which covers letters whose upper cases differ but
     * whose lower cases coincide.
     */
    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        boolean result = true;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)) {
            return true;
        }
        result = false;
        return result;
    }

    /**
     * Reads the APK signing block of the file and returns the value stored under the channel id,
     * decoded as UTF-8. It returns null if the file can't be read, has no signing block or lacks
     * the entry.
     */
    public static String readChannelInfo(File file) {
        Map map = null;
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            fileChannel = randomAccessFile.getChannel();
            map = CommonHelper.readIdValues((ByteBuffer) CommonHelper.findApkSigningBlock(fileChannel).first);
        } catch (IOException | SignatureNotFoundException e) {
            map = null;
        } finally {
            // Channel and file are closed on every path, and failures to close are ignored.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        byte[] copyOfRange;
        ByteBuffer byteBuffer;
        // id of the channel entry in the APK signing block
        if (map != null && (byteBuffer = (ByteBuffer) map.get(1903654775)) != null) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            // Copies only the buffer's remaining bytes, position to limit, shifted by arrayOffset
            // because the buffer may be a view into a larger backing array.
            copyOfRange = Arrays.copyOfRange(array, byteBuffer.position() + arrayOffset, arrayOffset + byteBuffer.limit());
        } else {
            copyOfRange = null;
        }
        String channel = null;
        if (copyOfRange != null) {
            try {
                channel = new String(copyOfRange, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * Each pair of hex digits becomes one byte, upper-cased first: "1f" gives high 0x10 XOR low
     * 0x0F = 0x1F. Null or empty input gives an empty array. An odd trailing digit is dropped, and
     * a non-hex digit ends the loop with a log line, leaving the later bytes 0.
     */
    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String upperCase = str.toUpperCase(Locale.ENGLISH);
        int length = upperCase.length() / 2;
        byte[] result = new byte[length];
        try {
            byte[] bytes = upperCase.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                // Byte.decode("0xF") yields 15; shifting left by 4 and casting back to byte turns
                // 0xF0 into -16, which the XOR then combines with the low digit.
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{bytes[i * 2]}, "UTF-8")).byteValue() << 4);
                result[i] = (byte) (high ^ Byte.decode("0x" + new String(new byte[]{bytes[(i * 2) + 1]}, "UTF-8")).byteValue());
            }
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            LogUtils.log("HexUtil", StringUtils.newBuilder("hex string 2 byte array exception : ").append(e.getMessage()).toString());
        }
        return result;
    }

    @NotNull
    public static final Object appendToList(Object obj, Object item) {
        if (obj == null) {
            return item;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(item);
            return obj;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(item);
        return arrayList;
    }

    @NotNull
    public static final IntRange createRange(int start, int endExclusive) {
        return endExclusive <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, endExclusive - 1);
    }

    /**
     * Returns false with no request when no user is logged in (id 0). Otherwise it executes a
     * PushRegisterRequest for the given string and int, wraps the result in ApiResult and returns
     * true; any Throwable is logged and gives false.
     */
    public boolean sendUniRuntimeRequest(@NotNull String str, int i) {
        if (UserSession.getInstance().getUserIdOrZero() == 0) {
            return false;
        }
        Objects.requireNonNull(InstanceProvider.getInstance());
        try {
            if ("request result:" + String.valueOf(new ApiResult(new PushRegisterRequest(str, i).execute(null, true))) != null) {
                String.valueOf(true);
            }
            LogUtils.trace("UniRuntime");
            LogUtils.trace("UniRuntime");
            return true;
        } catch (Throwable th) {
            LogUtils.logError("UniRuntime", th);
            return false;
        }
    }

    public static void checkArgument(boolean condition, String str) {
        if (!condition) {
            throw new IllegalArgumentException(str);
        }
    }

    public static Object requireNonNullArg(Object obj) {
        return Objects.requireNonNull(obj, "Argument must not be null");
    }

    /**
     * Disposes the resource once the continuation is cancelled.
     */
    public static final void subscribeWith(@NotNull CancellableContinuation<?> handle, @NotNull DisposableHandle resource) {
        CancellableContinuationKt.disposeOnCancellation(handle, resource);
    }

    /**
     * isWhitespace misses no-break spaces such as U+00A0, and isSpaceChar misses tabs and line
     * breaks, so the union accepts both kinds.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        ViewTreeViewModelStoreOwner.set(view, owner);
    }

    /**
     * Identity transcoding: the resource is returned as given and the options are ignored.
     */
    @Override
    public SizedResource transcode(SizedResource sizedResource, Options options) {
        return sizedResource;
    }
}
