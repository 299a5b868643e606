/*
 * Generic class implementing FlowCollector2 with no members; T is used nowhere in its body.
 */
package unnamed;

public final class GenericPlaceholder<T> implements FlowCollector2 {
}
