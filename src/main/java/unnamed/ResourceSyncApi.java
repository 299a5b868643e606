/*
 * Issues a GET to the sync path built by StringUtils.buildUrl, with ResourceSyncArgs as its
 * arguments. The JSON response object is parsed into a ResourceSyncResult through JsonUtils.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.sync.data.ResourceSyncArgs;
import com.vallenix.android.t.sync.data.ResourceSyncResult;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public final class ResourceSyncApi extends JsonGetApi implements Parsable {
    public ResourceSyncApi(ResourceSyncArgs resourceSyncArgs) {
        super(StringUtils.buildUrl(new StringBuilder(), "/vallenix-semaphore/android/sync"), resourceSyncArgs);
    }

    @Override
    public final String getName() {
        return "ResourceSyncApi";
    }

    @Override
    public final IJsonable parseResponse(JsonObject jsonObject) throws DecodeResponseException {
        // The cast narrows the generic JsonUtils result to the IJsonable type this method must
        // return.
        return (ResourceSyncResult) JsonUtils.fromJsonObject(jsonObject, ResourceSyncResult.class);
    }
}
