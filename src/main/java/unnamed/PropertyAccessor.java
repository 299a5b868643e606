/*
 * A property whose value can be read and replaced. getSetter returns a function that takes the new
 * value and returns EmptyResult.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface PropertyAccessor<V> extends ValueProperty<V>, MutableValueProperty {
    @NotNull
    PropertyAccessor.PropertySetter<V> getSetter();

    public interface PropertySetter<V> extends AccessorFunction<V>, UnaryFunction<V, EmptyResult> {
    }
}
