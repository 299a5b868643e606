/*
 * JSON request to the drafts URL whose payload is a DraftInServer built from a sheet; the JSON
 * reply is parsed back into a DraftInServer.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.DraftInServer;
import com.vallenix.android.t.data.preview.Sheet;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public final class CreateDraftApi extends JsonGetApi {
    public CreateDraftApi(final Sheet sheet) {
        super(ApiConfig.getDraftsUrl(), new DraftInServer(sheet));
    }

    @Override
    public final String getApiName() {
        return "CreateDraftInServerApi";
    }

    @Override
    public final IJsonable decodeJson(final JsonObject jsonObject) throws DecodeResponseException {
        // Parsing goes through JsonUtils, and any decode failure surfaces as
        // DecodeResponseException.
        return (DraftInServer)JsonUtils.fromJson(jsonObject, DraftInServer.class);
    }
}
