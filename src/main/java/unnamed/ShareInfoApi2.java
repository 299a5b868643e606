/*
 * Share-info request task whose decoder maps a JSON object to a share model. Objects with jumpUrl
 * or imageUrl become WebAppShareInfo, all others become CommonShareInfo, and a null response gives
 * null.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.share.data.CommonShareInfo;
import com.vallenix.android.t.share.data.WebAppShareInfo;
import com.google.gson.JsonObject;

public final class ShareInfoApi2 extends ShareFormTask
        implements ResponseDecoder {

    public ShareInfoApi2(String pathFormat) {
        super(pathFormat, SharedInstanceHolder.INSTANCE);
    }

    @Override
    public final Object parseResult(JsonObject response) throws DecodeResponseException {
        CommonShareInfo createUnshareInfo;
        if (response == null) {
            return null;
        }
        // Either key alone is enough: an object with only imageUrl still decodes as
        // WebAppShareInfo, which the cast requires to be a CommonShareInfo subtype.
        if (response.has("jumpUrl") || response.has("imageUrl")) {
            createUnshareInfo = (CommonShareInfo) JsonUtils.fromJson(response, WebAppShareInfo.class);
        } else {
            createUnshareInfo = (CommonShareInfo) JsonUtils.fromJson(response, CommonShareInfo.class);
        }
        return createUnshareInfo;
    }

}
