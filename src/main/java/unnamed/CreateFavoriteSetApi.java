/*
 * Request built from the favorite-sets URL with the FavoriteSet as its payload. decodeResponse
 * maps the returned JSON object back into a FavoriteSet through JsonUtils.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

// 创建收藏集
public class CreateFavoriteSetApi extends JsonGetApi {

	public CreateFavoriteSetApi(FavoriteSet favoriteSet) {
		super(ApiConfig.getFavoriteSetsUrl(), favoriteSet);
	}

	@Override
	public final String getApiName() {
		return "CreateFavoriteSetApi";
	}

	@Override
	public final IJsonable decodeResponse(JsonObject json) throws DecodeResponseException {
		return (FavoriteSet) JsonUtils.fromJson(json, FavoriteSet.class);
	}

}
