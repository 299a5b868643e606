package unnamed;

/**
 * PUT of the form to the URL (a JSON body may replace the form, see JsonPostApi).
 */
public final class CallbackRequest<Result> extends BaseRequest<Result> {

    public CallbackRequest(String url, ItemSource form, ResultCallback3<Result> callback) {
        super(url, form, callback);
    }

    @Override
    public final BaseHttpRequest createRequest() {
        return new FormRequest(getUrl(), form);
    }
}
