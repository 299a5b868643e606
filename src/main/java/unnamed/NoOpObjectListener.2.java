package unnamed;

/**
 * Declares no members of its own beyond implementing Callback2<Object>.
 */
public final class NoOpObjectListener implements Callback2<Object> {
}
