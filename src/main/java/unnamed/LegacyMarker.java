/*
 * Deprecated generic marker interface with no methods.
 */
package unnamed;

@Deprecated
public interface LegacyMarker<T> {
}
