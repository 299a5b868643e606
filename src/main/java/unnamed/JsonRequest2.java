/*
 * Abstract JSON POST request that reads the response as a Gson JsonObject and passes it to the
 * subclass's parseJson to build the result.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * 网络请求基类
 */
public abstract class JsonRequest2<JSON extends IJsonable, RESULT extends IJsonable>
        extends JsonPostApi<JSON, RESULT> {

    public JsonRequest2(String logTag, JSON postRequestData) {
        super(logTag, postRequestData, null);
    }

    @Override
    public final Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        // parseResponse is final, so subclasses customize only parseJson. A
        // DecodeResponseException thrown from there propagates to the caller.
        JsonObject jsonObject = RequestUtil.readJsonObject(response);
        return parseJson(jsonObject);
    }

    public abstract RESULT parseJson(JsonObject jsonObject) throws DecodeResponseException;
}
