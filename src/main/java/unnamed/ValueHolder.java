/*
 * Single-method interface that exposes a value of type T.
 */
package unnamed;

public interface ValueHolder<T> {

    T getValue();
}
