/*
 * Sends a school search for one phase and keyword and turns the reply's JSON array into School
 * objects; subclasses override the empty onPrepare hook, which runs after the base request's own
 * start steps.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.setting.School;

import java.util.List;

/**
 * Searches the schools of a phase whose name contains the keyword: GET tarzan schools/search.
 * onPrepare runs as the request starts, before any answer.
 */
public abstract class SchoolSearchApi extends TypedRequest<List<School>> {

    public SchoolSearchApi(int phaseId, String keyword) {
        super(StringUtils.appendToString(new StringBuilder(), "/tarzan/android/schools/search"),
                new SearchParams(phaseId, keyword), 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, so the base start work is already done when the hook runs.
        onPrepare();
    }

    public void onPrepare() {
    }

    @Override
    public final List<School> parseResponse(ResponseHeaders response) throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the List<School> element type at runtime, which
        // erasure would otherwise lose, so gson builds School items.
        return JsonUtils.fromJson(RequestUtil.readJsonArray(response), new TypeToken<List<School>>() {});
    }

    @Override
    protected String getApiName() {
        return "SchoolSearchApi";
    }

    public static final class SearchParams extends NameValueList {
        public SearchParams(int phaseId, String keyword) {
            addInt("phaseId", phaseId);
            add("keyword", keyword);
        }
    }
}
