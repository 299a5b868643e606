/*
 * Empty implementation of Callback2 over Object that adds no members.
 */
package unnamed;

public final class ObjectSink2 implements Callback2<Object> {
}
