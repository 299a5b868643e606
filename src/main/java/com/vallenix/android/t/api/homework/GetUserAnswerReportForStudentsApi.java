/*
 * Fetches answer reports for one question of a homework, optionally limited to given student ids.
 * The question is fixed in the path and the students act as the filter. parseResult decodes the
 * response into a map from Integer keys to UserAnswerReport.
 */
package com.vallenix.android.t.api.homework;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.UserAnswerReport;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;

public final class GetUserAnswerReportForStudentsApi
        extends FormApi<GetUserAnswerReportForStudentsApi.UserAnswerReportForStudentsParams, Map<Integer, UserAnswerReport>> {
    public GetUserAnswerReportForStudentsApi(int exerciseId, int questionId, int[] studentIds) {
        // Example: exerciseId 2 and questionId 3 give the base URL followed by
        // "/homeworks/2/questions/3/answer-reports".
        super(ApiConfig.getGandalfUrl() + "/homeworks/"
                + exerciseId + "/questions/"
                + questionId + "/answer-reports",
                new UserAnswerReportForStudentsParams(studentIds));
    }

    @Override
    public final String getName() {
        return "GetUserAnswerReportForStudentsApi";
    }

    @Override
    public final Map<Integer, UserAnswerReport> parseResult(JsonObject jObj) throws DecodeResponseException {
        // Unlike its sibling requests, this first writes the JSON object back to text with
        // toString and then parses that text through fromJsonString.
        return JsonUtils.fromJsonString(jObj.toString(), new TypeToken<Map<Integer, UserAnswerReport>>() {
        });
    }

    public static final class UserAnswerReportForStudentsParams extends NameValueList {
        public UserAnswerReportForStudentsParams(int[] ids) {
            // An array that CommonUtils3.isIntArrayEmpty treats as empty adds no "studentIds"
            // entry.
            if (!CommonUtils3.isIntArrayEmpty(ids))
                add("studentIds", CommonUtils4.joinInts(ids));
        }
    }
}
