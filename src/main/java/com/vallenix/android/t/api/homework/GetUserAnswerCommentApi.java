/*
 * Fetches one teacher's comments on answers to a single question of a homework. The constructor
 * builds the path from the teacher, exercise and question ids and puts the optional student ids in
 * UserAnswerCommentParams. parseResult decodes the JSON object into a map from Integer keys to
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

public final class GetUserAnswerCommentApi extends FormApi<GetUserAnswerCommentApi.UserAnswerCommentParams, Map<Integer, UserAnswerComment>> {
    public GetUserAnswerCommentApi(int teacherId, int exerciseId, int questionId, int[] studentIds) {
        // Example: teacherId 1, exerciseId 2 and questionId 3 give the comment base URL followed
        // by "/teachers/1/homeworks/2/questions/3/comments".
        super(ApiConfig.getGandalfCommentUrl() + "/teachers/"
                + teacherId + "/homeworks/"
                + exerciseId + "/questions/"
                + questionId + "/comments",
                new UserAnswerCommentParams(studentIds));
    }

    @Override
    public final String getName() {
        return "GetUserAnswerCommentApi";
    }

    @Override
    public final Map<Integer, UserAnswerComment> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, UserAnswerComment>>() {
        });
    }

    public static final class UserAnswerCommentParams extends NameValueList {
        public UserAnswerCommentParams(int[] ids) {
            // If CommonUtils3.isIntArrayEmpty judges the id array empty, the "studentIds" entry is
            // left out entirely.
            if (!CommonUtils3.isIntArrayEmpty(ids))
                add("studentIds", CommonUtils4.joinInts(ids));
        }
    }
}
