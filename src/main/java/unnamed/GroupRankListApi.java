/*
 * Requests one group's ranking from the group report URL and decodes the JSON reply into GroupRank
 * objects through parseResult.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.GroupRank;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * A group's ranking, best first: each member with rank and score.
 */
public class GroupRankListApi extends ApiRequest2<GroupRank> {

    public GroupRankListApi(int groupId) {
        // The group id becomes a path segment: group 12 gives the report URL plus "/12/ranks". No
        // parameter list is passed.
        super(ApiConfig.getGroupReportUrl() + "/" + groupId + "/ranks", null);
    }

    @Override
    public final String getApiName() {
        return "ListGroupRankApi";
    }

    @Override
    public final IJsonable parseResult(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, GroupRank.class);
    }
}
