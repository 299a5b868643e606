/*
 * Implements Callback2<Object> without members of its own, so it uses only what the interface
 * supplies.
 */
package unnamed;

public final class NoOpTaskListener implements Callback2<Object>{
}
