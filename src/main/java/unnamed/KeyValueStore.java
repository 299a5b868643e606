/*
 * Maps string keys to CacheKey2 entries that are filled through the nested Builder; getValue
 * returns an entry's writer field.
 */
package unnamed;

import java.util.HashMap;

public final class KeyValueStore {
    public HashMap<String, CacheKey2> values = new HashMap<String, CacheKey2>();
    public String settings;

    /**
     * An unknown key makes values.get return null, so reading writer throws NullPointerException.
     */
    public final String getValue(String key) {
        CacheKey2 neekKey2 = values.get(key);
        return neekKey2.writer;
    }

    public static final class Builder {

        public KeyValueStore target = new KeyValueStore();

        /**
         * Stores the entry with isDefault true and enable false; a repeated key replaces the
         * earlier entry.
         */
        public final Builder putDefault(String key, String value) {
            put(key, value, true, false);
            return this;
        }

        public final Builder put(String key, String value, boolean isDefault, boolean enable) {
            target.values.put(key, new CacheKey2(value, isDefault, enable));
            return this;
        }
    }
}
