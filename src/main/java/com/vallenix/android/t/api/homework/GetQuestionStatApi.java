/*
 * Fetches question statistics for a set of question ids. StringUtils.buildUrl turns a fixed path
 * into the URL using a fresh StringBuilder, and the ids go into QuestionStatParams. parseResult
 * decodes the JSON object into a map from Integer keys to TeacherQuestionStat.
 */
package com.vallenix.android.t.api.homework;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.TeacherQuestionStat;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;
import unnamed.StringUtils;

public final class GetQuestionStatApi extends FormApi<GetQuestionStatApi.QuestionStatParams, Map<Integer, TeacherQuestionStat>> {

    public GetQuestionStatApi(int[] ids) {
        super(StringUtils.buildUrl(new StringBuilder(), "/ape-group-question-stat/android/teachers/questions/stat"),
                new QuestionStatParams(ids));
    }

    @Override
    public final String getName() {
        return "GetQuestionStatApi";
    }

    @Override
    public final Map<Integer, TeacherQuestionStat> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, TeacherQuestionStat>>() {
        });
    }

    public static final class QuestionStatParams extends NameValueList {
        public QuestionStatParams(int[] ids) {
            // The homework requests test for an empty array first, but here the ids are always
            // added, so whatever joinInts yields for an empty or null array is sent.
            add("ids", CommonUtils4.joinInts(ids));
        }
    }
}
