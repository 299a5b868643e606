/*
 * Task outcome: a success flag, a failure exception and a result value, all supplied by
 * subclasses.
 */
package unnamed;

public abstract class TaskResult2<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();
}
