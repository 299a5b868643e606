/*
 * Holds one shared Object that serves as a monitor for code synchronizing on LOCK.
 */
package unnamed;

public final class LockHolder {
    public static final Object LOCK = new Object();
}
