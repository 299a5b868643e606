package com.vallenix.android.t.api.group;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.KeypointTree;
import com.google.gson.JsonObject;

import unnamed.ApiConfig;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;

/**
 * A student's capacity on each keypoint of one outline and filter, as a keypoint tree (the same
 * path as OutlineApis' student capacities, for the old stack's synchronous calls).
 */
public final class GetStudentCapacitiesApi extends FormApi<GetStudentCapacitiesApi.OutlineParams, KeypointTree> {

    public GetStudentCapacitiesApi(int groupId, int studentId, int outlineId, int filterId) {
        super(ApiConfig.getRootUrl() + "/gandalf-keypoint/android/groups/" + groupId + "/students/" + studentId
                + "/capacities/v2", new OutlineParams(outlineId, filterId));
    }

    @Override
    public final String getName() {
        return "GetStudentCapacitiesApi";
    }

    @Override
    public final KeypointTree parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJson(jObj, KeypointTree.class);
    }

    public static final class OutlineParams extends NameValueList {
        public OutlineParams(int outlineId, int filterId) {
            addInt("outlineId", outlineId);
            addInt("filterId", filterId);
        }
    }
}
