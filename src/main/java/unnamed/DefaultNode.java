package unnamed;

/**
 * Adds no members, so it behaves exactly as DependencyHolder.
 */
public final class DefaultNode extends DependencyHolder {}
