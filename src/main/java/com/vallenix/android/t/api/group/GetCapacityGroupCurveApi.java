/*
 * Requests one group's capacity curve from the group report service and decodes the reply's JSON
 * object into a CapacityGroupCurve through JsonUtils.
 */
package com.vallenix.android.t.api.group;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.google.gson.JsonObject;

import unnamed.ApiConfig;
import unnamed.FormApi;
import unnamed.ItemSource;
import unnamed.JsonUtils;
import unnamed.SharedInstanceHolder;

/**
 * The group's weekly capacity curve: the members' average and best capacity each week.
 */
public final class GetCapacityGroupCurveApi extends FormApi<ItemSource, CapacityGroupCurve> {

    public GetCapacityGroupCurveApi(int groupId) {
        // For groupId 12 the path is the group report url followed by /12/group-curve.
        super(ApiConfig.getGroupReportUrl() + "/" + groupId + "/group-curve", SharedInstanceHolder.instance);
    }

    @Override
    public final String getName() {
        return "GetCapacityGroupCurveApi";
    }

    @Override
    public final CapacityGroupCurve parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJson(jObj, CapacityGroupCurve.class);
    }
}
