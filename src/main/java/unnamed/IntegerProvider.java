package unnamed;

/**
 * A ValueProvider of Integer that declares no members of its own.
 */
public final class IntegerProvider implements ValueProvider<Integer> {
}
