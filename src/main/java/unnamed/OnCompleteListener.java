/*
 * Single-method listener that receives a TaskResult2 of the given result type.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    void onComplete(TaskResult2<TResult> task);
}
