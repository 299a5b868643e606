/*
 * Pairs an optional variance with an optional type and renders them as text. A null variance
 * prints as a star, and otherwise the type is prefixed by in, by out, or by nothing. Equality
 * compares variance by reference and type through m11.c.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.KVariance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypeProjection {

    @Nullable
    public final KVariance variance = null;

    @Nullable
    public final MarkerInterface type = null;

    @Override
    @NotNull
    public final String toString() {
        // A null variance prints as the star alone, whatever the type is.
        if (this.variance == null) {
            return "*";
        } else {
            String varianceStr;
            switch (variance) {
                case INVARIANT:
                    // INVARIANT prints the type alone, and String.valueOf turns a null type into
                    // "null". For example, IN with a type that prints as T gives "in T".
                    varianceStr = String.valueOf(type);
                    break;
                case IN:
                    varianceStr = StringUtils.newBuilder("in ").append(type).toString();
                    break;
                case OUT:
                    varianceStr = StringUtils.newBuilder("out ").append(type).toString();
                    break;
                default:
                    // Reached only if KVariance has a constant that is not listed above.
                    throw new NoWhenBranchMatchedException();
            }

            return varianceStr;
        }
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof TypeProjection)) return false;

        TypeProjection other = (TypeProjection) o;

        // Variance constants are compared by reference, which for enum values gives the same
        // result as equals.
        if (this.variance != other.variance) return false;
        if (!m11.c(this.type, other.type))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // A null variance contributes 0 before the multiplier of 31.
        int result = this.variance == null ? 0 : this.variance.hashCode();
        result = result * 31;
        if (this.type != null) {
            throw null;
        }
        return result;
    }

}
