/*
 * Request whose URL is built once at construction from a path and an item source, then wrapped in
 * a UrlRequest each time createRequest is called.
 */
package unnamed;

public final class ApiRequest<Result> extends BaseRequest<Result> {
    @Override
    public final BaseHttpRequest createRequest() {
        return new UrlRequest(this.getUrl());
    }

    public ApiRequest(String path, ItemSource items, ResultCallback3<Result> callback) {
        super(RequestUtil.buildUrl(path, items), items, callback);
    }
}
