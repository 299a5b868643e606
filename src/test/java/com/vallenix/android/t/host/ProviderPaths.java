package com.vallenix.android.t.host;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a fresh app with its own data directories, but in one JVM; androidx's
 * FileProvider keeps the roots it read first (the first test's directories) in a static cache by
 * authority, so a later test's files are "not under any configured root". A fresh install forgets
 * them, as a new process on a phone would.
 */
final class ProviderPaths {
    private ProviderPaths() {
    }

    static void forget() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            Map<?, ?> roots = (Map<?, ?>) cache.get(null);
            synchronized (roots) {
                roots.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider's path cache has moved", e);
        }
    }
}
