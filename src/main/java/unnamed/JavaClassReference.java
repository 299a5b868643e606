/*
 * Wraps a Java Class as a ClassHolder. Two wrappers are equal when their classes are equal, and
 * the hash matches the class's hash.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaClassReference implements ClassHolder {

    @NotNull
    public final Class<?> jClass;

    @Override
    public final boolean equals(@Nullable Object other) {
        // Equality uses only the wrapped class, so wrappers built with different simple names
        // still compare equal.
        return other instanceof JavaClassReference && RuntimeChecks.areEqual(jClass, ((JavaClassReference) other).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @NotNull
    @Override
    public final String toString() {
        // The text is the class's own toString plus a fixed suffix.
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

    @NotNull
    @Override
    public final Class<?> getTargetClass() {
        return jClass;
    }

    public JavaClassReference(@NotNull Class<?> jClass, @NotNull String simpleName) {
        RuntimeChecks.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

}
