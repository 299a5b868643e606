/*
 * Base for API calls that post a JSON body: the object is serialized once in the constructor, and
 * that string is written as the request body after the base configuration.
 */
package unnamed;

import com.zensazo.android.common.json.IJsonable;

public abstract class JsonPostApi<JSON extends IJsonable, RESULT> extends ModeRequestBase {
    public String json;

    public JsonPostApi(String str, JSON json) {
        super(str, SharedInstanceHolder.INSTANCE);
        this.json = json.writeJson();
    }

    @Override
    public final void configureRequest(BaseHttpRequest baseHttpRequest) {
        super.configureRequest(baseHttpRequest);
        RequestUtil.postBody(baseHttpRequest, this.json);
    }

    public JsonPostApi(String str, JSON json, TaskResult<RESULT> listener) {
        super(str, SharedInstanceHolder.INSTANCE);
        this.json = json.writeJson();
    }
}
