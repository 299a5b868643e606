/*
 * Empty subclass that passes null, 0 and null to its flow superclass constructor.
 */
package unnamed;

public final class SlotHolder<T> extends kotlinx.coroutines.flow.internal.a<Object> {
    protected SlotHolder() {
        super(null, 0, null);
    }
}
