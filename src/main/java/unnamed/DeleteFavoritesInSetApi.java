/*
 * Builds a request that removes questions and materials from one favorite set. The URL is the
 * favorite-sets base plus "/<setId>/favorites". FavoritesParams carries phase and subject ids plus
 * the joined id lists. The response body is not decoded: decodeResponse always yields null.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;

import java.util.List;

public class DeleteFavoritesInSetApi extends ModeRequestBase {
    public DeleteFavoritesInSetApi(int phase, int subject, int favoriteSetId, List<Integer> questionIds,
                                   List<Integer> materialIds) {
        super(ApiConfig.getFavoriteSetsUrl() + "/"
                + String.valueOf(favoriteSetId) + "/favorites",
                new FavoritesParams(phase, subject, questionIds, materialIds), 0);
    }

    public static final class FavoritesParams extends NameValueList {
        public FavoritesParams(int phase, int subject, List<Integer> deleteQuestionIds,
                               List<Integer> deleteMaterialIds) {
            this.addInt("phaseId", phase);
            this.addInt("subjectId", subject);
            // Each id list is sent only when it is not empty, so an empty list omits that
            // parameter entirely instead of sending an empty value.
            if (!CommonUtils3.isCollectionEmpty(deleteQuestionIds)) {
                this.add("questionIds", CommonUtils4.joinInts(CommonUtils3.toIntArray(deleteQuestionIds)));
            }

            if (!CommonUtils3.isCollectionEmpty(deleteMaterialIds)) {
                this.add("materialIds", CommonUtils4.joinInts(CommonUtils3.toIntArray(deleteMaterialIds)));
            }

        }
    }

    @Override
    public final Object decodeResponse(ResponseHeaders httpResponse) throws DecodeResponseException {
        // A successful delete produces no payload for the caller.
        return null;
    }

    @Override
    public final String getApiName() {
        return "DeleteFavoritesInSetApi";
    }
}
