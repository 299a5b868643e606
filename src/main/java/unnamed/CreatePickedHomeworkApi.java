/*
 * Sends a pick request to the teachers' homework pick endpoint and decodes the JSON reply into a
 * Homework. A 406 status shows a fixed toast asking to keep the publish date within 90 days. Any
 * other status goes to the parent handler.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.PickRequest;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public final class CreatePickedHomeworkApi extends JsonGetApi {
	public CreatePickedHomeworkApi(PickRequest pickRequest, TaskResult<Homework> taskResult) {
		super(ApiConfig.getTeachersUrl() + "/homeworks/pick/v2", pickRequest, taskResult);
	}

	@Override
	public final boolean handleStatusError(HttpStatusException httpStatusException) {
		// Returning true marks the error as handled, so super.handleStatusError is only reached
		// for statuses other than 406.
		if (httpStatusException.getStatusCode() == 406) {
			CommonUtils4.showToastText("发布日期请控制在90天内");
			return true;
		}
		return super.handleStatusError(httpStatusException);
	}

	@Override
	public final String getName() {
		return "CreatePickedHomeworkApi";
	}

	@Override
	public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
		return (Homework) JsonUtils.fromJson(jsonObject, Homework.class);
	}
}
