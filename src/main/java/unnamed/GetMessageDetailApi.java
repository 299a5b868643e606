/*
 * Requests one message's detail under the messages URL, sending the same category parameters as
 * the message list, and decodes the JSON reply into a MessageDetail.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.setting.MessageDetail;

/**
 * The full text of one system message (GET messages/{id}/detail), as a MessageDetail.
 */
public class GetMessageDetailApi extends TypedRequest {

    public GetMessageDetailApi(int messageId) {
        // The id goes in as a path segment between the list URL and /detail.
        super(ListMessagesApi.getMessagesUrl() + "/" + messageId + "/detail", new ListMessagesApi.CategoryParams(), 0);
    }

    @Override
    public Object parseResponse(ResponseHeaders response) throws DecodeResponseException {
        JsonObject json = RequestUtil.readJsonObject(response);
        return JsonUtils.fromJson(json, MessageDetail.class);
    }

    @Override
    protected String getApiName() {
        return "GetMessageDetailApi";
    }
}
