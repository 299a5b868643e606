/*
 * Copies an InputStream into a file through a 64 KB buffer borrowed from a Glide ArrayPool. In its
 * other role it collects Cancellable requests so they can all be cancelled together.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Plays two roles by constructor: file encoder (ArrayPool) and request canceller (no-arg). Each
 * method casts value, so calling one that doesn't match the constructor throws
 * ClassCastException.
 */
public final class StreamEncoder implements FileEncoder {

    // Holds an ArrayPool or a set of requests, depending on the constructor used
    public Object value;

    public StreamEncoder(ArrayPool arrayPool) {
        value = arrayPool;
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.value;
        // The buffer goes back to the pool in the finally block, whether the copy succeeds or
        // fails.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 at the end of the stream, and each write uses only the bytes read,
            // so a short final chunk is not padded.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // Because the close is inside the try, a failed close counts as failure; success is
            // true only once every byte is written and the stream is closed.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            ((ArrayPool) this.value).put(buffer);
        }
        return success;
    }

    /**
     * cancelAll and addRequest both lock this object, so no request can be added while the set is
     * being walked. The set is cleared after cancelling, so each request is cancelled once; if a
     * cancel throws, the error is logged and the set is left as it was.
     */
    public final synchronized void cancelAll() {
        LogUtils.buildLogTag(this);
        try {
            Set<Cancellable> requests = (Set<Cancellable>) this.value;
            for (Cancellable request : requests) {
                request.cancel();
            }
            requests.clear();
        } catch (Throwable tr) {
            LogUtils.logException(this, tr);
        }
    }

    public final synchronized void addRequest(Cancellable request) {
        ((Set<Cancellable>) this.value).add(request);
    }

    public StreamEncoder() {
        value = new HashSet<>();
    }
}
