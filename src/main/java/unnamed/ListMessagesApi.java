package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.setting.UserMessage;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * The user's system messages (GET messages of the ape category), as a list of UserMessage.
 */
public class ListMessagesApi extends ApiRequest2 {

    /** Where the system messages live: messages, messages/{id}/detail, messages/delete. */
    public static String getMessagesUrl() {
        return ApiConfig.getBaseUrl() + "/android/messages";
    }

    public static final class CategoryParams extends NameValueList {
        public CategoryParams() {
            add("category", "ape");
        }
    }

    public ListMessagesApi() {
        super(getMessagesUrl(), new CategoryParams());
    }

    @Override
    public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, UserMessage.class);
    }

    @Override
    public final String getApiName() {
        return "ListMessagesApi";
    }
}
