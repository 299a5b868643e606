/*
 * Declares ten parameter types and a result type but adds nothing to RequestCallback<R>.
 */
package unnamed;

public interface Invoke10Function<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends RequestCallback<R> {
}
