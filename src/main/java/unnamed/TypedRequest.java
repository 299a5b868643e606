/*
 * Cancellable task whose request class is chosen by the type given at construction.
 */
package unnamed;

public abstract class TypedRequest<Result> extends CancellableTask<ItemSource, Result> {
    public final int type;

    public TypedRequest(String name, ItemSource source, int type) {
        super(name, source, null);
        this.type = type;
    }

    @Override
    final public BaseRequest<Result> createRequest() {
        // Type 0 builds an ApiRequest and every other value builds an ApiResultRequest, both from
        // the inherited apiPath, form and callback.
        switch (type) {
            case 0:
                return new ApiRequest<>(apiPath, form, callback);
            default:
                return new ApiResultRequest<>(apiPath, form, callback);
        }
    }

    public TypedRequest(String name, ItemSource source, TaskResult result, int type) {
        super(name, source, result);
        this.type = type;
    }
}
