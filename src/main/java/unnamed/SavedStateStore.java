/*
 * A key-value store that saves its contents through SavedStateRegistry. It keeps initial values,
 * per-key providers and per-key observer holders. When saving, it asks each provider for a Bundle
 * and rejects types outside ALLOWED_TYPES. Each Bundle goes to that key's holder if one exists,
 * otherwise into values. Every entry in values is then written out as two parallel lists.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.savedstate.SavedStateRegistry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SavedStateStore {
    /**
     * Key to SavedStateRegistry.SavedStateProvider, queried on every save.
     */
    public final HashMap providers;
    /**
     * Key to StateValueHolder; a key with a holder gets its saved value delivered there instead of
     * into values.
     */
    public final HashMap observers;
    /**
     * Key to last stored value; this map alone is written into the saved Bundle.
     */
    public final HashMap values;

    public static final Class[] ALLOWED_TYPES = new Class[] {
            Boolean.TYPE,
            boolean[].class,
            Double.TYPE,
            double[].class,
            Integer.TYPE,
            int[].class,
            Long.TYPE,
            long[].class,
            String.class,
            String[].class,
            Binder.class,
            Bundle.class,
            Byte.TYPE,
            byte[].class,
            Character.TYPE,
            char[].class,
            CharSequence.class,
            CharSequence[].class,
            ArrayList.class,
            Float.TYPE,
            float[].class,
            Parcelable.class,
            Parcelable[].class,
            Serializable.class,
            Short.TYPE,
            short[].class,
            SparseArray.class,
            Size.class,
            SizeF.class
    };

    public final SavedStateRegistry.SavedStateProvider provider = new SavedStateRegistry.SavedStateProvider() {
        @Override
        public final Bundle saveState() {
            // Iterates over a copy of providers, so a provider that changes the map during
            // saveState does not disturb this loop.
            Iterator iterator = (new HashMap(providers)).entrySet().iterator();

            Map.Entry entry;
            Bundle bundle;
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                bundle = ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState();
                String key = (String) entry.getKey();

                // Only values of the accepted types can be put into the saved state
                if (bundle != null) {
                    int i = 0;
                    while (true) {
                        // 29 is the length of ALLOWED_TYPES; if no entry matches, saving stops
                        // with IllegalArgumentException naming the class. A null Bundle skips the
                        // check.
                        if (i >= 29) {
                            throw new IllegalArgumentException(StringUtils.newBuilder("Can't put value with type ")
                                    .append(bundle.getClass()).append(" into saved state").toString());
                        }
                        // isInstance accepts subclasses and implementations of a listed type; the
                        // primitive TYPE entries match no object.
                        if (ALLOWED_TYPES[i].isInstance(bundle)) {
                            break;
                        }
                        i++;
                    }
                }

                // A holder receives the value and the values map is left as it was, so that key is
                // saved only if values already contained it.
                StateValueHolder holder = (StateValueHolder) observers.get(key);
                if (holder != null) {
                    holder.setValue(bundle);
                    continue;
                }
                values.put(key, bundle);
            }

            // Keys and values are added in the same iteration, so entry i of each list pairs up;
            // values {a: b1} gives keys [a] and values [b1].
            Set keySet = values.keySet();
            ArrayList keys = new ArrayList(keySet.size());
            ArrayList values = new ArrayList(keys.size());
            iterator = keySet.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                keys.add(key);
                values.add(SavedStateStore.this.values.get(key));
            }

            bundle = new Bundle();
            // A restore must read both lists and match them by position.
            bundle.putParcelableArrayList("keys", keys);
            bundle.putParcelableArrayList("values", values);
            return bundle;
        }
    };


    /**
     * Copies the given map, so later changes to the caller's map do not reach this store.
     */
    public SavedStateStore(Map<String, Object> map) {
        values = new HashMap(map);
        providers = new HashMap();
        observers = new HashMap();
    }

    public SavedStateStore() {
        values = new HashMap();
        providers = new HashMap();
        observers = new HashMap();
    }
}
