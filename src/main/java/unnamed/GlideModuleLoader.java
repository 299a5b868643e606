/*
 * Creates an instance of a class named at run time through its no-argument constructor and returns
 * it as a gt. Every failure becomes an unchecked exception: IllegalArgumentException when the
 * class is missing, RuntimeException from throwModuleError when construction fails, and
 * RuntimeException when the object is not a gt.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static gt loadModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (InstantiationException e) {
            throwModuleError(clazz, e);
            // Never reached, since throwModuleError always throws; the return only satisfies
            // Java's definite-assignment rule for module.
            return null;
        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
            return null;
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
            return null;
        } catch (InvocationTargetException e) {
            throwModuleError(clazz, e);
            return null;
        }

        if (!(module instanceof gt)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (gt) module;
    }

    public static void throwModuleError(Class<?> clazz, Exception reason) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz,
                reason);
    }
}
