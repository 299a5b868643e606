/*
 * Marker interface that adds nothing to RequestCallback except nine extra type parameters.
 */
package unnamed;

public interface NineArgCallable<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends RequestCallback<R> {

}
