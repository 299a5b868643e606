/*
 * Builds the request for the list of cities of a phase and a province. The query carries both ids,
 * StringUtils.buildUrl produces the endpoint path, and each JSON response is decoded into a City.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.City;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class CityListApi extends ApiRequest2 {

    public static final class CityQueryParams extends NameValueList {
        public CityQueryParams(int phaseId, int bigSchool) {
            addInt("phaseId", phaseId);
            // The constructor's second argument is sent under the key provinceId.
            addInt("provinceId", bigSchool);
        }
    }

    public CityListApi(int phaseId, int bigSchool) {
        super(StringUtils.buildUrl(new StringBuilder(), "/tarzan/android/cities"), new CityQueryParams(phaseId, bigSchool));
    }

    @Override
    public final String apiName() {
        return "ListCityApi";
    }

    @Override
    public final IJsonable parseResult(JsonObject json) throws DecodeResponseException {
        return (City) JsonUtils.fromJson(json, City.class);
    }
    }
