/*
 * Base for an answer to a question, with JSON dispatch to its concrete kinds. Subclasses define
 * isDone. By default isAnswered follows isDone, and isCorrect and isWrong compare with equals
 * against the correct answer; subclasses such as BlankFillingAnswer override these with looser
 * matching. The nested Deserializer reads the integer "type" member to pick ChoiceAnswer,
 * BlankFillingAnswer, RichTextAnswer, ErrorCorrectionAnswer, ImageAnswer or UnknownTypeAnswer.
 */
package com.vallenix.android.t.data.preview;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.data.BaseData;

import java.lang.reflect.Type;

import unnamed.JsonUtils;

public abstract class Answer extends BaseData {

    public static final int UNKNOWN_TYPE = 0;
    public static final int CHOICE_TYPE = 201;
    public static final int BLANK_FILLING_TYPE = 202;
    public static final int RICH_TEXT_TYPE = 203;
    public static final int ERROR_CORRECTION_TYPE = 206;
    public static final int IMAGE_TYPE = 205;

    public static final int STATUS_NO_ANSWER = 10;
    public static final int STATUS_CANNOT_ANSWER = 11;
    public static final int STATUS_WRONG = -1;
    public static final int STATUS_PARTIAL = 0;
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_GIANT_ANSWERED = 12;

    /**
     * Subclass constructors assign their code to this field directly; getType and setType read and
     * write the same field.
     */
    public int type;

    public int getType() {
        return type;
    }

    public abstract boolean isDone();



    public boolean isAnswered() {
        return isDone();
    }

    /**
     * With these defaults exactly one of isCorrect and isWrong is true, so correctness rests
     * entirely on how the subclass defines equals.
     */
    public boolean isCorrect(Answer correctAnswer) {
        return this.equals(correctAnswer);
    }

    public boolean isWrong(Answer correctAnswer) {
        return !equals(correctAnswer);
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Unmatched codes, including 0, become UnknownTypeAnswer; any failure, such as a
            // missing "type" member, is rethrown as JsonParseException.
            try {
                int type = json.getAsJsonObject().get("type").getAsInt();
                if (type == CHOICE_TYPE) {
                    return JsonUtils.fromJson(json, ChoiceAnswer.class);
                } else if (type == BLANK_FILLING_TYPE) {
                    return JsonUtils.fromJson(json, BlankFillingAnswer.class);
                } else if (type == RICH_TEXT_TYPE) {

                    return JsonUtils.fromJson(json, RichTextAnswer.class);
                } else if (type == ERROR_CORRECTION_TYPE) {

                    return JsonUtils.fromJson(json, ErrorCorrectionAnswer.class);
                } else if (type == IMAGE_TYPE) {
                    return JsonUtils.fromJson(json, ImageAnswer.class);
                } else {
                    return JsonUtils.fromJson(json, UnknownTypeAnswer.class);
                }
            } catch (Throwable t) {
                throw new JsonParseException(t);
            }
        }
    }

    public static final class UnknownTypeAnswer extends Answer {

        public UnknownTypeAnswer() {
            this.type = UNKNOWN_TYPE;
        }

        /**
         * An answer of unknown kind is never complete, so the inherited isAnswered is false as
         * well.
         */
        @Override
        public boolean isDone() {
            return false;
        }

    }
}
