/*
 * Fetches question metadata statistics for a set of question ids. The URL is a fixed path built by
 * StringUtils.buildUrl, and the response is decoded into a map from Integer keys to QuestionMeta.
 */
package com.vallenix.android.t.api.preview;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.CommonUtils4;
import unnamed.FormApi;
import unnamed.JsonUtils;
import unnamed.NameValueList;
import unnamed.StringUtils;

public class ListQuestionMetaApi extends FormApi<ListQuestionMetaApi.QuestionMetaParams, Map<Integer, QuestionMeta>> {
    public ListQuestionMetaApi(int[] ids) {
        super(StringUtils.buildUrl(new StringBuilder(), "/tarzan/android/questions/meta/stat"), new QuestionMetaParams(ids));
    }

    @Override
    public final String getName() {
        return "ListQuestionMetaApi";
    }

    @Override
    public final Map<Integer, QuestionMeta> parseResult(JsonObject jObj) throws DecodeResponseException {
        return JsonUtils.fromJsonObject(jObj, new TypeToken<Map<Integer, QuestionMeta>>() {
        });
    }

    public static final class QuestionMetaParams extends NameValueList {
        public QuestionMetaParams(int[] ids) {
            // Only null is tested here. A non-null empty array still adds an "ids" entry holding
            // whatever joinInts makes of no ids, while a null array sends no parameters.
            if (ids != null)
                add("ids", CommonUtils4.joinInts(ids));
        }
    }
}
