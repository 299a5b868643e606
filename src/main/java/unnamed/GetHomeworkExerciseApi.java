package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.Exercise;
import com.google.gson.JsonObject;

public final class GetHomeworkExerciseApi extends FormApi {
    public GetHomeworkExerciseApi(int homeworkId, int studentId) {
        // Form request to the root URL plus "/exercises", carrying homeworkId and studentId as
        // parameters.
        super(ApiHost.getRootUrl() + "/exercises", new GetHomeworkExerciseParams(homeworkId, studentId));
    }

    @Override
    public final Object decode(JsonObject jsonObject) throws DecodeResponseException {
        // Maps the response object directly onto Exercise.
        return (Exercise) JsonUtils.fromJson(jsonObject, Exercise.class);
    }

    @Override
    public final String getApiName() {
        return "GetHomeworkExerciseApi";
    }

    public static final class GetHomeworkExerciseParams extends BaseForm {
        public GetHomeworkExerciseParams(int homeworkId, int studentId) {
            addParam("homeworkId", homeworkId);
            addParam("studentId", studentId);
        }
    }
}
