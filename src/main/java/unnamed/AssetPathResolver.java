/*
 * Maps request paths to values through a lookup that is built once, on first use. The lookup comes
 * from a stream handed in by setStream when one is waiting, and otherwise from the context's asset
 * directory. Each path is normalized to one leading slash, and entries in overrides win over the
 * lookup.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

public final class AssetPathResolver extends PathResolverBase {
    public final Context context;
    public final String assetDir;
    /**
     * Volatile so the double-checked creation in resolve publishes a fully built lookup to threads
     * that skip the lock.
     */
    public volatile AssetLookup resolver;
    public final Object lock = new Object();
    /**
     * Set by setStream, then read, closed and cleared by resolve. A stream set after the lookup
     * exists is never read.
     */
    public StreamDataSource pendingStream;
    public HashMap<String, String> overrides = new HashMap<>();
    
    @Override
    public final String resolve(String url) {
        Objects.requireNonNull(url, "path must not be null.");
        AssetLookup resolver = this.resolver;
        if (resolver == null) {
            synchronized (lock) {
                resolver = this.resolver;
                // Rechecked under the lock so that two threads racing past the first check build
                // only one lookup.
                if (resolver == null) {
                    StreamDataSource pendingStream = this.pendingStream;
                    if (pendingStream != null) {
                        // Take the stream from the source on first use
                        if (pendingStream.inputStream == null) {
                            pendingStream.inputStream = ((ContextStreamSource) pendingStream).stream;
                        }
                        InputStream input = pendingStream.inputStream;
                        this.resolver = new ConfigStore(input);
                        // The stream is closed right after ConfigStore is built from it. A close
                        // failure is only logged, and the new lookup is kept.
                        Closeable closeable = this.pendingStream.inputStream;
                        if (closeable != null) {
                            try {
                                closeable.close();
                            } catch (IOException e) {
                                Log.e("Utils", "Exception when closing the 'Closeable'.");
                            }
                        }
                        this.pendingStream = null;
                    } else {
                        this.resolver = new AssetDirectoryLookup(context, assetDir);
                    }
                }
            }
        }

        String path = url;
        int length = path.length();
        int i = 0;
        if (length > 0) {
            // Skip leading slashes
            while (i < length && path.charAt(i) == '/')
                i++;
        }
        
        // Any run of leading slashes collapses to one: "//a/b" and "a/b" both become "/a/b", and
        // an empty path becomes "/".
        path = path.substring(i);
        url = '/' + path;
        if (overrides.containsKey(url)) {
            // A key that is present with a null value returns null without consulting the lookup.
            return overrides.get(url) != null ? overrides.get(url) : null;
        } else {
            return this.resolver.lookup(url);
        }
    }

    @Override
    public final void setStream(InputStream s) {
        this.pendingStream = new ContextStreamSource(this.context, s);
    }
    
    public AssetPathResolver(Context context, String dir) {
        this.context = context;
        this.assetDir = dir;
    }
}
