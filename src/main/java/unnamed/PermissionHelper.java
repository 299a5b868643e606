/*
 * A set of separate helpers gathered in one class. They check and request runtime permissions and
 * keep a saved record of requested permissions. They also open a response body that may be
 * gzip-encoded, store a session token, and write a GIF's bytes to a file under the SOURCE encode
 * strategy. The rest check coroutine job state in a context. The static helpers share no state;
 * setAuthToken writes SessionManager's static fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.util.permission.PermissionRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class PermissionHelper implements TokenCallback, FileEncoder, EncodeStrategySource, ControlCallback {

    /**
     * Returns true below API 23, where permissions are granted at install time. Otherwise it
     * returns true only when every permission checks as granted (0 is PERMISSION_GRANTED). An
     * empty list returns true.
     */
    public static final boolean hasPermissions(@NotNull Context context, @NotNull String... perms) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(perms, "perms");
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at once if every permission is already held. Otherwise, if any permission
     * should show a rationale, it asks PermissionRequest to request them all with request code i.
     * If none needs a rationale, it returns handleDenied's result.
     */
    public static final boolean requestPermissions(@NotNull Activity activity, int i, @NotNull String... perms) {
        Intrinsics.checkNotNullParameter(activity, "host");
        PermissionRequest targetHelper = new PermissionRequest(activity);
        // Each call receives a fresh copy of the same permissions; the contents never change.
        String[] array = Arrays.copyOf(perms, perms.length);
        boolean hasPermissions = hasPermissions(targetHelper.host, Arrays.copyOf(array, array.length));
        if (hasPermissions) {
            return true;
        }
        String[] array2 = Arrays.copyOf(array, array.length);
        boolean showRationale = false;
        for (String perm : array2) {
            if (targetHelper.shouldShowRationale(perm)) {
                showRationale = true;
                break;
            }
        }
        return showRationale
                ? targetHelper.requestPermissions(i, Arrays.copyOf(array, array.length))
                : targetHelper.handleDenied(Arrays.copyOf(array, array.length));
    }

    /**
     * Wraps the response body in a buffered stream, and additionally in a GZIPInputStream when
     * Content-Encoding is gzip in any letter case. The GZIPInputStream constructor reads the gzip
     * header, so a bad header shows up here as IOException. That closes the buffered stream and is
     * rethrown as ApiException. The caller owns and must close the returned stream.
     */
    public static InputStream openResponseStream(ResponseHeaders response) throws ApiException {
        InputStream in = null;
        try {
            in = new BufferedInputStream(response.response.body().byteStream());
            String contentEncoding = response.getHeader("Content-Encoding");
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                return new GZIPInputStream(in);
            }
            return in;
        } catch (IllegalStateException e2) {
            throw new ApiException(e2);
        } catch (IOException e3) {
            IoUtils.closeQuietly(in);
            throw new ApiException(e3);
        }
    }

    /**
     * Adds each permission not already recorded to the saved list and stores it. Because contains
     * is checked after every add, a permission given twice, such as CAMERA, CAMERA, is stored
     * once.
     */
    public static final void recordPermissions(@NotNull String... strArr) {
        Intrinsics.checkNotNullParameter(strArr, "perms");
        UniPrefStore store = UniPrefStore.getInstance();
        List<String> recordPerms = store.getRequestPermissionList();
        for (String str : strArr) {
            if (!recordPerms.contains(str)) {
                recordPerms.add(str);
            }
        }
        UniPrefStore.getInstance().saveRequestPermissionList(recordPerms);
    }

    /**
     * Overwrites the session id and code held in SessionManager's static fields; later readers see
     * only the latest pair.
     */
    @Override
    public void setAuthToken(@NotNull String token, int auth) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        SessionManager sessionManager = SessionManager.INSTANCE;
        SessionManager.sessionId = token;
        SessionManager.sessionCode = auth;
    }

    /**
     * Writes the GIF's raw bytes to file through a read-only view, which has its own position, so
     * the drawable's buffer position is not moved. Returns false on IOException.
     */
    @Override
    public boolean encode(Object body, File file, Options options) {
        GifDrawable drawable = (GifDrawable) ((SizedResource) body).get();
        boolean success;
        try {
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            success = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
            success = false;
        }
        return success;
    }

    /**
     * Throws the job's cancellation exception once the job is no longer active.
     */
    public static final void checkActive(@NotNull CoroutineJob job) {
        if (!job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * A context without a job passes silently, unlike requireJob, which throws.
     */
    public static final void ensureActive(@NotNull CoroutineContext context) {
        CoroutineJob coroutineJob = (CoroutineJob) context.get(CoroutineJob.Key.instance);
        if (coroutineJob != null) {
            checkActive(coroutineJob);
        }
    }

    /**
     * Returns the context's job, or throws IllegalStateException naming the context when it has
     * none.
     */
    @NotNull
    public static final CoroutineJob requireJob(@NotNull CoroutineContext context) {
        CoroutineJob coroutineJob = (CoroutineJob) context.get(CoroutineJob.Key.instance);
        if (coroutineJob == null) {
            throw new IllegalStateException(("Current context doesn't contain Job in it: " + context).toString());
        }
        return coroutineJob;
    }

    /**
     * SOURCE means the cache keeps the original encoded data rather than transformed output.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    public void pause() {
        throw null;
    }

    public void resume() {
        throw null;
    }

    public void release() {
        throw null;
    }
}
