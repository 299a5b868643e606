/*
 * Implements Callback2 for Object values without declaring any members of its own.
 */
package unnamed;

public final class NullListener implements Callback2<Object> {
}
