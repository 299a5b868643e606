package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Student;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * The students of a group: the group's members URL, answered with a list of Student.
 */
public class GetGroupStudentsApi extends ApiRequest2<Student> {

    public GetGroupStudentsApi(String groupId) {
        super(ApiConfig.getGroupsUrl() + "/" + groupId + "/members", null);
    }

    @Override
    public final String getApiName() {
        return "GetGroupStudentsApi";
    }

    @Override
    public final IJsonable parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, Student.class);
    }
}
