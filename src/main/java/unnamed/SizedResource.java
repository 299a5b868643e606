/*
 * Wraps a Z value together with its class, its size and a recycle step.
 */
package unnamed;

public interface SizedResource<Z> {
    Z get();
    Class<Z> getResourceClass();
    int getSize();
    void recycle();
}
