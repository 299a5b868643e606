package unnamed;

import com.vallenix.android.common.exception.ApiException;

/**
 * Receives the events of one request of the okhttp 2 stack: the response with its decoded result
 * (on the network thread), then on the main thread success or error, then finish.
 */
public abstract class ResultCallback3<Result> {

    public abstract void onResponse(ResponseHeaders response, Result result);

    public abstract void onSuccess(Result result);

    public abstract void onError(ApiException e);

    public abstract void onFinish();
}
