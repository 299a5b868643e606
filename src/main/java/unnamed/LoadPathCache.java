/*
 * Holds a shared sentinel value built entirely over Object.class with an empty inner list, a map
 * keyed by n60 values, and an atomic reference to one n60 key.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {

    /**
     * The nested constructors are called raw because the wildcard type has no concrete parameters,
     * and the suppressions cover those raw, unchecked uses.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final com.bumptech.glide.load.engine.i<?, ?, ?> EMPTY_LOAD_PATH =
            new com.bumptech.glide.load.engine.i(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new com.bumptech.glide.load.engine.e(
                                    Object.class, Object.class, Object.class,
                                    Collections.emptyList(),
                                    new CommonUtils(),
                                    null
                            )
                    ),
                    null
            );

    public final m5<n60, com.bumptech.glide.load.engine.i<?, ?, ?>> loadPathMap =
            new m5<>();
    public final AtomicReference<n60> lastKey = new AtomicReference<>();
}
