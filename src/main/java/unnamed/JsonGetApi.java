package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * POSTs an object as its JSON and gets back a JSON object, which the subclass decodes (under one
 * of the names below, each passing on to the next).
 */
public abstract class JsonGetApi<JSON extends IJsonable, RESULT> extends TypedRequest<RESULT> {

    /**
     * The body, written once when the API is made.
     */
    public final String json;

    public JsonGetApi(String url, JSON data) {
        this(url, data, null);
    }

    public JsonGetApi(String url, JSON data, TaskResult<RESULT> listener) {
        super(url, SharedInstanceHolder.INSTANCE, listener, 1);
        this.json = data.writeJson();
    }

    @Override
    public final void configureRequest(BaseHttpRequest request) {
        super.configureRequest(request);
        RequestUtil.postBody(request, this.json);
    }

    @Override
    public RESULT parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return decode(response);
    }

    protected RESULT decode(ResponseHeaders response) throws DecodeResponseException {
        return (RESULT) decodeResponse(RequestUtil.readJsonObject(response));
    }

    protected IJsonable decodeResponse(JsonObject json) throws DecodeResponseException {
        return decodeJson(json);
    }

    protected IJsonable decodeJson(JsonObject json) throws DecodeResponseException {
        return parseResponse(json);
    }

    protected IJsonable parseResponse(JsonObject json) throws DecodeResponseException {
        return parseResult(json);
    }

    /**
     * An API that overrides none of these decodes nothing: its result is null.
     */
    protected IJsonable parseResult(JsonObject json) throws DecodeResponseException {
        return null;
    }
}
