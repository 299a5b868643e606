/*
 * Base for requests that send a form and read the reply as a JSON object. Subclasses turn that
 * object into the typed result through parseResult, which may throw a decode error.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;

public abstract class FormApi<FORM extends ItemSource, RESULT> extends TypedRequest<RESULT> {

    public FormApi(String url, FORM form) {
        super(url, form, null, 0);
    }

    @Override
    public final RESULT parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        JsonObject json = RequestUtil.readJsonObject(responseHeaders);
        return parseResult(json);
    }

    public abstract RESULT parseResult(JsonObject json) throws DecodeResponseException;
}
