package unnamed;

/**
 * A width-to-height ratio that the layouts and pagers take in setRatio.
 */
public final class AspectRatio {
}
