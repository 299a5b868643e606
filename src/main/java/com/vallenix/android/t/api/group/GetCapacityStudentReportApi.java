/*
 * Fetches per-student capacity reports for one group. The constructor puts the group id in the URL
 * path and passes the static SharedInstanceHolder.instance as the parameter object. parseResult
 * turns the response JSON object into a map from Integer keys to CapacityReport.
 */
package com.vallenix.android.t.api.group;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.CapacityReport;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.FormApi;
import unnamed.ItemSource;
import unnamed.JsonUtils;
import unnamed.SharedInstanceHolder;

public final class GetCapacityStudentReportApi extends FormApi<ItemSource, Map<Integer, CapacityReport>> {
    public GetCapacityStudentReportApi(int groupId) {
        super(ApiConfig.getGroupReportUrl() + "/" + groupId + "/student-reports",
                SharedInstanceHolder.instance);
    }


    @Override
    public final String getName() {
        return "GetCapacityStudentReportApi";
    }

    @Override
    public final Map<Integer, CapacityReport> parseResult(JsonObject jObj) throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the full generic Map type at runtime, which
        // erasure would otherwise lose.
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, CapacityReport>>() {
        });
    }
}
