package unnamed;

import java.util.HashMap;

/**
 * Values keyed by class, as UbbViewManager's mode-2 instances hold them.
 */
public final class ClassKeyMap<V> extends HashMap<Class<?>, V> {
}
