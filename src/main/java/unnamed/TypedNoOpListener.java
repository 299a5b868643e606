/*
 * Implements FlowCollector2 without declaring any members and relies entirely on what the
 * interface supplies.
 */
package unnamed;

public final class TypedNoOpListener<T> implements FlowCollector2{
}
