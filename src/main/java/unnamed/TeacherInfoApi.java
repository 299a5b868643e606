package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.TeacherInfo;

/**
 * GET of the logged-in teacher's teaching info (phase, subject, school, ...) as a TeacherInfo. A
 * teacher who has given none gets 404.
 */
public final class TeacherInfoApi extends TypedRequest<TeacherInfo> {

    public TeacherInfoApi() {
        super(ApiConfig.getTeacherInfoUrl(UserSession.getInstance().getUserId()), new NameValueList(), 0);
    }

    @Override
    public TeacherInfo parseResponse(ResponseHeaders response) throws DecodeResponseException {
        JsonObject json = RequestUtil.readJsonObject(response);
        return JsonUtils.fromJson(json, TeacherInfo.class);
    }

    @Override
    protected String getApiName() {
        return "TeacherInfoApi";
    }
}
