/*
 * Sends remarkName through JsonRequest to /students/{studentId}/remark under the base URL from
 * ApiConfig.getGandalfUrl(); the response is not decoded, so a completed call yields null.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.RemarkName;

public class PutRemarkNameApi extends JsonRequest<RemarkName, Void> {
    public PutRemarkNameApi(int studentId, RemarkName remarkName) {
        super(ApiConfig.getGandalfUrl() + "/students/" + studentId + "/remark", remarkName);
    }

    @Override
    public String getApiName() {
        return "PutRemarkNameApi";
    }

    @Override
    public Void decodeResponse(ResponseHeaders headers) throws DecodeResponseException {
        return null;
    }
}
