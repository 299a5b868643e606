/*
 * SuspendableProducer subtype for the same type, adding no members.
 */
package unnamed;

public interface ValueProvider<T> extends SuspendableProducer<T> {
}
