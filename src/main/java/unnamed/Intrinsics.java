/*
 * Static pass-throughs with no state: checks on values, parameters and expressions, one failure
 * for an unset property, and two comparisons.
 */
package unnamed;

/**
 * The null and equality checks that compiled Kotlin code calls. Each one hands over to Kotlin's
 * own kotlin.jvm.internal.Intrinsics, so failures throw the same exceptions with the same
 * messages.
 */
public final class Intrinsics {

    /**
     * Private so the class is never instantiated; only its static methods are used.
     */
    private Intrinsics() {
    }

    public static void checkNotNull(Object object) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(object);
    }

    public static void checkNotNull(Object object, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(object, message);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /**
     * Always throws; used when a lateinit property is read before it has been assigned.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value; otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Negative, zero or positive as thisVal is below, equal to or above anotherVal; for example,
     * compare(3, 7) is negative.
     */
    public static int compare(int thisVal, int anotherVal) {
        return kotlin.jvm.internal.Intrinsics.compare(thisVal, anotherVal);
    }
}
