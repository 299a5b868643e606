/*
 * A request callback that also reports an integer arity through getArity.
 */
package unnamed;

public abstract interface ArityCallback<R>
extends RequestCallback<R> {
    public int getArity();
}
