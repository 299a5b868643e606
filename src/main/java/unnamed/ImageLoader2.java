/*
 * Loads bitmaps from app resources, the disk cache or the network through one lazily made shared
 * instance, keeping decoded bitmaps in a static memory cache shared with SvgBitmapLoader and files
 * in a DiskCache. Each load checks the caches, takes a per-key lock built on the loadingKeys set,
 * checks again, and only then decodes or downloads, so two threads asking for one key do not both
 * fetch it. Downloads run synchronously on the calling thread with a static OkHttp client;
 * getBitmapAsync moves this work to a thread pool and posts the result to the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader2 {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ImageLoader2 instance;
    /**
     * Static and set in the constructor, so it stays null until the first instance is made.
     */
    public static BitmapMemoryCache memoryCache;
    public static OkHttpClient httpClient;
    /**
     * Lets the current activity's request list cancel an in-flight download; cancel reports true
     * whether or not the call had finished.
     */
    public static final class CallCanceller implements Cancellable {
        public final Call call;
        public CallCanceller(Call call) {
            this.call = call;
        }

        @Override
        public final boolean cancel() {
            call.cancel();
            return true;
        }
    }

    static {
        httpClient = ApiClient.buildClient().build();
    }

    /**
     * Cached pool: threads are created on demand, and only getBitmapAsync submits work to it.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Keys being loaded or written right now; its own monitor guards it and is the object waiters
     * block on.
     */
    public final HashSet loadingKeys = new HashSet<String>();
    public DiskCache diskCache = new DiskCache();

    public ImageLoader2() {
        // One memory with the SVG loader, as one instance served both: the scratch panel reads
        // the photos loaded here.
        memoryCache = SvgBitmapLoader.getInstance();
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public final Bitmap loadDrawable(int resourceId) {
        final String key = "drawableId://" + resourceId;

        // 内存缓存中已存在
        Bitmap b1 = memoryCache.get(key);
        if (b1 != null && !b1.isRecycled()) {
            return b1;
        }

        acquireKey(key);
        try {
            // 再试一次
            b1 = memoryCache.get(key);
            if (b1 != null && !b1.isRecycled()) {
                return b1;
            }

            // 解析drawable
            Bitmap b2 = BitmapFactory.decodeResource(
                    MainThreadUtils.getAppResources(), resourceId);
            // A resource that cannot be decoded gives null, which is not cached, so a later call
            // tries again.
            if (b2 != null) {
                memoryCache.put(key, b2);
            }
            return b2;
        } finally {
            // Releasing in finally wakes waiting threads even when decoding throws.
            releaseKey(key);
        }
    }

    public final Bitmap loadBitmap(final String bitmapUrl) throws Throwable {
        // A null URL returns null without touching either cache or the lock.
        if (bitmapUrl == null) {
            return null;
        }

        // 缓存中已存在
        Bitmap bitmap = getCachedBitmap(bitmapUrl);
        if (bitmap != null) {
            return bitmap;
        }

        // 下载后写入本地硬盘及内存的临界区
        acquireKey(bitmapUrl);
        try {
            // 再试一次
            bitmap = getCachedBitmap(bitmapUrl);
            if (bitmap != null) {
                return bitmap;
            }

            // 下载
            Objects.requireNonNull(DebugConfig.getInstance());
            bitmap = downloadBitmap(bitmapUrl);

            // On success the bitmap goes to memory and then disk; a failed disk write is only
            // logged and the bitmap is still returned.
            if (bitmap != null) {
                // 缓存
                memoryCache.put(bitmapUrl, bitmap);
                try {
                    diskCache.putBitmap(bitmapUrl, bitmap);
                } catch (IOException e) {
                    LogUtils.logException(this, e);
                }
            } else {
                // A null download is logged and returned without caching, so the next call
                // downloads again.
                LogUtils.logError(this, "bitmap == null: " + bitmapUrl);
            }
            return bitmap;
        } finally {
            releaseKey(bitmapUrl);
        }
    }

    public final Bitmap downloadBitmap(String bitmapUrl) throws Throwable {
        Request request = new Request.Builder()
                .url(bitmapUrl)
                .build();
        Call call = httpClient.newCall(request);
        // With no current activity the call is not registered and cannot be cancelled from there.
        YtkActivity activity = Accounts.getInstance().currentActivity;
        if (activity != null) {
            activity.statisticsHolder.addRequest(new CallCanceller(call));
        }

        // execute blocks the calling thread, so this must not run on the main thread.
        Response response = call.execute();
        try {
            InputStream inputStream = response.body().byteStream();
            String contentEncoding = response.header("Content-Encoding");
            // The body is unzipped here only when the header names gzip, matched
            // case-insensitively.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                inputStream = new GZIPInputStream(inputStream);
            }
            // Above 4 * 1024 * 1024 = 4,194,304 bytes the memory cache is emptied before decoding;
            // an unknown length (-1) never triggers this.
            if (response.body().contentLength() > 1024 * 1024 * 4) {
                // 大图前清空内存缓存
                WeakValueCache<String, Bitmap> cache = memoryCache;
                // Locking the cache object keeps other cache users out while the lookup is
                // trimmed, the map cleared and the reference queue replaced.
                synchronized (cache) {
                    cache.lookup.trimToSize(-1);
                    cache.map.clear();
                    cache.queue = new ReferenceQueue<>();
                }
            }
            // decodeStream gives null for data it cannot decode, which loadBitmap logs as a failed
            // download.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            // The body is closed in finally, after decoding or after an exception.
            response.body().close();
        }
    }

    public final Bitmap getCachedBitmap(String bitmapUrl) {
        // Blank URLs return null, so they never reach the disk cache lookup.
        if (CommonUtils4.isBlank(bitmapUrl)) {
            return null;
        }
        Bitmap cached = memoryCache.get(bitmapUrl);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        Bitmap bitmap = null;
        BaseDiskCache cache = diskCache;
        File file = cache.getFile2(bitmapUrl);
        // A disk file that fails to decode is logged and treated as a miss, so loadBitmap goes on
        // to download.
        if (file.exists()) {
            try {
                bitmap = ImageUtils.loadBitmap(Uri.fromFile(file));
            } catch (Throwable e) {
                LogUtils.logException(cache, e);
            }
        }
        // A disk hit is copied into memory so the next lookup skips the file.
        if (bitmap != null) {
            memoryCache.put(bitmapUrl, bitmap);
        }
        return bitmap;
    }

    public final void acquireKey(String key) {
        synchronized (loadingKeys) {
            // The loop is needed because notifyAll wakes waiters for every key; an interrupt is
            // swallowed and the wait resumes.
            while (loadingKeys.contains(key)) {
                try {
                    loadingKeys.wait();
                } catch (InterruptedException ignored) {
                }
            }
            // Adding the key claims it; every acquireKey must be paired with releaseKey in a
            // finally block or other threads wait on this key forever.
            loadingKeys.add(key);
        }
    }

    public final void saveBitmap(String bitmapUrl, Bitmap bitmap) {
        // A null bitmap is ignored without taking the lock.
        if (bitmap == null) {
            return;
        }
        acquireKey(bitmapUrl);
        try {
            memoryCache.put(bitmapUrl, bitmap);
            try {
                diskCache.putBitmap(bitmapUrl, bitmap);
            } catch (IOException e) {
                LogUtils.logException(this, e);
            }
        } finally {
            releaseKey(bitmapUrl);
        }
    }

    /**
     * Writes only the disk copy, leaving the memory cache as it is.
     */
    public final void writeToDisk(String bitmapUrl, Bitmap bitmap) {
        acquireKey(bitmapUrl);
        try {
            diskCache.putBitmap(bitmapUrl, bitmap);
        } catch (IOException e) {
            LogUtils.logException(this, e);
        } finally {
            releaseKey(bitmapUrl);
        }
    }

    public final void releaseKey(String key) {
        synchronized (loadingKeys) {
            loadingKeys.remove(key);
            // Wakes all waiters; each one checks again whether its own key is now free.
            loadingKeys.notifyAll();
        }
    }

    /**
     * Generate indicator for local image.
     */
    public static String buildLocalKey(final Uri imageUri, final int width, final int height,
            final boolean cropX) {
        return String.format("local://%s_%d*_%d_%b", imageUri.toString(), width,
                height, cropX);
    }

    public final void getBitmapAsync(final String bitmapUrl, final boolean download,
            final AbstractStub callback) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Bitmap result = getCachedBitmap(bitmapUrl);
                    // A disk hit is delivered without downloading even when download is false.
                    if (result == null) {
                        // When the cache misses and download is false, no callback runs at all,
                        // not even onFinish. A thrown error is reported as a failure.
                        if (!download) {
                            return;
                        }
                        LogUtils.logDebug(ImageLoader2.this);
                        result = loadBitmap(bitmapUrl);
                    }
                    final Bitmap b = result;
                    // Results reach the callback on the main thread in the order onBegin,
                    // onSuccess or onFailure(null), then onFinish.
                    MainThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onBegin();
                            if (b != null) {
                                callback.onSuccess(b);
                            } else {
                                callback.onFailure(null);
                            }
                            callback.onFinish();
                        }
                    });
                } catch (final Throwable t) {
                    LogUtils.logException(ImageLoader2.this, "asyncGetBitmap failed: " + bitmapUrl, t);
                    MainThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onBegin();
                            callback.onFailure(t);
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    public final File getDiskFile(String bitmapUrl) {
        // Gives the path the disk cache uses for this URL whether or not the file exists.
        return diskCache.getFile2(bitmapUrl);
    }
}
