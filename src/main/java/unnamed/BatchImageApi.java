/*
 * Decodes each element of a JSON array response into a Bitmap from Base64 text, and gives the
 * JsonArrayDecoder base the API name GetBatchImageApi.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.util.Base64;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;

public class BatchImageApi extends JsonArrayDecoder {
    @Override
    public final String getApiName() {
        return "GetBatchImageApi";
    }

    public BatchImageApi(String url) {
        super(url);
    }

    @Override
    public final boolean handleHttpStatusException(HttpStatusException e) {
        return true;
    }

    @Override
    public final Object decodeItem(JsonElement itemJson) throws DecodeResponseException {
        // Base64.decode runs with flags 0. BitmapFactory.decodeStream returns null when the bytes
        // are not an image it can decode, so an item can come back as null.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(itemJson.toString(), 0)));
    }
}
