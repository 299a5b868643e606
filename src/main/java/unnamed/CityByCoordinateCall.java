/*
 * Sends a position lookup through FormApi to the geocoder URL and turns the JSON reply into the
 * province name, or null if there is none. The four parameters are added in a fixed order, with sn
 * last. parseResult then follows the path result.addressComponent.province.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.DecodeResponseException;

/**
 * Looks up the province at a position (the map service's reverse geocoding, signed with sn, as
 * LocationHelper.buildCoordinateQuery makes it).
 */
public class CityByCoordinateCall extends FormApi implements ResultDecoder {

    public static final String URL = "http://api.map.baidu.com/geocoder/v2/";

    public static final class CoordinateParams extends NameValueList {
        public CoordinateParams(double latitude, double longitude, String sn) {
            // The order is the one the signature was made over.
            add("ak", LocationHelper.AK);
            add("location", LocationHelper.formatLocation(latitude, longitude));
            add("output", "json");
            add("sn", sn);
        }
    }

    public CityByCoordinateCall(double latitude, double longitude, String sn) {
        super(URL, new CoordinateParams(latitude, longitude, sn));
    }

    @Override
    public final String getApiName() {
        return "GetLocationUsingCoordinateApi";
    }

    @Override
    public final Object parseResult(JsonObject jsonObject) throws DecodeResponseException {
        try {
            // Only a status of 0 yields a province. A null reply, another status, or a missing
            // field along the path all give null, because any exception from get, getAsJsonObject
            // or getAsString is logged and swallowed here.
            if (jsonObject != null && jsonObject.get("status").getAsInt() == 0) {
                return jsonObject.getAsJsonObject("result")
                        .getAsJsonObject("addressComponent").get("province")
                        .getAsString();
            }
        } catch (Exception exception) {
            LogUtils.logException(getLogTag(), exception);
        }
        return null;
    }
}
