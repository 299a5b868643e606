package unnamed;

/**
 * Receives the events of one ApiCall (retrofit stack): a cached result (loadCache) instead of the
 * call, the raw body as soon as it arrives (onResult), then success or error, then finish. The
 * progress dialog of getTaskClass is hidden while the call runs.
 */
public abstract class ResultCallback2<T> {

    public void onResult(T data) {
    }

    public void onSuccess(T data) {
    }

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }

    /**
     * A result to use instead of calling the server; null when there is none.
     */
    public T loadCache() {
        return null;
    }

    public Class<? extends ApiTask> getFragmentClass() {
        return getTaskClass();
    }

    public Class<? extends ApiTask> getTaskClass() {
        return null;
    }
}
