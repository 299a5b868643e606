/*
 * Another um implementation over Object that declares no members of its own.
 */
package unnamed;

public final class NullObjectSerializer implements um<Object> {
}
