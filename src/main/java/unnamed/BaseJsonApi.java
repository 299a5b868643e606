package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * POSTs a form and decodes the JSON object of the answer into RESULT, the class its subclass
 * names (LoginApi: User), unless the subclass decodes it itself (decodeResponse).
 */
public abstract class BaseJsonApi<FORM extends ItemSource, RESULT> extends TypedRequest {

    public BaseJsonApi(String url, FORM form) {
        super(url, form, 1);
    }

    @Override
    public Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return decodeResponse(RequestUtil.readJsonObject(response));
    }

    protected IJsonable decodeResponse(JsonObject json) throws DecodeResponseException {
        Class<?> resultClass = getResultClass();
        if (resultClass == null) {
            throw new DecodeResponseException("no result class for " + getApiName());
        }
        return (IJsonable) JsonUtils.fromJson(json, resultClass);
    }

    /**
     * RESULT as the subclass chain fixes it, e.g. LoginApi extends BaseJsonApi<LoginParams, User>.
     */
    public final Class<?> getResultClass() {
        for (Class<?> c = getClass(); c != null && c != BaseJsonApi.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseJsonApi.class) {
                Type result = ((ParameterizedType) type).getActualTypeArguments()[1];
                return result instanceof Class ? (Class<?>) result : null;
            }
        }
        return null;
    }

    /**
     * The common parameters of the URL; a subclass adds its own after them.
     */
    protected String appendUserParams(String url) {
        return super.buildUrl(url);
    }

    @Override
    protected final String buildUrl(String url) {
        return appendUserParams(url);
    }

    /**
     * Before the request goes out (the progress is shown here).
     */
    protected void onRequestStart() {
        super.onStart();
    }

    @Override
    public final void onStart() {
        onRequestStart();
    }

    /**
     * The user gave up waiting: the request is cancelled. True when it was still running.
     */
    public boolean onCancel() {
        return cancel();
    }
}
