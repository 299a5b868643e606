/*
 * Fixed-capacity last-in-first-out pool. release pushes an object into the array while there is
 * room, and acquire pops the most recently released one or returns null when empty. items[0..size)
 * holds the pooled objects; release writes at index size and acquire nulls the slot it empties, so
 * every slot from size upward is null.
 */
package unnamed;

public class ObjectPool2<T> implements Pool<T> {
    public final Object[] items;
    public int size;

    public ObjectPool2(final int size) {
        // Zero or negative capacity is rejected, so the array always has at least one slot.
        if (size <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        } else {
            this.items = new Object[size];
        }
    }

    @Override
    public boolean release(final T o) {
        int i = 0;
        boolean found = false;

        // Compares by reference (!=), not equals. An equal but distinct object counts as new, and
        // each release scans the whole pooled part.
        while(true) {
            if (i >= this.size) {
                break;
            } else if (this.items[i] != o) {
                ++i;
            } else {
                found = true;
                break;
            }
        }

        if (found) {
            // Releasing an instance that is already pooled throws, so two later acquires cannot
            // hand out the same object.
            throw new IllegalStateException("Already in the pool!");
        } else {
            final int size = this.size;
            final Object[] items = this.items;
            if (size < items.length) {
                items[size] = o;
                ++this.size;
                return true;
            } else {
                // When the pool is full, nothing is stored and false is returned. The caller keeps
                // the object.
                return false;
            }
        }
    }

    @Override
    public T acquire() {
        final int size;
        if ((size = this.size) > 0) {
            final int n = size - 1;
            final T t = (T) this.items[n];
            // Clearing the slot drops the pool's reference to an object it has handed out and
            // keeps slots above size null.
            this.items[n] = null;
            --this.size;
            return t;
        }
        return null;
    }
}
