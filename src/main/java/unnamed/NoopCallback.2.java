package unnamed;

/**
 * Implements Callback2<Object> with no members, so only the interface's default behaviour applies.
 */
public final class NoopCallback implements Callback2<Object> {
}
