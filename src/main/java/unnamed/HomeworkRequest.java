/*
 * Requests one homework at the homeworks URL plus "/" and its id, so id 42 gives the base URL
 * followed by "/42". It then parses the JSON response into a Homework.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Homework;
import com.google.gson.JsonObject;

public class HomeworkRequest extends FormApi {

    public HomeworkRequest(int homeworkId) {
        super(ApiConfig.getHomeworksUrl() + "/" + homeworkId, null);
    }

    @Override
    public final String getApiName() {
        return "GetHomeworkApi";
    }

    @Override
    public final Object parseResult(JsonObject object) throws DecodeResponseException {
        return JsonUtils.fromJson(object, Homework.class);
    }
}
