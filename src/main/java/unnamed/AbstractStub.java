package unnamed;

/**
 * Callback of an asynchronous bitmap load. On the main thread, once the load is over: onBegin
 * (the caller takes down its progress), then onSuccess with the bitmap or onFailure, then
 * onFinish.
 */
public abstract class AbstractStub extends CommonUtils5 {

    public void onBegin() {
    }

    public void onSuccess(Object data) {
    }

    public void onError(Throwable error) {
    }

    /**
     * A load that gave no bitmap counts as an error.
     */
    public void onFailure(Throwable error) {
        onError(error);
    }

    public void onFinish() {
    }
}
