/*
 * Keeps a raw, mutable list of bindings, each pairing a Class with a FileEncoder of that type.
 */
package unnamed;

import java.util.ArrayList;

public final class TypeRegistry {

    public final ArrayList bindings = new ArrayList();

    public static final class Binding<T> {
        public final Class<T> type;
        public final FileEncoder<T> factory;

        public Binding(Class<T> type, FileEncoder<T> factory) {
            this.type = type;
            this.factory = factory;
        }
    }
}
