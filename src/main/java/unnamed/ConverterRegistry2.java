/*
 * Registry of transcoder entries that is queried by data class and resource class. findConverters
 * returns a list that is non-empty only when the data class already is the wanted resource type or
 * some registered entry accepts it. The method locks on the registry instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConverterRegistry2 {

    public final ArrayList<ConverterEntry> converters = new ArrayList<>();

    public static final class ConverterEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public ConverterEntry(Class<Z> dataClass, Class<R> resourceClass,
                              ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
    }

    public final synchronized <Z, R> List<Class<R>> findConverters(Class<Z> dataClass,
                                                                   Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        // Direct assignability short-circuits the search: no registered entry is consulted, and
        // the list holds just resourceClass.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }
        // An empty result means that neither case matched.
        for (ConverterEntry entry : converters) {
            if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)) {
                result.add(resourceClass);
            }
        }
        return result;
    }
}
