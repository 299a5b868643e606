/*
 * Creates a homework group by sending a `Group` to the groups URL from `ApiConfig` through
 * `JsonGetApi`, and decodes the reply back into a `Group`. Status 412 (group limit reached) and
 * 422 (content contains sensitive information) are shown to the user as styled text and counted as
 * handled. Any other status goes to the superclass.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.Group;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * 创建作业群api
 */

public abstract class CreateHomeworkGroupApi extends JsonGetApi {

    public CreateHomeworkGroupApi(Group group) {
        super(ApiConfig.getGroupsUrl(), group);
    }

    @Override
    public final String getApiName() {
        return "CreateHomeworkGroupApi";
    }


    @Override
    public final boolean handleStatusException(HttpStatusException e) {
        // Returning true marks the status as handled, so only codes not listed here fall through
        // to the superclass.
        switch (e.getStatusCode()) {
            case 412:
                CommonUtils4.showStyledText("已达到作业群数量上限", false);
                return true;
            case 422:
                CommonUtils4.showStyledText("不可包含敏感信息", false);
                return true;
        }
        return super.handleStatusException(e);
    }

    @Override
    public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
        // The decoded `Group` is returned as the API's `IJsonable` result.
        return JsonUtils.fromJson(jsonObject, Group.class);
    }


}
