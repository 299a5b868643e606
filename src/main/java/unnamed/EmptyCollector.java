/*
 * Implements Callback2 for any Object and declares no members of its own.
 */
package unnamed;

public final class EmptyCollector implements Callback2<Object> {
}
