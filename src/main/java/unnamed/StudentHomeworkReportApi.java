/*
 * Requests the per-student reports for one homework in one group: groupId 12 and homeworkId 345
 * give the teacher groups URL plus "/12/homeworks/345/sreports". parseResult turns a JSON object
 * into one SHRWithUserMeta.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

import java.util.List;

public class StudentHomeworkReportApi extends ApiRequest2 {
    public StudentHomeworkReportApi(int groupId, int homeworkId) {
        super(ApiConfig.getTeacherGroupsUrl() + "/" + groupId + "/homeworks/" + homeworkId + "/sreports", null);
    }

    /** The decoded list goes to onSuccess(List), which callers override. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(Object result) {
        onSuccess((List<SHRWithUserMeta>) result);
    }

    public void onSuccess(List<SHRWithUserMeta> data) {
        // Calls ApiRequest2's onSuccess(Object), not this class's override, so there is no
        // recursion back into the cast.
        super.onSuccess(data);
    }

    @Override
    public final String getApiName() {
        return "GetStudentHomeworkReportApi";
    }

    @Override
    public final IJsonable parseResult(JsonObject response) throws DecodeResponseException {
        return (SHRWithUserMeta) JsonUtils.fromJson(response, SHRWithUserMeta.class);
    }
}
