/*
 * Base for runnables that carry a byte state, starting at zero, and a wrapped task.
 */
package unnamed;

public abstract class ScheduledTask implements Runnable {
    public byte state = 0;
    public Runnable task;
}
