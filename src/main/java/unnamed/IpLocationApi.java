/*
 * Form request to a remote IP-location service that reads the caller's province from the JSON
 * reply. parseResult returns the province only when status is 0, following content, then
 * address_detail, then province. A missing field, another status or a null object yields null, and
 * exceptions are logged rather than thrown.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.google.gson.JsonObject;

public class IpLocationApi extends FormApi implements ResultDecoder {

    public static final class IpLocationParams extends NameValueList {

        /**
         * Sends the access key, the bd09ll coordinate type and the caller's sn value as form
         * fields.
         */
        public IpLocationParams(String sn) {
            add("ak", "YOUR_BAIDU_MAP_AK");
            add("coor", "bd09ll");
            add("sn", sn);
        }
    }

    public IpLocationApi(String sn) {
        super("http://api.map.baidu.com/location/ip", new IpLocationParams(sn));
    }

    @Override
    public final String getApiName() {
        return "GetLocationUsingIpApi";
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        try {
            if ((jsonObject != null) && (jsonObject.get("status").getAsInt() == 0)) {
                String json = jsonObject.getAsJsonObject("content")
                        .getAsJsonObject("address_detail").get("province")
                        .getAsString();
                return json;
            }
        } catch (Exception exception) {
            LogUtils.logException(getLogTag(), exception);
        }
        return null;
    }
}
