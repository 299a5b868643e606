package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.Homework;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * One page (15) of homeworks, newest first: all of the teacher's (after the cursor of the last
 * page: its last homework's publish time and id; 0 and 0 for the first page), or one group's
 * (after the id of the last homework of the last page).
 */
public class HomeworkListApi extends ApiRequest2<Homework> {

    public static final int PAGE_SIZE = 15;

    public static final class CursorParams extends NameValueList {
        public CursorParams(long cursorTime, int cursorId) {
            addLong("cursorTime", cursorTime);
            addInt("cursorId", cursorId);
            addInt("limit", PAGE_SIZE);
        }

        public CursorParams(String groupId, int cursorId) {
            add("groupId", groupId);
            addInt("cursorId", cursorId);
            addInt("limit", PAGE_SIZE);
        }
    }

    /** The teacher's homeworks after the given cursor. */
    public HomeworkListApi(long cursorTime, int cursorId) {
        super(ApiConfig.getHomeworksUrl(), new CursorParams(cursorTime, cursorId));
    }

    /** One group's homeworks after the homework with id cursorId (0: from the newest). */
    public HomeworkListApi(String groupId, int cursorId) {
        super(ApiConfig.getHomeworksUrl(), new CursorParams(groupId, cursorId));
    }

    @Override
    public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, Homework.class);
    }

    @Override
    public final String getApiName() {
        return "ListHomeworkApi";
    }
}
