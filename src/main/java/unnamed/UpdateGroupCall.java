package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Group;

/**
 * Saves a group's name and description: PUTs the group as JSON to its own URL; the answer is the
 * group as stored.
 */
public abstract class UpdateGroupCall extends JsonRequest<Group, Object> {

    public UpdateGroupCall(Group group) {
        super(ApiConfig.getGroupsUrl() + "/" + group.getId(), group);
    }

    @Override
    public String getApiName() {
        return "UpdateHomeworkGroupApi";
    }

    @Override
    public Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        return JsonUtils.fromJson(RequestUtil.readJsonObject(response), Group.class);
    }
}
