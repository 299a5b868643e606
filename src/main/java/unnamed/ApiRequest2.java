package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET of a list: the reply is a JSON array, and the subclass decodes each of its objects (under
 * one of the names below, each passing on to the next); the result is the list of those, in order.
 * T is the item type; a subclass that leaves it out gets a raw List.
 */
public abstract class ApiRequest2<T> extends TypedRequest<List<T>> {

    public ApiRequest2(String url, ItemSource params) {
        super(url, params, null, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        JsonArray array = RequestUtil.readJsonArray(responseHeaders);
        List<T> list = new ArrayList<T>();
        for (JsonElement element : array) {
            if (element == null || !element.isJsonObject()) {
                throw new DecodeResponseException("list item is not an object in " + getApiName());
            }
            IJsonable item = parseResult(element.getAsJsonObject());
            if (item != null) {
                list.add((T) item);
            }
        }
        return list;
    }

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
     * An API that overrides none of these decodes nothing: its list is empty.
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
