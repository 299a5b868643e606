/*
 * Holds tagged objects for a lifecycle-scoped owner. setTagIfAbsent stores a value under one fixed
 * key and returns whichever value ends up stored.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public abstract class TaggedCloseables {
    public volatile boolean cleared = false;
    public final HashMap<String, Object> tags = new HashMap<>();

    public final Object setTagIfAbsent(Object obj) {
        Object existing;
        // The map is its own lock, which makes the check and the put atomic; the close step below
        // runs outside it.
        synchronized (this.tags) {
            existing = this.tags.get("androidx.lifecycle.savedstate.vm.tag");
            if (existing == null) {
                this.tags.put("androidx.lifecycle.savedstate.vm.tag", obj);
            }
        }
        // The first stored value wins: later calls get it back, and their own argument is dropped.
        if (existing != null) {
            obj = existing;
        }
        // Once cleared, a newly stored closeable is closed right away.
        if (this.cleared && obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return obj;
    }

    public void onCleared() {
    }
}
