/*
 * Fetches the exam regions of a phase. The constructor pairs the tarzan quizzes path with the
 * phase id as parameters, and parseResponse reads the response body as a JSON array of Quiz
 * objects.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Quiz;

import java.util.List;

/**
 * The exam regions (考区) of a phase: GET tarzan quizzes, a list of Quiz.
 */
public class QuizListApi extends TypedRequest<List<Quiz>> {

    public QuizListApi(int phaseId) {
        super(StringUtils.appendToString(new StringBuilder(), "/tarzan/android/quizzes"),
                new SubjectListApi.PhaseRequestParams(phaseId), 0);
    }

    @Override
    public final List<Quiz> parseResponse(ResponseHeaders response) throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the full List<Quiz> type for Gson; a plain class
        // literal would lose the element type.
        return JsonUtils.fromJson(RequestUtil.readJsonArray(response), new TypeToken<List<Quiz>>() {});
    }

    @Override
    protected String getApiName() {
        return "QuizListApi";
    }
}
