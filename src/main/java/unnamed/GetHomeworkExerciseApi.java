/*
 * Form request to the exercises endpoint under the configured root URL. It sends homeworkId and
 * studentId as int fields and decodes the JSON reply into an Exercise.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.Exercise;
import com.google.gson.JsonObject;

public final class GetHomeworkExerciseApi extends FormApi {
    public GetHomeworkExerciseApi(int homeworkId, int studentId) {
        super(ApiConfig.getRootUrl() + "/exercises", new GetHomeworkExerciseParams(homeworkId, studentId));
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return (Exercise) JsonUtils.fromJson(jsonObject, Exercise.class);
    }

    @Override
    public final String getApiName() {
        return "GetHomeworkExerciseApi";
    }

    /**
     * Form fields are added in the order homeworkId, then studentId.
     */
    public static final class GetHomeworkExerciseParams extends NameValueList {
        public GetHomeworkExerciseParams(int homeworkId, int studentId) {
            addInt("homeworkId", homeworkId);
            addInt("studentId", studentId);
        }
    }
}
