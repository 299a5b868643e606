/*
 * Form API request for one exam paper, addressed by the numeric id appended to the base URL, e.g.
 * id 42 requests ".../exam-paper/android/papers/42"; the JSON response is mapped onto a Paper by
 * JsonUtils.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.Paper;
import com.google.gson.JsonObject;

public final class GetPaperApi
extends FormApi {
    public GetPaperApi(int n) {
        super(ApiConfig.getBaseUrl() + "/exam-paper/android/papers/" + n, null);
    }

    @Override
    public final String getApiName() {
        return "GetPaperApi";
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return (Paper)JsonUtils.fromJson(jsonObject, Paper.class);
    }
}
