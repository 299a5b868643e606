/*
 * Request whose URL is built from url plus itemSource's items, and which creates a DeleteRequest
 * for that built URL.
 */
package unnamed;

public final class ResultRequest<Result> extends BaseRequest<Result> {


  public ResultRequest(String url, ItemSource itemSource, ResultCallback3<Result> callback) {
    super(RequestUtil.buildUrl(url, itemSource), itemSource, callback);
  }

  @Override
  public final BaseHttpRequest createRequest() {
    return new DeleteRequest(getUrl());
  }
}
