package unnamed;

/**
 * Implements the raw FlowCollector2 type, so emit takes Object.
 */
public final class EmptyFlowCollector2<T> implements FlowCollector2 {
}
