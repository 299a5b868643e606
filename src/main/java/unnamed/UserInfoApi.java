package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.UserInfo;
import com.google.gson.JsonObject;

public final class UserInfoApi extends FormApi {
    @Override
    public final String getApiName() {
        return "GetUserInfoApi";
    }

    public UserInfoApi() {
        // Sends no form parameters.
        super(ApiConfig.getUserInfoUrl(), null);
    }

    @Override
    public final Object parseResult(JsonObject json) throws DecodeResponseException {
        // Maps the whole response object onto UserInfo.
        return (UserInfo) JsonUtils.fromJson(json, UserInfo.class);
    }
}
