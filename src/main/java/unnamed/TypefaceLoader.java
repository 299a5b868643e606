/*
 * Creates a Typeface through Typeface's non-public static createFromFamiliesWithDefault via
 * reflection. getCreateMethod finds that method for an array of the given element class and makes
 * it accessible. createTypeface wraps one family object in a one-element array of componentType
 * and invokes the inherited createMethod with it, so both must refer to the same element class.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceLoader extends BaseTypefaceLoader {
    @Override
    public final Typeface createTypeface(Object paramObject) {
        Typeface typeface = null;
        try {
            Object objects = Array.newInstance(this.componentType, 1);
            Array.set(objects, 0, paramObject);
            typeface = (Typeface) this.createMethod.invoke(null, new Object[] { objects, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1) });
            return typeface;
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown unchecked, so callers get a RuntimeException
            // wrapping the cause rather than a null typeface.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getCreateMethod(Class<?> paramClass) throws NoSuchMethodException {
        // The array is built only to obtain the array Class of paramClass that the method
        // signature needs.
        Object objects = Array.newInstance(paramClass, 1);
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[] { objects.getClass(), String.class, int.class, int.class });
        method.setAccessible(true);
        return method;
    }
}
