/*
 * Builds a request from a fixed path and the phase and subject ids, and decodes the JSON array
 * that answers it into a List of CourseBook.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.CourseBook;

import java.util.List;

/**
 * The course books (教材) of a phase and subject: GET tarzan course-books, a list of CourseBook.
 */
public class ListCourseBookApi extends TypedRequest<Object> {

    public ListCourseBookApi(int phaseId, int subjectId) {
        // The builder starts empty, so the URL is just the path string.
        super(StringUtils.appendToString(new StringBuilder(), "/tarzan/android/course-books"),
                new CourseBookParams(phaseId, subjectId), 0);
    }

    @Override
    public final Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        // The anonymous TypeToken keeps the element type, so each array entry becomes a CourseBook
        // rather than a generic map.
        return JsonUtils.fromJson(RequestUtil.readJsonArray(response), new TypeToken<List<CourseBook>>() {});
    }

    @Override
    protected String getApiName() {
        return "ListCourseBookApi";
    }

    /**
     * Both ids go out as integer name/value pairs.
     */
    public static final class CourseBookParams extends NameValueList {
        public CourseBookParams(int phaseId, int subjectId) {
            addInt("phaseId", phaseId);
            addInt("subjectId", subjectId);
        }
    }
}
