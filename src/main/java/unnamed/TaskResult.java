package unnamed;

import com.vallenix.android.common.exception.ApiException;

/**
 * Listener of a CancellableTask, told of its start, result, error and finish after the task's own
 * handling (PublishSubmitCallback is the one the publish page gives).
 */
public interface TaskResult<Result> {

    default void onTaskStart() {
    }

    default void onTaskSuccess(Result result) {
    }

    default void onTaskError(ApiException e) {
    }

    default void onTaskFinish() {
    }
}
