/*
 * Builds the request from ApiConfig's user-info URL with an empty parameter list. It maps the JSON
 * object in the response onto UserInfo through JsonUtils and names the API UserInfoApi.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.UserInfo;

/**
 * GET of the logged-in user's profile (nickname, avatar, ...) as a UserInfo.
 */
public final class UserInfoApi extends TypedRequest<UserInfo> {

    public UserInfoApi() {
        super(ApiConfig.getUserInfoUrl(), new NameValueList(), 0);
    }

    @Override
    public UserInfo parseResponse(ResponseHeaders response) throws DecodeResponseException {
        JsonObject json = RequestUtil.readJsonObject(response);
        // Fields are mapped by JsonUtils from the whole object read by readJsonObject, with no
        // extra checks here.
        return JsonUtils.fromJson(json, UserInfo.class);
    }

    @Override
    protected String getApiName() {
        return "UserInfoApi";
    }
}
