package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.TeacherInfo;

/**
 * Saves the teacher's info (phase, subject, school, books...): PUTs the given TeacherInfo, of
 * which only the set fields change, and gets back the whole info as the server keeps it. Its
 * users take the result in onSuccess or onApiSuccess and failures in onFailed, onFailure or
 * onApiError.
 */
public abstract class ApiCallback extends JsonPostApi<TeacherInfo, TeacherInfo> {

    public ApiCallback(TeacherInfo teacherInfo) {
        super(ApiConfig.getTeacherInfoUrl(UserSession.getInstance().getUserId()), teacherInfo);
    }

    @Override
    public Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return JsonUtils.fromJson(RequestUtil.readJsonObject(response), TeacherInfo.class);
    }

    @Override
    protected void onSuccess(Object result) {
        onApiSuccess(result);
    }

    protected void onApiSuccess(Object result) {
        super.onSuccess(result);
    }

    @Override
    protected void onFailure(ApiException e) {
        onApiError(e);
    }

    protected void onApiError(ApiException e) {
        super.onFailure(e);
    }

    @Override
    protected Class<? extends ApiTask> getTaskClass() {
        return getApiTaskClass();
    }

    protected Class<? extends ApiTask> getApiTaskClass() {
        return super.getTaskClass();
    }
}
