/*
 * Declares control and status calls for a task that can be paused, resumed and cleared.
 */
package unnamed;

public interface ResumableTask {
    void clear();

    boolean isComplete();

    boolean isPaused();

    boolean isRunning();

    void pause();

    void resume();
}
