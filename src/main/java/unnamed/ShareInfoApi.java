/*
 * Describes the share-info API: ShareInfoParams supplies the form values posted to the given URL.
 * parseResult turns the JSON reply into a CommonShareInfo by reserialising it and decoding with
 * JsonUtils.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.share.data.CommonShareInfo;
import com.google.gson.JsonObject;

public final class ShareInfoApi extends FormApi
        implements ResponseDecoder {
    public ShareInfoApi(String url, ShareInfoApi.ShareInfoParams params) {
        super(url, params);
    }

    @Override
    public final String getApiName() {
        return "GetShareInfoApi";
    }

    @Override
    public final Object parseResult(JsonObject rawResult) throws DecodeResponseException {
        return (CommonShareInfo) JsonUtils.fromJson(rawResult.toString(), CommonShareInfo.class);
    }

    public static final class ShareInfoParams extends NameValueList {
        public ShareInfoParams() {
        }

        public ShareInfoParams(int materialId) {
            super();
            // A value of -1 leaves the materialId field out of the form.
            if (materialId != -1) {
                addInt("materialId", materialId);
            }
        }
    }
}
