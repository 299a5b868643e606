package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.homework.PickItem;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * One page (15 items) of a keypoint's questions in an outline: each item a question or a material
 * with its questions, of the given types (none: all), in the given order ("" default, "asc" or
 * "desc" by difficulty), optionally only those the teacher has not assigned yet.
 */
public class QuestionListRequest extends ApiRequest2<PickItem> {

    public static final class QuestionListParams extends NameValueList {
        public QuestionListParams(int outlineId, int filterId, int keypointId, int[] types, String sort,
                int page, boolean withoutAssigned) {
            addInt("outlineId", outlineId);
            addInt("filterId", filterId);
            addInt("keypointId", keypointId);
            if (!CommonUtils3.isIntArrayEmpty(types)) {
                add("types", CommonUtils4.joinInts(types));
            }
            if (CommonUtils4.isNotBlank(sort)) {
                add("sort", sort);
            }
            addInt("page", page);
            addInt("pageSize", 15);
            add("withoutAssigned", String.valueOf(withoutAssigned));
        }
    }

    public QuestionListRequest(int outlineId, int filterId, int keypointId, int[] types, String sort,
            int page, boolean withoutAssigned) {
        super(StringUtils.appendToString(new StringBuilder(), "/gandalf-sphinx/android/questions"),
                new QuestionListParams(outlineId, filterId, keypointId, types, sort, page, withoutAssigned));
    }

    @Override
    public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, PickItem.class);
    }

    @Override
    public final String getApiName() {
        return "ListKeypointQuestionApi";
    }
}
