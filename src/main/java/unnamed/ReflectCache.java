/*
 * Static holder for a lock object, a checked flag and a cached reflective Method.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectCache {

    public static final Object LOCK = new Object();
    public static boolean checked;
    public static Method method;
}
