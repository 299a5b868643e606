/*
 * Request for one student's recent homework reports within a teacher's group, paged by a cursor
 * time with up to 15 items per page; the JSON response is parsed into SHRWithHomeworkMeta. HTTP
 * 410 is routed to onResourceGone, which subclasses must implement.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public abstract class StudentRecentHomeworkApi extends ApiRequest2 {
    public static final class CursorLimitParams extends NameValueList {
        public CursorLimitParams(long cursorTime) {
            addLong("cursorTime", cursorTime);
            // Page size is fixed here, not taken from the caller.
            addInt("limit", 15);
        }
    }

    public StudentRecentHomeworkApi(int teacherId, int sharedPrepareId, int studentId, long lastItemTime) {
        // E.g. teacherId 7, sharedPrepareId 3, studentId 9 gives the teachers base URL plus
        // "/7/groups/3/students/9/reports".
        super(ApiConfig.getTeachersUrl()+"/"+teacherId+"/groups/"+sharedPrepareId+"/students/"+studentId+"/reports", new StudentRecentHomeworkApi.CursorLimitParams(lastItemTime));
    }

    @Override
    public final IJsonable parseResponse(JsonObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, SHRWithHomeworkMeta.class);
    }

    @Override
    public final boolean handleStatusError(HttpStatusException e) {
        // 410 is reported as handled after onResourceGone runs; every other status goes to the
        // parent handler.
        if (e.getStatusCode() == 410) {
            onResourceGone();
            return true;
        }
        return super.handleStatusError(e);
    }

    public abstract void onResourceGone();

    @Override
    public final String getName() {
        return "GetStudentRecentHomeworkListApi";
    }
}
