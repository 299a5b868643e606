/*
 * Attaches suppressed exceptions through a Throwable.addSuppressed method found by reflection, and
 * creates Random instances from RandomProvider. The nested finder looks the method up once, when
 * its class initializes. When the method is absent, the attach call does nothing.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SuppressedExceptionHelper {
    @NotNull
    public Random createRandom() {
        return new RandomProvider();
    }

    public void addSuppressedSafely(@NotNull Throwable cause, @NotNull Throwable exception) {
        try {
            intrinsics.checkNotNullParameter(cause, "cause");
            intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressed = SuppressedMethodFinder.addSuppressedMethod;
            if (addSuppressed != null) {
                // Reflection failures are not wrapped: the catch below rethrows whatever was
                // thrown as is, including the InvocationTargetException that invoke raises.
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Throwing the helper's result only satisfies the compiler. sneakyThrow throws itself,
            // so this statement never completes.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the throwable keeps its own
        // type.
        throw (T) thrown;
    }

    public static final class SuppressedMethodFinder {
        @Nullable
        public static final Method addSuppressedMethod;

        static {
            // getMethods lists public methods, inherited ones included. On Throwable,
            // addSuppressed is public from Java 7 onward.
            Method[] throwableMethods = Throwable.class.getMethods();
            Method found;
            intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int index = 0;
            int length = throwableMethods.length;

            Method method;
            while (true) {
                if (index < length) {
                    method = throwableMethods[index];
                    boolean nameMatches = intrinsics.areEqual(method.getName(), "addSuppressed");
                    boolean matches = nameMatches;
                    if (nameMatches) {
                        Class[] parameterTypes = method.getParameterTypes();
                        intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                        // A match needs the name addSuppressed and exactly one parameter of type
                        // Throwable. Any other parameter list sets matches to false.
                        Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                        matches = false;
                        if (intrinsics.areEqual(singleType, Throwable.class)) {
                            matches = true;
                        }
                    }

                    if (!matches) {
                        ++index;
                        continue;
                    }

                    found = method;
                    break;
                }

                // Reached only when the scan ends without a match, which leaves the field null.
                found = null;
                break;
            }

            addSuppressedMethod = found;
            length = throwableMethods.length;

            for (index = 0; index < length; ++index) {
                method = throwableMethods[index];
                if (intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    break;
                }
            }

        }
    }
}
