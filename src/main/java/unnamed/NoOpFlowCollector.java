/*
 * Implements FlowCollector2 and declares no members; its type parameter T goes unused.
 */
package unnamed;

public final class NoOpFlowCollector<T> implements FlowCollector2 {
}
