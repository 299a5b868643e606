/*
 * Declares a generic FlowCollector2 implementation that adds no members.
 */
package unnamed;

public final class EmptyListener<T> implements FlowCollector2 {
}
