/*
 * Request callback that can also produce its result value on demand through a no-argument invoke.
 */
package unnamed;

public interface ResultSupplier<R> extends RequestCallback<R> {
    R invoke();
}
