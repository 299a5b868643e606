/*
 * Requests the question types for one outline, filter and keypoint from a fixed path, and maps the
 * JSON response onto QuestionTypeInfo.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.QuestionTypeInfo;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public class KeypointQuestionTypesApi extends ApiRequest2<QuestionTypeInfo> {

    /**
     * The three ids are added as integer query parameters, in this order, under the names given.
     */
    public static final class QueryParams extends NameValueList {
        public QueryParams(int outlineId, int filterId, int keypointId) {
            addInt("outlineId", outlineId);
            addInt("filterId", filterId);
            addInt("keypointId", keypointId);
        }
    }

    public KeypointQuestionTypesApi(int outlineId, int filterId, int keypointId) {
        super(StringUtils.appendToString(new StringBuilder(), "/gandalf-sphinx/android/questions/types/v2"), new QueryParams(outlineId, filterId, keypointId));
    }

    @Override
    public final String getApiName() {
        // Name the request reports itself by, separate from its path.
        return "GetKeypointQuestionTypesApi";
    }

    @Override
    public final IJsonable decodeResponse(JsonObject jsonObject) throws DecodeResponseException {
        // The whole response object is mapped onto QuestionTypeInfo, not a nested field.
        return (QuestionTypeInfo) JsonUtils.fromJsonObject(jsonObject, QuestionTypeInfo.class);
    }
}
