package unnamed;

import android.content.Context;
import android.location.LocationManager;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the context and location manager. State starts with time 0 and enabled false.
 */
public final class LocationHelper {
    public final LocationManager locationManager;
    public static LocationHelper instance;
    public final LocationState state;
    public final Context context;

    public LocationHelper(Context context, LocationManager locationManager) {
        this.state = new LocationState();
        this.context = context;
        this.locationManager = locationManager;
    }

    public static final class LocationState {
        public long time;
        public boolean enabled;
    }

    /** The map service's key pair, as the IP lookup (IpLocationApi) sends it. */
    public static final String AK = "YOUR_BAIDU_MAP_AK";
    public static final String SK = "YOUR_BAIDU_SK";

    /** The signature (sn) of the IP lookup of IpLocationApi, over the same parameters. */
    public static String buildDefaultQuery() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ak", AK);
        params.put("coor", "bd09ll");
        return sign("/location/ip", params);
    }

    /** The signature (sn) of the reverse geocoding of CityByCoordinateCall for this position. */
    public static String buildCoordinateQuery(double latitude, double longitude) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ak", AK);
        params.put("location", formatLocation(latitude, longitude));
        params.put("output", "json");
        return sign("/geocoder/v2/", params);
    }

    public static String formatLocation(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    /**
     * MD5, as lowercase hex, of the URL-encoded path, query and secret key; null when encoding or
     * hashing fails.
     */
    private static String sign(String path, Map<String, Object> params) {
        try {
            String encoded = URLEncoder.encode(path + "?" + QueryStringBuilder.build(params) + SK, "UTF-8");
            byte[] digest = MessageDigest.getInstance("MD5").digest(encoded.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtils.logException("LocationHelper", e);
            return null;
        }
    }
}
