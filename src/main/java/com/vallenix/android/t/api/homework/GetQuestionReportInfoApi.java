/*
 * Fetches report info for questions of one homework in one group. The constructor builds the path
 * from the group and exercise ids and wraps the question ids in QuestionReportInfoParams.
 * parseResult decodes the JSON object into a map from Integer keys to QuestionReportInfo.
 */
package com.vallenix.android.t.api.homework;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;

public class GetQuestionReportInfoApi extends FormApi<GetQuestionReportInfoApi.QuestionReportInfoParams, Map<Integer, QuestionReportInfo>> {
    public GetQuestionReportInfoApi(int groupId, int exerciseId, int[] questionIds) {
        // Example: groupId 5 and exerciseId 9 give the teacher-groups URL followed by
        // "/5/homeworks/9/questions/report".
        super(ApiConfig.getTeacherGroupsUrl() + "/" + groupId + "/homeworks/" + exerciseId + "/questions/report",
                new QuestionReportInfoParams(questionIds));
    }

    @Override
    public final String getName() {
        return "GetQuestionReportInfoApi";
    }

    @Override
    public final Map<Integer, QuestionReportInfo> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, QuestionReportInfo>>() {
        });
    }

    public static final class QuestionReportInfoParams extends NameValueList {
        public QuestionReportInfoParams(int[] ids) {
            // When CommonUtils3.isIntArrayEmpty reports the ids as empty, no "ids" entry is added
            // and the request carries no parameters.
            if (!CommonUtils3.isIntArrayEmpty(ids))
                add("ids", CommonUtils4.joinInts(ids));
        }
    }
}
