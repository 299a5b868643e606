/*
 * Combines ValueProvider and ValueObserver and adds a setter for the value.
 */
package unnamed;

public interface MutableValue<T> extends ValueProvider<T>, ValueObserver<T> {
    void setValue(T value);
}
