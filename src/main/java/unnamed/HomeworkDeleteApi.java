/*
 * Request to the teachers homeworks path for one id; null and 0 go to the base request, and the
 * response body is ignored.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;

public abstract class HomeworkDeleteApi extends ModeRequestBase {
    public HomeworkDeleteApi(String id) {
        super(ApiConfig.getTeachersUrl() + "/homeworks/" + id, null, 0);
    }

    @Override
    public final Object decodeResponse(ResponseHeaders resp) throws DecodeResponseException {
        return null;
    }

    @Override
    public final boolean onHttpStatusError(HttpStatusException exception) {
        // A 403 goes to the subclass's onForbidden and returns true as handled; any other status
        // falls through to the base handler.
        if (exception.getStatusCode() == 403) {
            onForbidden();
            return true;
        } else {
            return super.onHttpStatusError(exception);
        }
    }

    public abstract void onForbidden();

    @Override
    public final String getApiName() {
        return "DeleteHomeworkApi";
    }
}
