/*
 * FlowCollector2 of Object with no members of its own.
 */
package unnamed;

public final class ObjectSink implements FlowCollector2<Object> {
}
