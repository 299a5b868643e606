package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * A GET whose JSON object the subclass decodes (under one of the names below, each passing on to
 * the next).
 */
public abstract class ApiRequest2 extends FormApi {

    public ApiRequest2(String url, ItemSource params) {
        super(url, params);
    }

    @Override
    public IJsonable parseResult(JsonObject json) throws DecodeResponseException {
        return decodeResponse(json);
    }

    protected IJsonable decodeResponse(JsonObject json) throws DecodeResponseException {
        return parseResponse(json);
    }

    protected IJsonable parseResponse(JsonObject json) throws DecodeResponseException {
        return parseJson(json);
    }

    /**
     * An API that overrides none of these decodes nothing: its result is null.
     */
    protected IJsonable parseJson(JsonObject json) throws DecodeResponseException {
        return null;
    }

    @Override
    protected String getTypeName() {
        return apiName();
    }

    protected String apiName() {
        return getClass().getSimpleName();
    }
}
