/*
 * Fetches answer reports for one student in a homework, optionally limited to given question ids.
 * The constructor puts the exercise and student ids in the path under the base URL from
 * ApiConfig.getGandalfUrl. parseResult decodes the JSON object into a map from Integer keys to
 * UserAnswerReport.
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

public final class GetUserAnswerReportForQuestionsApi
        extends FormApi<GetUserAnswerReportForQuestionsApi.UserAnswerReportForQuestionsParams, Map<Integer, UserAnswerReport>> {

    public GetUserAnswerReportForQuestionsApi(int exerciseId, int studentId, int[] questionIds) {
        // Example: exerciseId 2 and studentId 4 give the base URL followed by
        // "/homeworks/2/students/4/answer-reports".
        super(ApiConfig.getGandalfUrl() + "/homeworks/"
                + exerciseId + "/students/"
                + studentId + "/answer-reports",
                new UserAnswerReportForQuestionsParams(questionIds));
    }

    @Override
    public final String getName() {
        return "GetUserAnswerReportForQuestionsApi";
    }

    @Override
    public final Map<Integer, UserAnswerReport> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, UserAnswerReport>>() {
        });
    }

    public static final class UserAnswerReportForQuestionsParams extends NameValueList {
        public UserAnswerReportForQuestionsParams(int[] ids) {
            // An array that CommonUtils3.isIntArrayEmpty treats as empty adds no "questionIds"
            // entry.
            if (!CommonUtils3.isIntArrayEmpty(ids))
                add("questionIds", CommonUtils4.joinInts(ids));
        }
    }
}
