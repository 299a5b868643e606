/*
 * Describes a request to the groups URL plus "/" and the group id, so id 5 ends in "/5". It
 * decodes no body and returns null. An HTTP 403 shows a styled not-authenticated toast and counts
 * as handled; other statuses go to the base class.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.teacher.R;

public abstract class DeleteGroupApi extends ModeRequestBase {

  @Override
  public final Object decodeResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
    // no op
    return null;
  }

  @Override
  public final String getApiName() {
    return "DeleteGroupApi";
  }

  public DeleteGroupApi(int groupId) {
    super(ApiConfig.getGroupsUrl() + "/" + groupId, null, 0);
  }

  @Override
  public final boolean handleHttpStatus(HttpStatusException e) {
    if (e.getStatusCode() == 403) {
      CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
      return true;
    }
    return super.handleHttpStatus(e);
  }
}
