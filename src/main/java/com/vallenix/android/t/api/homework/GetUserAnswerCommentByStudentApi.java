/*
 * Fetches one teacher's comments on a single student's answers within a homework. It is the
 * counterpart of the per-question comment request: the student is fixed in the path and question
 * ids act as the filter. parseResult decodes the JSON object into a map from Integer keys to
 * UserAnswerComment.
 */
package com.vallenix.android.t.api.homework;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;

public final class GetUserAnswerCommentByStudentApi
        extends FormApi<GetUserAnswerCommentByStudentApi.UserAnswerCommentByStudentParams, Map<Integer, UserAnswerComment>> {
    public GetUserAnswerCommentByStudentApi(int teacherId, int exerciseId, int studentId, int[] questionIds) {
        // Example: teacherId 1, exerciseId 2 and studentId 4 give the comment base URL followed by
        // "/teachers/1/homeworks/2/students/4/comments".
        super(ApiConfig.getGandalfCommentUrl() + "/teachers/"
                + teacherId + "/homeworks/"
                + exerciseId + "/students/"
                + studentId + "/comments",
                new UserAnswerCommentByStudentParams(questionIds));
    }

    @Override
    public final String getName() {
        return "GetUserAnswerCommentByStudentApi";
    }

    @Override
    public final Map<Integer, UserAnswerComment> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, UserAnswerComment>>() {
        });
    }

    public static final class UserAnswerCommentByStudentParams extends NameValueList {
        public UserAnswerCommentByStudentParams(int[] ids) {
            // If CommonUtils3.isIntArrayEmpty reports the question ids empty, no "questionIds"
            // entry is added.
            if (!CommonUtils3.isIntArrayEmpty(ids))
                add("questionIds", CommonUtils4.joinInts(ids));
        }
    }
}
