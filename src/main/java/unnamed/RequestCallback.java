/*
 * Generic callback type parameterized by the result type R, declaring no methods.
 */
package unnamed;

public interface RequestCallback<R> {
}
