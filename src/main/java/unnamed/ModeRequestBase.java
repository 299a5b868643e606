/*
 * Task base that builds its request type from a mode: 0 gives a ResultRequest and any other value
 * a CallbackRequest, both built from the same path, form and callback.
 */
package unnamed;

public abstract class ModeRequestBase<Result> extends CancellableTask<ItemSource, Result> {
    public final int mode;

    @Override
    public final BaseRequest<Result> createRequest() {
        switch (this.mode) {
            case 0:
                return new ResultRequest<>(this.apiPath, this.form, this.callback);
            default:
                return new CallbackRequest<>(this.apiPath, this.form, this.callback);
        }
    }

    public ModeRequestBase(String url, ItemSource items, int mode) {
        super(url, items, null);
        this.mode = mode;
    }

    /**
     * Defaults mode to 1, which selects CallbackRequest.
     */
    public ModeRequestBase(String url, ItemSource items) {
        super(url, items, null);
        this.mode = 1;
    }

}
