/*
 * Form request for a homework exercise report. The constructor sends homeworkId and studentId as
 * integer form fields to the exercise-reports path under the Gandalf base URL, and parseResult
 * maps the returned JSON object to ExerciseReport.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.ExerciseReport;
import com.google.gson.JsonObject;

public final class HomeworkExerciseReportApi extends FormApi {
    public static final class RequestParams extends NameValueList {
        public RequestParams(int i, int i2) {
            addInt("homeworkId", i);
            addInt("studentId", i2);
        }
    }

    @Override
    public final String getApiName() {
        return "GetHomeworkExerciseReportApi";
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return (ExerciseReport) JsonUtils.fromJson(jsonObject, ExerciseReport.class);
    }

    public HomeworkExerciseReportApi(int i, int i2) {
        super(ApiConfig.getGandalfUrl() + "/exercise-reports", new RequestParams(i, i2));
    }
}
