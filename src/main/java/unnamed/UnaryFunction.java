/*
 * A one-argument function that also serves as a RequestCallback of R.
 */
package unnamed;

public interface UnaryFunction<P1, R> extends RequestCallback<R> {

  R invoke(P1 p);
}
