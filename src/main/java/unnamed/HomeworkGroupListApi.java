/*
 * Requests the URL from ApiConfig.getTeacherGroupsUrl and decodes each JSON response into a Group
 * via JsonUtils, reporting itself under the name ListHomeworkGroupApi.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Group;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class HomeworkGroupListApi extends ApiRequest2 {

    public HomeworkGroupListApi() {
        super(ApiConfig.getTeacherGroupsUrl(), null);
    }

    @Override
    public final String getApiName() {
        return "ListHomeworkGroupApi";
    }

    @Override
    public final IJsonable parseResponse(JsonObject json) throws DecodeResponseException {
        return (Group) JsonUtils.fromJson(json, Group.class);
    }

}
