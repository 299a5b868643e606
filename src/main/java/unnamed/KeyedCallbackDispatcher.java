/*
 * Delivers a font-load result to the callbacks FontLoader queued under one key, touching the
 * shared pending map only while holding FontLoader.LOCK.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedCallbackDispatcher implements ResultCallback<FontLoader.FontResult> {
    public final String key;

    public KeyedCallbackDispatcher(String str) {
        this.key = str;
    }

    // Hands the result to every callback waiting on this key and drops them from the pending map.
    @Override
    public final void onResult(FontLoader.FontResult fontResult) {
        ArrayList orDefault;
        synchronized (FontLoader.LOCK) {
            KeyValueMap<String, ArrayList<ResultCallback<FontLoader.FontResult>>> pendingCallbacks = FontLoader.PENDING_CALLBACKS;
            orDefault = pendingCallbacks.getOrDefault(this.key, null);
            // No list under the key, whether already taken or never added, ends the call without
            // invoking anything.
            if (orDefault == null) {
                return;
            }
            pendingCallbacks.remove(this.key);
        }
        // The loop runs after the lock is released, so callback code never runs while
        // FontLoader.LOCK is held.
        for (int i = 0; i < orDefault.size(); i++) {
            ((ResultCallback) orDefault.get(i)).onResult(fontResult);
        }
    }
}
