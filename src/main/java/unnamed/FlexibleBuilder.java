package unnamed;

/**
 * Passes itself as BaseBuilder's type argument and adds no members.
 */
public final class FlexibleBuilder extends BaseBuilder<FlexibleBuilder> {
}
