/*
 * Wraps a URL, an ItemSource form and a result callback into a request that createRequest sends as
 * a form POST through PostFormRequest.
 */
package unnamed;

public final class ApiResultRequest<Result> extends BaseRequest<Result> {
    public ApiResultRequest(String url, ItemSource form, ResultCallback3<Result> callback) {
        super(url, form, callback);
    }

    @Override
    public final BaseHttpRequest createRequest() {
        return new PostFormRequest(url(), form);
    }
}
