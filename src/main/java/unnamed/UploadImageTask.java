/*
 * Image upload request that turns the JSON array in the reply into an array of image ids, position
 * for position.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.addon.ImageMeta;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public abstract class UploadImageTask extends ArrayApi<String[]> {
    public ArrayList uris;

    @Override
    public final String[] parseResponse(ResponseHeaders response) throws DecodeResponseException {
        // Each element is either JSON null, kept as a null id, or an object parsed as ImageMeta; a
        // reply of [{...}, null] gives [id, null].
        JsonArray jsonArray = RequestUtil.readJsonArray(response);
        String[] stringArray = new String[jsonArray.size()];
        int i = 0;
        while (i < jsonArray.size()) {

            try {
                JsonElement jsonElement = jsonArray.get(i);
                if (jsonElement.isJsonNull()) {
                    stringArray[i] = null;
                } else {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    ImageMeta imgMeta = JsonUtils.fromJson(jsonObject, ImageMeta.class);
                    stringArray[i] = imgMeta.getImageId();
                }
                ++i;
            } catch (Exception e) {
                throw new DecodeResponseException(e);
            }
        }
        return stringArray;
    }

    @Override
    public final String getApiName() {
        return "UploadImageApi";
    }

    public UploadImageTask(String url) {
        super(url, SharedInstanceHolder.INSTANCE);
        this.uris = new ArrayList();
    }

}
