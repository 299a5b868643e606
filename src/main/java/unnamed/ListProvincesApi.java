/*
 * Builds a request to the provinces endpoint that carries the given phase id as the "phaseId"
 * parameter, and decodes the JSON response into a Province object.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Province;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class ListProvincesApi extends ApiRequest2 {
    public ListProvincesApi(int i) {
        super(StringUtils.appendToApiUrl(new StringBuilder(), "/tarzan/android/provinces"), new PhaseIdParams(i));
    }

    public static final class PhaseIdParams extends NameValueList {
        public PhaseIdParams(int i) {
            addInt("phaseId", i);
        }
    }

    @Override
    public final String getApiName() {
        return "ListProvinceApi";
    }

    @Override
    public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
        // The whole JSON object is mapped to the Province class through JsonUtils.
        return (Province) JsonUtils.fromJson(jsonObject, Province.class);
    }
}
