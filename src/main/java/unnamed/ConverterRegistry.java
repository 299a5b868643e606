/*
 * Keeps lists of converter entries grouped under string keys and answers which target types can be
 * reached from a source type. getConverterList registers a key on first request and returns the
 * stored list itself, so entries callers add to it show up in later searches. findConverters walks
 * the keys in registration order and collects matching target types. Both methods lock on the
 * registry instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConverterRegistry {
    /**
     * Keys in first-request order, each held once by the contains check; findConverters visits
     * keys in this order.
     */
    public final ArrayList keys = new ArrayList<>();
    public final HashMap converters = new HashMap<>();

    public final synchronized List<ConverterEntry<?, ?>> getConverterList(String key) {
        List converterList;
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        // Looked up even for a key seen before, because the list is created only when none is
        // stored yet.
        converterList = (List) this.converters.get(key);
        if (converterList == null) {
            converterList = new ArrayList<>();
            this.converters.put(key, converterList);
        }
        return converterList;
    }

    public final synchronized <T, R> List<Class<R>> findConverters(Class<T> cls, Class<R> cls2) {
        ArrayList<Class<R>> arrayList;
        arrayList = new ArrayList<>();
        for (String key : (ArrayList<String>) this.keys) {
            List converterList = (List) this.converters.get(key);
            if (converterList != null) {
                for (ConverterEntry converterEntry : (List<ConverterEntry>) converterList) {
                    // A match needs fromType to accept cls and toType to fit cls2; e.g. an
                    // Object-to-String entry matches cls Integer with cls2 CharSequence. A toType
                    // found under several keys is added once, at its first match.
                    if (converterEntry.fromType.isAssignableFrom(cls) && cls2.isAssignableFrom(converterEntry.toType) && !arrayList.contains(converterEntry.toType)) {
                        arrayList.add(converterEntry.toType);
                    }
                }
            }
        }
        return arrayList;
    }

    public static final class ConverterEntry<T, R> {
        public final Converter converter;
        public final Class<T> fromType;
        public final Class<R> toType;

        public ConverterEntry(Class<T> cls, Class<R> cls2, Converter converter2) {
            this.fromType = cls;
            this.toType = cls2;
            this.converter = converter2;
        }
    }
}
