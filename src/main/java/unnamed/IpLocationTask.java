package unnamed;

import android.location.Location;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A rough position from the device's IP address (the map service's IP lookup, signed with sn),
 * looked up on a thread of its own and handed to the finder on the main thread at priority 1:
 * below every provider's fix, above a last known location.
 */
public final class IpLocationTask implements Runnable {

    public static final String URL = "https://api.map.baidu.com/location/ip";

    public final LocationFinder finder;
    public final String signature;

    public IpLocationTask(LocationFinder finder, String signature) {
        this.finder = finder;
        this.signature = signature;
    }

    /** Starts the lookup; the argument is not used. */
    public final void execute(Object unused) {
        new Thread(this, "IpLocationTask").start();
    }

    @Override
    public final void run() {
        final Location location = lookup();
        if (location != null) {
            MainThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!finder.locationDone) {
                        finder.handleLocation(location, 1);
                    }
                }
            });
        }
    }

    private Location lookup() {
        HttpURLConnection connection = null;
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("ak", "YOUR_BAIDU_AK");
            params.put("coor", "bd09ll");
            if (signature != null) {
                params.put("sn", signature);
            }
            connection = (HttpURLConnection) new URL(URL + "?" + QueryStringBuilder.build(params)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = IoUtils.readString(in);
            }
            JsonObject point = JsonUtils.parseJsonObject(body).getAsJsonObject("content").getAsJsonObject("point");
            Location location = new Location("ip");
            location.setLongitude(point.get("x").getAsDouble());
            location.setLatitude(point.get("y").getAsDouble());
            return location;
        } catch (Exception e) {
            LogUtils.logException(this, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
