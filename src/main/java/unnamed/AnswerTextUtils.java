/*
 * Builds the short answer marks and cleaned answer text shown for exercises, and checks raw
 * exercise type codes. answerMarks turns a ChoiceAnswer's stored choice list into letters or into
 * a tick or cross. formatAnswerText trims an answer's text and replaces placeholder content with a
 * labelled letter. The index parsing, letter mapping and joining come from CommonUtils4, which
 * this class extends.
 */
package unnamed;

import com.vallenix.android.t.data.preview.Answer;
import com.vallenix.android.t.data.preview.ChoiceAnswer;

public abstract class AnswerTextUtils extends CommonUtils4 {
    /**
     * The answer must be a ChoiceAnswer for both handled type groups, or the cast throws; any
     * other type gives an empty string.
     */
    public static String answerMarks(int exerciseType, Answer answer) {
        // The call is qualified, so it resolves to CommonUtils4's isChoiceType and not the one
        // declared further down in this class.
        if (CommonUtils4.isChoiceType(exerciseType)) {
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) answer;
            StringBuilder stringBuilder = new StringBuilder();
            int[] choices = CommonUtils4.parseIntArray(choiceAnswer.getChoice());
            boolean firstUnion = true;
            // Letters from indexToLetter are appended in choice order with nothing between them,
            // so two choices give a two-letter string.
            for (int i : choices) {
                if (!firstUnion) {
                    stringBuilder.append("");
                } else {
                    firstUnion = false;
                }
                stringBuilder.append(CommonUtils4.indexToLetter(i));
            }
            return stringBuilder.toString();
        }
        if (CommonUtils4.isJudgment(exerciseType)) {
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) answer;
            int[] choices = CommonUtils4.parseIntArray(choiceAnswer.getChoice());
            // Only a single stored choice is marked: index 0 gives a tick, any other index a
            // cross. No choices, or more than one, fall through to the empty string.
            if (!CommonUtils3.isIntArrayEmpty(choices) && choices.length == 1) {
                if (choices[0] == 0) {
                    return "√";
                } else {
                    return "×";
                }
            }
        }
        return "";
    }

    public static boolean isBlankType(int type) {
        return type == 202;
    }

    public static boolean isTextType(int type) {
        return type == 10;
    }

    public static boolean isChoiceType(int type) {
        return type == 201;
    }

    public static boolean isShortEssayError(int type) {
        return type == 206;
    }

    /**
     * A null text becomes empty; other text is trimmed before the checks below.
     */
    public static String formatAnswerText(int index, String text) {
        if (text == null) {
            text = "";
        } else {
            //去除内容前后的空白和回车
            text = text.trim();
        }

        String letter = indexToLetter(index);
        // 去除无效内容
        if (text.equals("$") || text.equals("＄") ||
                text.equals(letter)) {
            text = StringUtils.concat("答案", letter);
        }
        return text;
    }

    /**
     * The values array must not be empty; a single element is returned as is, and the separator is
     * used only for two or more.
     */
    public static String joinOrFirst(String[] values, String seperator) {
        return values.length > 1 ? CommonUtils4.joinWithSeparator(values, seperator) : values[0];
    }
}
