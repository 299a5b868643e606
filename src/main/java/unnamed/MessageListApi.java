package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.setting.Message;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

/**
 * The teacher's notifications, one page newest first: those created before firstTime (the
 * createdTime of the oldest one on screen), or the newest page for 0.
 */
public class MessageListApi extends ApiRequest2<Message> {

    public static final class Params extends NameValueList {
        public Params(long firstTime) {
            addLong("firstTime", firstTime);
        }
    }

    public MessageListApi(long firstTime) {
        super(ApiConfig.getTeachersUrl() + "/notifications", new Params(firstTime));
    }

    @Override
    public final IJsonable parseResult(JsonObject jsonObject) throws DecodeResponseException {
        return JsonUtils.fromJson(jsonObject, Message.class);
    }

    @Override
    public final String getApiName() {
        return "MessageListApi";
    }
}
