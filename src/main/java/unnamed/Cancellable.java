/*
 * Declares a single cancel method that returns a boolean result.
 */
package unnamed;

public interface Cancellable {
    boolean cancel();
}
