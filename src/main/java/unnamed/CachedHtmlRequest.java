package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * GET of a web page (an agreement or policy) whose HTML is kept in HtmlFileCache, so it can be
 * shown again without a network. Once saved, openPage shows it; on a failure the page's bundled
 * copy is shown by the delayed open that ActivityUtils.loadCachedHtml posts alongside.
 */
public final class CachedHtmlRequest extends TypedRequest<String> {
    public final String pageUrl;
    public final Function0<Unit> openPage;

    public CachedHtmlRequest(String url, Function0<Unit> openPage) {
        super(url, new NameValueList(), 0);
        this.pageUrl = url;
        this.openPage = openPage;
    }

    @Override
    public String parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return RequestUtil.readString(response);
    }

    @Override
    protected void onSuccess(String html) {
        HtmlFileCache.INSTANCE.saveHtml(pageUrl, html);
        openPage.invoke();
    }

    @Override
    protected String getApiName() {
        return "CachedHtmlRequest";
    }
}
