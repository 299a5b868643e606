package unnamed;

import android.content.Context;
import android.location.LocationManager;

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
}
