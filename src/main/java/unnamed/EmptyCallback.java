/*
 * Callback2 implementation over Object that declares no members of its own.
 */
package unnamed;

public final class EmptyCallback implements Callback2<Object> {
}
