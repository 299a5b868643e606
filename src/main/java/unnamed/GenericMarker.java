/*
 * FlowCollector2 implementation with a type parameter and no members of its own.
 */
package unnamed;

public final class GenericMarker<T> implements FlowCollector2 {
}
