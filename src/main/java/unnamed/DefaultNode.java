package unnamed;

/**
 * Adds no members, so it behaves exactly as RenderContext.
 */
public final class DefaultNode extends RenderContext {}
