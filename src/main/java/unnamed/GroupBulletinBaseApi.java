/*
 * Requests the latest bulletin of one group under one teacher; teacher 3 and group 7 give the
 * teachers URL plus "/3/groups/7/bulletins/latest". The JSON result is parsed into a Bulletin. An
 * HTTP 404 means there is no bulletin: it calls onNoBulletin and counts as handled.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.data.Bulletin;
import com.google.gson.JsonObject;

public abstract class GroupBulletinBaseApi extends FormApi {

  public abstract void onNoBulletin();

  @Override
  public final boolean handleHttpStatus(HttpStatusException e) {
    if (e.getStatusCode() == 404) {
      onNoBulletin();
      return true;
    }
    return super.handleHttpStatus(e);
  }

  @Override
  public final String getApiName() {
    return "GetGroupBulletinApi";
  }

  @Override
  public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
    return JsonUtils.fromJson(jsonObject, Bulletin.class);
  }

  public GroupBulletinBaseApi(int groupId, int teacherId) {
    super(ApiConfig.getTeachersUrl() + ("/" + teacherId + "/groups/" + groupId + "/bulletins/latest"), null);
  }
}
