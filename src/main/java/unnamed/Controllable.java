/*
 * Deprecated interface for objects that can be started and stopped.
 */
package unnamed;

@Deprecated
public interface Controllable {
    void start();

    void stop();
}
