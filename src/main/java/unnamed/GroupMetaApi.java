/*
 * Requests a group's meta resource and parses the JSON response into GroupMeta.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.GroupMeta;
import com.google.gson.JsonObject;

public class GroupMetaApi extends FormApi {
    public GroupMetaApi(int groupId) {
        // Example: groupId 42 gives the groups URL followed by "/42/meta"; the second argument is
        // passed as null.
        super(ApiConfig.getGroupsUrl() + "/" + groupId + "/meta", null);
    }

    @Override
    public final Object parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, GroupMeta.class);
    }

    @Override
    public final String getApiName() {
        return "GetGroupMetaApi";
    }
}
