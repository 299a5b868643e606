package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.IndividualRequest;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * Publishes a one-to-one (individual) homework: each student of the groups gets its own questions
 * from the keypoints. The reply is the new Homework.
 */
public final class HomeworkSubmitTask extends JsonGetApi<IndividualRequest, Homework> {

    public HomeworkSubmitTask(IndividualRequest request, TaskResult<Homework> taskResult) {
        super(ApiConfig.getTeachersUrl() + "/homeworks/individual/v2", request, taskResult);
    }

    @Override
    public final String getName() {
        return "CreateIndividualHomeworkApi";
    }

    @Override
    public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, Homework.class);
    }
}
