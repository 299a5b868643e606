/*
 * Builds a request that removes members from a group. The constructor forms the URL from the
 * groups base URL and the group id, and joins the member ids into a single "memberIds" parameter.
 * The response is never decoded. A 403 status shows a styled toast; every other status goes to the
 * base handler.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.teacher.R;

public abstract class DeleteGroupMembersApi extends ModeRequestBase {

    public DeleteGroupMembersApi(int groupId, int[] memberIds) {
        // For group 12 the URL ends in "/12/members/", and the trailing slash is part of the path
        // sent.
        super(ApiConfig.getGroupsUrl() + "/" + groupId + "/members/", new MemberIdsParams(memberIds), 0);
    }

    @Override
    public final Object parseResponse(ResponseHeaders response)
            throws DecodeResponseException {
        // No body is decoded, so the parsed result handed on is always null.
        return null;
    }

    @Override
    public final boolean handleStatusError(HttpStatusException httpStatusException) {
        if (httpStatusException.getStatusCode() == 403) {
            CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
            // Returning true reports the 403 as handled, so the base handler does not also act on
            // it.
            return true;
        } else {
            return super.handleStatusError(httpStatusException);
        }
    }

    @Override
    public final String getApiName() {
        return "DeleteGroupMembersApi";
    }

    public static final class MemberIdsParams extends NameValueList {
        public MemberIdsParams(int[] memberIds) {
            add("memberIds", CommonUtils4.joinInts(memberIds));
        }
    }
}
