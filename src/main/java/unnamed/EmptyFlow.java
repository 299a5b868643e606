/*
 * Generic FlowCollector2 implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyFlow<T> implements FlowCollector2 {
}
