/*
 * Three-argument function returning R that can be passed wherever a RequestCallback of R is
 * expected.
 */
package unnamed;

public interface TriFunction<P1, P2, P3, R> extends RequestCallback<R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
