/*
 * Implements Callback2<Object> with no members, so it relies entirely on the interface's defaults.
 */
package unnamed;

public final class NoOpListener implements Callback2<Object>{
}
