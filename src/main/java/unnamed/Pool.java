/*
 * Contract for objects that hand out instances and take them back.
 */
package unnamed;

public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}
