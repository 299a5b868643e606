/*
 * Holds the default channel buffer size in a nested singleton, computed once by
 * AppHelper2.getSystemPropertyInt from the defaultBuffer property name, 64, and the bounds 1 and
 * 2147483646.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Channel<E> extends UnaryFunction<E>, kotlinx.coroutines.channels.b<E> {

    @NotNull
    public static final Defaults DEFAULT = Defaults.INSTANCE;

    public static final class Defaults {

        public static final Defaults INSTANCE = new Defaults();

        public static final int DEFAULT_BUFFER_SIZE = AppHelper2.getSystemPropertyInt(
                "kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);

    }

}
