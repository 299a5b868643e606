/*
 * Callback2 implementation for Object that declares no members of its own.
 */
package unnamed;

public final class EmptyObjectHandler implements Callback2<Object> {
}
