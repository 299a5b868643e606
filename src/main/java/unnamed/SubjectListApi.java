/*
 * Requests the subject list of one phase. The path and a phaseId parameter go to the ApiRequest2
 * base, and each response JSON object is decoded into a TeacherInfo.Subject through JsonUtils.
 * getApiName supplies the label the base class uses for this request.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.TeacherInfo;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class SubjectListApi extends ApiRequest2 {
    public SubjectListApi(int phaseId) {
        super(StringUtils.appendToString(new StringBuilder(), "/tarzan/android/subjects"),
                new PhaseRequestParams(phaseId));
    }

    @Override
    public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
        return (TeacherInfo.Subject) JsonUtils.fromJson(jsonObject, TeacherInfo.Subject.class);
    }

    @Override
    public final String getApiName() {
        return "GetSubjectListApi";
    }

    public static final class PhaseRequestParams extends NameValueList {
        public PhaseRequestParams(int phaseId) {
            addInt("phaseId", phaseId);
        }
    }
}
