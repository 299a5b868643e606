/*
 * Sends a UserAnswerComment as the JSON body to the comment path of one homework, question and
 * student. decodeResponse returns null without reading the response.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.UserAnswerComment;

public class PutUserAnswerCommentApi extends JsonPostApi<UserAnswerComment, Void> {
    public PutUserAnswerCommentApi(int homeworkId, int questionId, int studentId, UserAnswerComment userAnswerComment) {
        // For ids 5, 7 and 9 the URL is the ApiConfig base followed by
        // "/homeworks/5/questions/7/students/9/comment".
        super(ApiConfig.getGandalfCommentUrl() + "/homeworks/" + homeworkId + "/questions/" + questionId + "/students/" + studentId + "/comment", userAnswerComment);
    }

    @Override
    public final String getName() {
        return "PutUserAnswerCommentApi";
    }

    @Override
    public final Object decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        return null;
    }
}
