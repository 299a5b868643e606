package com.vallenix.android.t.data.homework;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.data.BaseData;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

/**
 * How a group answered one question of a homework. type tells which subclass carries the
 * student lists: 1 choice, 2 image, 3 blank filling, 4 error correction.
 */
public class QuestionReportInfo extends BaseData {

    public static final int TYPE_CHOICE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_BLANK_FILLING = 3;
    public static final int TYPE_ERROR_CORRECTION = 4;

    private int questionId;
    private int type;
    private int answerCount;
    private int correctCount;

    public int getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * Picks the subclass from the "type" field. Other types keep only the common fields. Any
     * failure, such as a missing "type", is rethrown as JsonParseException.
     */
    public static class Deserializer implements JsonDeserializer<QuestionReportInfo> {
        @Override
        public final QuestionReportInfo deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            try {
                int type = json.getAsJsonObject().get("type").getAsInt();
                if (type == TYPE_CHOICE) {
                    return JsonUtils.fromJson(json, ChoiceQuestionReportInfo.class);
                } else if (type == TYPE_IMAGE) {
                    return JsonUtils.fromJson(json, ImageQuestionReportInfo.class);
                } else if (type == TYPE_BLANK_FILLING) {
                    return JsonUtils.fromJson(json, BlankFillingQuestionReportInfo.class);
                } else if (type == TYPE_ERROR_CORRECTION) {
                    return JsonUtils.fromJson(json, ErrorCorrectionQuestionReportInfo.class);
                }
                return new Gson().fromJson(json, QuestionReportInfo.class);
            } catch (Exception e) {
                throw new JsonParseException(e);
            }
        }
    }
}
