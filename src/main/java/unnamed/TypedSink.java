/*
 * Empty collector class that implements the raw FlowCollector2 type.
 */
package unnamed;

public final class TypedSink<T> implements FlowCollector2 {
}
