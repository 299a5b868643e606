/*
 * Callback that takes two arguments and returns a result of the request's result type.
 */
package unnamed;

public interface BiFunctionCallback<P1, P2, R> extends RequestCallback<R> {
   R invoke(P1 p1, P2 p2);
}
