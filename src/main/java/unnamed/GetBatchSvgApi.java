/*
 * Decodes a JSON array response item by item, turning each item from a Base64 string into UTF-8
 * text. It also tells the base decoder to ignore HTTP status errors.
 */
package unnamed;

import android.util.Base64;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.google.gson.JsonElement;

public class GetBatchSvgApi extends JsonArrayDecoder {
    public GetBatchSvgApi(String svgUrlPath) {
        super(svgUrlPath);
    }

    @Override
    public final boolean shouldIgnoreError(HttpStatusException e) {
        // Every HTTP status error is ignored, whatever its code.
        return true;
    }

    @Override
    public final String getApiName() {
        return "GetBatchSvgApi";
    }

    @Override
    public final Object decodeItem(JsonElement element) throws DecodeResponseException {
        try {
            // Flag 0 is Base64.DEFAULT. Any failure, such as a non-string element or bad Base64,
            // yields null for that item instead of throwing.
            return new String(Base64.decode(element.getAsString(), 0), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
