package unnamed;

public abstract class TypedRequest extends CancellableTask {
    public final int type;

    /**
     * No result is passed to the superclass here.
     */
    public TypedRequest(String name, ItemSource source, int type) {
        super(name, source, null);
        this.type = type;
    }

    @Override
    final public RequestStrategy createStrategy() {
        // Type 0 selects ApiRequest; every other value selects ApiResultRequest.
        switch (type) {
            case 0:
                return new ApiRequest<>(name, source, mode);
            default:
                return new ApiResultRequest<>(name, source, mode);
        }
    }

    public TypedRequest(String name, ItemSource source, TaskResult result, int type) {
        super(name, source, result);
        this.type = type;
    }
}
