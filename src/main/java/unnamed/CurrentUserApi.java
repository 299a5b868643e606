/*
 * Requests the current account from the accounts base URL plus "/current" through FormApi, with a
 * null parameter list. The JSON reply is decoded into a User.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.User;
import com.google.gson.JsonObject;

public class CurrentUserApi extends FormApi {

    public CurrentUserApi() {
        super(ApiConfig.getAccountsUrl() + "/current", null);
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return (User) JsonUtils.fromJson(jsonObject, User.class);
    }

    @Override
    public final String getApiName() {
        // Fixed name this request reports about itself.
        return "GetUserApi";
    }
}
