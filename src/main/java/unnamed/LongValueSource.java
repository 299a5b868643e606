/*
 * Final implementation of Callback2 typed to Long that declares no members.
 */
package unnamed;

public final class LongValueSource implements Callback2<Long> {
}
