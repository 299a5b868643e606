/*
 * Requests the favorite sets for one phase and subject. The constructor targets the favorite-sets
 * URL with phaseId and subjectId as parameters, and parseJson maps the response content into a
 * FavoriteSet.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public final class ListFavoriteSetApi extends ApiRequest2 {
    public ListFavoriteSetApi(int phaseId, int subjectId) {
        super(
                ApiConfig.getFavoriteSetsUrl(),
                new FavoriteSetParams(phaseId, subjectId)
        );
    }
    
    @Override
    public final String getApiName() {
        return "ListFavoriteSetApi";
    }
    
    @Override
    public final IJsonable parseJson(JsonObject jContent) throws DecodeResponseException {
        return JsonUtils.parse(jContent, FavoriteSet.class);
    }
    
    /**
     * Carries the two ids as integer name-value pairs, adding phaseId before subjectId.
     */
    public static final class FavoriteSetParams extends NameValueList {
        public FavoriteSetParams(int phaseId, int subjectId) {
            addInt("phaseId", phaseId);
            addInt("subjectId", subjectId);
        }
    }
}
