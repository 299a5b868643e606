/*
 * Immutable holder for one value that may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/*
    optional value
*/
public final class OptionalValue {

    @Nullable
    public final Object value;

    public OptionalValue(@Nullable Object value) {
        this.value = value;
    }

}
