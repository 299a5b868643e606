/*
 * Describes a JsonRequest that sends a FavoriteSetRequest to the
 * /gandalf-favorite/android/favorite-sets path built by StringUtils.buildUrl, reports its name as
 * PutFavoriteSetRequestApi, and parses every reply to null.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.favorate.data.FavoriteSetRequest;

public class PutFavoriteSetApi extends JsonRequest<FavoriteSetRequest, Void> {
    public PutFavoriteSetApi(FavoriteSetRequest requestEntity) {
        super(StringUtils.buildUrl(new StringBuilder(), "/gandalf-favorite/android/favorite-sets"), requestEntity);
    }

    @Override
    public final String getApiName() {
        return "PutFavoriteSetRequestApi";
    }

    @Override
    public final Void parseResponse(ResponseHeaders responseHeaders) throws DecodeResponseException {
        return null;
    }
}
