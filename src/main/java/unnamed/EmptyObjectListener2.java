/*
 * Declares a Callback2 of Object that adds no members.
 */
package unnamed;

public final class EmptyObjectListener2 implements Callback2<Object> {
}
