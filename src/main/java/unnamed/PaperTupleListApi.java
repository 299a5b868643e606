package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.PaperTuple;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * The filter values of the paper list for a phase and subject (regions, paper types): a list of
 * PaperTuple, each naming its filter row, the parameter it sets (type) and the value (id).
 */
public class PaperTupleListApi extends ApiRequest2 {

    public static final class PhaseSubjectParams extends NameValueList {
        public PhaseSubjectParams(int phaseId, int subjectId) {
            addInt("phaseId", phaseId);
            addInt("subjectId", subjectId);
        }
    }

    public PaperTupleListApi(int phaseId, int subjectId) {
        super(ApiConfig.getPaperUrl() + "/tuples", new PhaseSubjectParams(phaseId, subjectId));
    }

    @Override
    public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, PaperTuple.class);
    }

    @Override
    public final String getApiName() {
        return "ListPaperTupleApi";
    }
}
