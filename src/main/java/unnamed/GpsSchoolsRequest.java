package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.setting.GpsSchools;

/**
 * The schools of a phase nearest to a position (at most count of them, nearest first) with the
 * position's city: GET tarzan schools/nearby.
 */
public abstract class GpsSchoolsRequest extends TypedRequest {

    public GpsSchoolsRequest(int count, double latitude, double longitude) {
        super(StringUtils.appendToString(new StringBuilder(), "/tarzan/android/schools/nearby"),
                new PositionParams(count, latitude, longitude), 0);
    }

    @Override
    public final GpsSchools parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return JsonUtils.fromJson(RequestUtil.readJsonObject(response), GpsSchools.class);
    }

    /** The phase of the school picker that asks (GpsSchoolsTask's screen): only its schools come. */
    @Override
    protected String buildUrl(String url) {
        return super.buildUrl(url) + "&phaseId=" + ((GpsSchoolsTask) this).activity.phaseId;
    }

    @Override
    protected String getApiName() {
        return "GpsSchoolsApi";
    }

    public static final class PositionParams extends NameValueList {
        public PositionParams(int count, double latitude, double longitude) {
            addInt("count", count);
            add("latitude", String.valueOf(latitude));
            add("longitude", String.valueOf(longitude));
        }
    }
}
