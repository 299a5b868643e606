/*
 * Request to the paper service's /papers path that sends phaseId, subjectId and one extra
 * parameter per usable PaperTuple, and parses the response object into a PaperItem. The parameters
 * are built in PaperListParams during construction, so every tuple must be passed to the
 * constructor.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.PaperItem;
import com.vallenix.android.t.data.homework.PaperTuple;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class PaperListApi extends ApiRequest2 {

    public static final class PaperListParams extends NameValueList {
        public PaperListParams(int phaseId, int subjectId, PaperTuple... paperBases) {
            addInt("phaseId", phaseId);
            addInt("subjectId", subjectId);
            for (PaperTuple paperBase : paperBases) {
                // Null tuples and tuples with a blank type are skipped; each other tuple adds a
                // parameter named by its type, with its id as the value.
                if (paperBase != null && CommonUtils4.isNotBlank(paperBase.getType())) {
                    add(paperBase.getType(), paperBase.getId());
                }
            }
        }
    }

@Override
public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
    return (PaperItem) JsonUtils.fromJson(jsonObject, PaperItem.class);
}
    @Override
    public final String getApiName() {
        return "ListPaperApi";
    }
    public PaperListApi(int phaseId, int subjectId, PaperTuple... paperBases) {
        super(ApiConfig.getPaperUrl() + "/papers", new PaperListParams(phaseId, subjectId, paperBases));
    }
}
