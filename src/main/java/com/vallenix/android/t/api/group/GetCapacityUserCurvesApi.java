/*
 * Requests capacity curves for chosen users of one group. The constructor puts the group id in the
 * URL path and wraps the user ids in UserCurvesParams. parseResult decodes the response into a map
 * from Integer keys to CapacityUserCurve.
 */
package com.vallenix.android.t.api.group;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.CapacityUserCurve;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;

public class GetCapacityUserCurvesApi extends FormApi<GetCapacityUserCurvesApi.UserCurvesParams, Map<Integer, CapacityUserCurve>> {

    public GetCapacityUserCurvesApi(int groupId, int[] uids) {
        super(ApiConfig.getGroupReportUrl() + "/" + groupId + "/user-curves", new UserCurvesParams(uids));
    }

    @Override
    public final String getName() {
        return "GetCapacityUserCurvesApi";
    }

    @Override
    public final Map<Integer, CapacityUserCurve> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, CapacityUserCurve>>() {
        });
    }

    /**
     * Form parameters: the user ids joined into one value by CommonUtils4.joinInts, plus a limit.
     */
    public static final class UserCurvesParams extends NameValueList {

        public UserCurvesParams(int[] uids) {
            add("userIds", CommonUtils4.joinInts(uids));
            // The limit is always 20, and callers cannot change it through this class.
            addInt("limit", 20);
        }
    }
}
