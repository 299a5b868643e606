package unnamed;

import com.zensazo.android.common.json.IJsonable;

/**
 * PUTs an object as its JSON body. RESULT is what the subclass decodes from the answer; one that
 * decodes nothing gets null.
 */
public abstract class JsonRequest<JSON extends IJsonable, RESULT> extends ModeRequestBase<RESULT> {

    /**
     * The body, written once when the request is made.
     */
    public final String json;

    public JsonRequest(String url, JSON data) {
        super(url, SharedInstanceHolder.INSTANCE);
        this.json = data.writeJson();
    }

    @Override
    public final void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        RequestUtil.postBody(request, this.json);
    }
}
