/*
 * Builds a request that deletes favorite sets by id: the constructor targets the configured delete
 * URL with one parameter, setIds, holding the ids joined into a single string, and decodeResponse
 * returns null, so callers receive no payload.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.util.List;

public class DeleteFavoriteSetsApi extends ModeRequestBase {
    
    @java.lang.Override()
    public final java.lang.Object decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        return null;
    }
    
    @java.lang.Override()
    public final java.lang.String getApiName() {
        return "DeleteFavoriteSetsApi";
    }
    
    public DeleteFavoriteSetsApi(List<java.lang.Integer> setIds) {
        super(ApiConfig.deleteFavoriteSetsUrl(), new SetIdsParams(setIds), 0);
    }
    
    public static final class SetIdsParams extends NameValueList {
        
        public SetIdsParams(List<java.lang.Integer> setIds) {
            add("setIds", CommonUtils4.joinInts(CommonUtils3.toIntArray(setIds)));
        }
    }
}
