/*
 * Requests solution data for a list of ids. The response body is read as bytes, Base64-decoded,
 * passed to Apetex.decode and parsed as JSON into SolutionListApiData.
 */
package unnamed;

import android.util.Base64;

import com.vallenix.android.apetex.Apetex;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.t.data.preview.SolutionListApiData;

public class ListSolutionApi extends TypedRequest implements ResponseDecoder {
    @Override
    public final String getApiName() {
        return "ListSolutionApi";
    }

    @Override
    public final Object decodeResponse(ResponseHeaders response) throws DecodeResponseException {
        SolutionListApiData result = null;
        try {
            String jsonStr = Apetex.decode(Base64.decode(RequestUtil.readBytes(response), 2));
            if (CommonUtils4.isNotBlank(jsonStr)) {
                result = (SolutionListApiData) JsonUtils.toObject(JsonUtils.parse(jsonStr), SolutionListApiData.class);
            }
        } catch (Throwable ex) {
            LogUtils.logException("decrypt failed", ex);
        }
        return result;
    }

    public ListSolutionApi(int[] ids) {
        super(StringUtils.buildUrl(new StringBuilder(), "/tarzan/android/solutions/bundle"), new SolutionIdsParams(ids), 0);
    }

    public static final class SolutionIdsParams extends NameValueList {
        /**
         * Sends the "ids" parameter only for a non-empty array, as the ids joined by
         * CommonUtils4.joinInts.
         */
        public SolutionIdsParams(int[] ids) {
            super();
            if (!CommonUtils3.isIntArrayEmpty(ids)) {
                this.add("ids", CommonUtils4.joinInts(ids));
            }

            if (!CommonUtils3.isIntArrayEmpty((int[])null)) {
                CommonUtils4.joinInts((int[])null);
                throw null;
            }

        }
    }
}
