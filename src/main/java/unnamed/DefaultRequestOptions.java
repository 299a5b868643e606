/*
 * Subclass of DetachedResources that adds no members, fields or overrides.
 */
package unnamed;

public final class DefaultRequestOptions extends DetachedResources {
}
