/*
 * Immutable outcome of an API call in one of three states: a success holding a result, a failure
 * holding an ApiException, or an abort holding a RequestAbortedException. Each constructor sets
 * one state and nulls the other fields.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

public final class ApiResult<Result> {
    public final boolean success;
    public final Result result;
    public final ApiException apiException;
    public final boolean aborted;
    public final RequestAbortedException abortedException;

    public ApiResult(Result result) {
        success = true;
        this.result = result;
        apiException = null;
        aborted = false;
        abortedException = null;
    }

    public ApiResult(ApiException exception) {
        success = false;
        this.result = null;
        apiException = exception;
        aborted = false;
        abortedException = null;
    }

    /**
     * An abort has success false but apiException null, so callers must check aborted before
     * reading apiException.
     */
    public ApiResult(RequestAbortedException exception) {
        success = false;
        this.result = null;
        apiException = null;
        aborted = true;
        abortedException = exception;
    }
}
