/*
 * Uploads one file under the part name "resource" and decodes the JSON reply into a ResourceMeta,
 * leaving the request callbacks to subclasses.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.addon.ResourceMeta;
import com.google.gson.JsonObject;

import java.io.File;

public abstract class ResourceUploadApi extends FileUploadApi<ResourceMeta> {

    public ResourceUploadApi(String url, File file) {
        super(url, SharedInstanceHolder.INSTANCE);
        addFile("resource", file);
    }

    @Override
    public final ResourceMeta parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        JsonObject res = RequestUtil.readJsonObject(responseHeaders);
        // Any failure while mapping the JSON to ResourceMeta is rethrown as a
        // DecodeResponseException, so callers see one error type for bad replies.
        try {
            return JsonUtils.fromJson(res, ResourceMeta.class);
        } catch (Exception e) {
            throw new DecodeResponseException(e);
        }
    }

    @Override
    public final String getApiName() {
        return "UploadResourceApi";
    }
}
