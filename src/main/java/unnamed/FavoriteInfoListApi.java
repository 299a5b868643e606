/*
 * Describes a request to the favorite-infos endpoint that sends phaseId and subjectId as integer
 * parameters. It decodes the JSON response into a FavoriteInfo through JsonUtils and reports the
 * name ListFavoriteInfoApi.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.favorate.data.FavoriteInfo;
import com.google.gson.JsonObject;
import com.zensazo.android.common.json.IJsonable;

public final class FavoriteInfoListApi extends ApiRequest2 {
    public FavoriteInfoListApi(int phaseId, int subjectId) {
        super(
                StringUtils.buildPath(new StringBuilder(), "/gandalf-favorite/android/favorite-infos"),
                new FavoriteInfoListParams(phaseId, subjectId)
        );
    }

    @Override
    public final IJsonable parseResponse(JsonObject jsonObject) throws DecodeResponseException {
        // The response object is mapped straight onto FavoriteInfo; the cast only narrows the
        // result to the declared IJsonable return type.
        return (FavoriteInfo) JsonUtils.fromJson(jsonObject, FavoriteInfo.class);
    }

    @Override
    public final String getApiName() {
        return "ListFavoriteInfoApi";
    }

    public static final class FavoriteInfoListParams extends NameValueList {
        /**
         * Both ids are added as ints, so 0 or a negative value is sent like any other number.
         */
        public FavoriteInfoListParams(int phaseId, int subjectId) {
            this.addInt("phaseId", phaseId);
            this.addInt("subjectId", subjectId);
        }
    }
}
