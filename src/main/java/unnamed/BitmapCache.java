package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bitmaps drawn for UBB labels, keyed by what they were drawn from. A key can be locked while its
 * bitmap is made and stored, so that two threads do not store two bitmaps for one key.
 */
public final class BitmapCache {
    public static final LruCache<String, Bitmap> storage = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final HashMap<String, ReentrantLock> locks = new HashMap<>();

    public Bitmap get(String key) {
        Bitmap bitmap = storage.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void lock(String key) {
        while (true) {
            ReentrantLock lock;
            synchronized (locks) {
                lock = locks.get(key);
                if (lock == null) {
                    lock = new ReentrantLock();
                    locks.put(key, lock);
                }
            }
            lock.lock();
            synchronized (locks) {
                if (locks.get(key) == lock) {
                    return;
                }
            }
            lock.unlock();
        }
    }

    public void unlock(String key) {
        ReentrantLock lock;
        synchronized (locks) {
            lock = locks.get(key);
            if (lock != null && !lock.hasQueuedThreads()) {
                locks.remove(key);
            }
        }
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
