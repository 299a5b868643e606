/*
 * Base request that publishes homework n at the teachers URL plus /homeworks/n/publish. Statuses
 * 403, 409, 404 and 412 each call one abstract hook and count as handled; any other status goes to
 * the base class. parseResponse returns null, so a success carries no decoded result.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;

public abstract class PublishHomeworkApi extends ModeRequestBase {
    public PublishHomeworkApi(int n) {
        // For n = 42 the URL ends in /homeworks/42/publish.
        super(ApiConfig.getTeachersUrl() + "/homeworks/" + n + "/publish", null, 1);
    }

    @Override
    public final boolean handleHttpStatus(HttpStatusException e) {
        int n = e.getStatusCode();
        if (n == 403) {
            this.onForbidden();
            return true;
        } else if (n == 409) {
            this.onConflict();
            return true;
        } else if (n == 404) {
            this.onNotFound();
            return true;
        } else if (n == 412) {
            this.onPreconditionFailed();
            return true;
        } else {
            return super.handleHttpStatus(e);
        }
    }

    public abstract void onConflict();

    public abstract void onForbidden();

    public abstract void onNotFound();

    public abstract void onPreconditionFailed();

    @Override
    public final String getApiName() {
        return "PublishHomeworkApi";
    }

    @Override
    public final Object parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        return null;
    }
}
