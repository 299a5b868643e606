/*
 * Sends a Bulletin to a group's bulletins endpoint and ignores the response body. The URL is built
 * from ApiConfig.getTeachersUrl(), the first id and the group id; for example, ids 5 and 7 give
 * base + "/5/groups/7/bulletins".
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.Bulletin;

public abstract class PostGroupBulletinApi extends JsonGetApi<Bulletin, Void> {
    public PostGroupBulletinApi(int i, int i2, Bulletin bulletin) {
        super(ApiConfig.getTeachersUrl() + "/" + i + "/groups/" + i2 + "/bulletins", bulletin);
    }

    @Override
    public final String getApiName() {
        return "PostGroupBulletinApi";
    }

    @Override
    public final boolean onHttpError(HttpStatusException e) {
        // A 422 status shows a fixed message saying group bulletins must not contain sensitive
        // content, and returns true so the base handling is skipped. Other statuses go to the
        // superclass.
        if (e.getStatusCode() != 422) {
            return super.onHttpError(e);
        }
        CommonUtils4.showStyledText("群公告不可包含敏感信息", false);
        return true;
    }

    @Override
    public final Void parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        // The body is never parsed, so callers always get null.
        return null;
    }
}
