/*
 * Form request for a group's capacity curve, sending limit 20 and parsing the JSON response into a
 * CapacityGroupCurve.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.google.gson.JsonObject;

public final class GroupCurveApi extends FormApi {

    public GroupCurveApi(int groupId) {
        // Group 42 yields the group report base URL followed by /42/group-curve.
        super(ApiConfig.getGroupReportUrl() + "/" + groupId + "/group-curve",
                new LimitParams());
    }

    @Override
    public final String getApiName() {
        return "GetCapacityGroupCurveApi";
    }

    @Override
    public final Object parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, CapacityGroupCurve.class);
    }

    /**
     * Form parameters fixed at limit=20, added when constructed.
     */
    public static final class LimitParams extends NameValueList {
        public LimitParams() {
            addInt("limit", 20);
        }
    }
}
