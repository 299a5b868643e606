package unnamed;

public abstract class ModeRequestBase extends CancellableTask {
    public final int mode;

    @Override
    public final Request createRequest() {
        // Mode 0 gives a ResultRequest. Every other value gives a CallbackRequest.
        switch (this.mode) {
            case 0:
                return new ResultRequest<>(this.url, this.items, this.callback);
            default:
                return new CallbackRequest<>(this.url, this.items, this.callback);
        }
    }

    public ModeRequestBase(String url, ItemSource items, int mode) {
        super(url, items, null);
        this.mode = mode;
    }

    /**
     * Defaults to mode 1, which means CallbackRequest.
     */
    public ModeRequestBase(String url, ItemSource items) {
        super(url, items, null);
        this.mode = 1;
    }

}
