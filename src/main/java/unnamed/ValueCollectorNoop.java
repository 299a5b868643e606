/*
 * Like ValueCollectorEmpty, this implements raw FlowCollector2 and adds no members of its own.
 */
package unnamed;

public final class ValueCollectorNoop<T> implements FlowCollector2 {
}
