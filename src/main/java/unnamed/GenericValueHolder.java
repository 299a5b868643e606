/*
 * Declares no members; all of its behaviour is inherited from AbstractValueHolder.
 */
package unnamed;

public final class GenericValueHolder<T> extends AbstractValueHolder<T> {
}
