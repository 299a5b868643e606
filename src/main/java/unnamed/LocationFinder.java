/*
 * Finds the device position for the school settings screen and loads nearby schools for it.
 * startLocating checks which of the gps, network and passive providers are on and shows a
 * positioning row. It can also start a signed IP lookup or use a last known fix, then registers
 * one ProviderListener for each enabled provider. Each fix goes through handleLocation, which
 * replaces any running GpsSchoolsTask when the fix's priority is at least the best used so far. A
 * delayed timeout unregisters every listener, marks locating done and, if no schools arrived,
 * shows a failure text and reports a timeout; callback must be set first or startLocating does
 * nothing.
 */
package unnamed;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.vallenix.android.t.activity.setting.SchoolSettingActivity;
import com.vallenix.android.teacher.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationFinder {
    /**
     * Set by the timeout. After that, handleLocation starts no further school loads.
     */
    public boolean locationDone = false;
    /**
     * The highest priority whose fix was used so far. -1 means none yet, so any first fix passes,
     * including a last known one at priority 0.
     */
    public int bestPriority = -1;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public boolean passiveEnabled = false;
    public LocationCallback callback;
    /**
     * If true when the timeout fires, the timeout only unregisters the listeners and skips all
     * failure handling.
     */
    public boolean positioningAborted = false;
    /**
     * Set by the timeout whenever it was not aborted.
     */
    public boolean fallbackUsed = false;
    public LocationManager locationManager;
    public final ProviderListener gpsListener;
    public final ProviderListener networkListener;
    public final ProviderListener passiveListener;

    public final SchoolSettingActivity activity;
    /** Set once the first nearby schools for a fix have arrived. */
    public boolean validLocation = false;

    public LocationFinder(SchoolSettingActivity activity) {
        this.activity = activity;
        // Providers are ranked gps 4, network 3, passive 2. For example, once a gps fix has been
        // used, later network or passive fixes are dropped.
        gpsListener = new ProviderListener(4, this);
        networkListener = new ProviderListener(3, this);
        passiveListener = new ProviderListener(2, this);
    }

    public final void startLocating(LocateOptions options, Looper looper) {
        if (this.callback == null)
            return;
        // The service is taken from the application context, not from the activity.
        LocationManager localLocationManager = (LocationManager) MainThreadUtils.getAppContext().getSystemService("location");
        this.locationManager = localLocationManager;
        // Each provider check has its own guard, so a failing check leaves only its own flag false
        // and the other checks still run.
        try {
            this.gpsEnabled = localLocationManager.isProviderEnabled("gps");
        } catch (Exception e) {

            LogUtils.logException(this, e);
        }
        try {
            this.networkEnabled = localLocationManager.isProviderEnabled("network");
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }
        try {
            this.passiveEnabled = localLocationManager.isProviderEnabled("passive");
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }
        Criteria localCriteria = new Criteria();
        localCriteria.setAccuracy(options.highAccuracy ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        localCriteria.setAltitudeRequired(false);
        localCriteria.setBearingRequired(false);
        localCriteria.setCostAllowed(true);
        localCriteria.setPowerRequirement(2);
        // With no provider enabled, the block is skipped and only onGpsValid(false) is reported at
        // the end.
        if (this.gpsEnabled || this.networkEnabled || this.passiveEnabled) {
            LocationListener localLocationListener;
            // The nearby list starts empty and the list shows the positioning row until the
            // first schools arrive.
            activity.nearbySchools = new ArrayList<>();
            activity.loadingTextView.setText(activity.getResources().getString(R.string.positioning));
            this.callback.onGpsValid(true);
            // Posted to the main thread so the list redraws with the positioning row.
            MainThreadUtils.runOnMain(new SchoolSettingRefreshTask(activity));
            if (options.useIpLocation) {
                String signature = null;
                try {
                    Map params = new LinkedHashMap<>();
                    params.put("ak", "YOUR_BAIDU_AK");
                    params.put("coor", "bd09ll");
                    // The signed text is the request path and query with the secret appended,
                    // URL-encoded as a whole.
                    String encoded = URLEncoder.encode("/location/ip?" + QueryStringBuilder.build(params) + "YOUR_BAIDU_SK", "UTF-8");
                    try {
                        // MD5 of the encoded request, written as lowercase hex
                        byte[] digest = MessageDigest.getInstance("MD5").digest(encoded.getBytes());
                        StringBuilder temp = new StringBuilder();
                        int length = digest.length;
                        int index = 0;
                        while (index < length) {
                            int value = digest[index];
                            // OR-ing 0x100 forces three hex digits, and substring(1, 3) keeps the
                            // last two with a leading zero. For example, byte 0x0A gives "10a",
                            // which becomes "0a".
                            String hex = Integer.toHexString(value & 0xFF | 0x100).substring(1, 3);
                            temp.append(hex);
                            index += 1;
                        }
                        signature = temp.toString();
                    } catch (NoSuchAlgorithmException e) {
                    }
                } catch (Exception e) {
                }
                // If encoding or hashing fails, signature stays null and the task still runs with
                // that null.
                new StringResultTask(this, signature).execute(null);
            }
            // Only one last known fix is used, from the first enabled provider in gps, network,
            // passive order. If that provider has no fix, the null is ignored and the next
            // provider is not tried.
            if (options.useLastKnown) {
                if (this.gpsEnabled) {
                    handleLocation(localLocationManager.getLastKnownLocation("gps"), 0);
                } else if (this.networkEnabled) {
                    handleLocation(localLocationManager.getLastKnownLocation("network"), 0);
                } else if (this.passiveEnabled) {
                    handleLocation(localLocationManager.getLastKnownLocation("passive"), 0);
                }
            }
            if (this.gpsEnabled)
                try {
                    localLocationListener = this.gpsListener;
                    // Updates come at most every intervalMillis and after moving 10 metres,
                    // delivered on the given looper.
                    localLocationManager.requestLocationUpdates("gps", options.intervalMillis, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            if (this.networkEnabled)
                try {
                    localLocationListener = this.networkListener;
                    localLocationManager.requestLocationUpdates("network", options.intervalMillis, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            if (this.passiveEnabled)
                try {
                    localLocationListener = this.passiveListener;
                    localLocationManager.requestLocationUpdates("passive", options.intervalMillis, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            activity.adapter.notifyDataSetChanged();

            // Stop listening after the timeout and report failure if nothing was found
            MainThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Marked done before unregistering, so any fix still delivered starts no new
                    // load.
                    locationDone = true;
                    locationManager.removeUpdates(gpsListener);
                    locationManager.removeUpdates(networkListener);
                    locationManager.removeUpdates(passiveListener);
                    if (positioningAborted)
                        return;
                    fallbackUsed = true;
                    // Copied to a local so the one-second runnable below uses the callback as it
                    // was at timeout.
                    LocationCallback callback = LocationFinder.this.callback;
                    if (callback == null)
                        return;
                    SchoolSettingActivity settingActivity = activity;
                    // validLocation is still false when no nearby schools arrived before the
                    // timeout.
                    if (!validLocation) {
                        settingActivity.loadingTextView.setText(settingActivity.getResources().getString(R.string.positioning_failed));
                        settingActivity.adapter.notifyDataSetChanged();
                        // The activity is told one second after the failure text is shown.
                        MainThreadUtils.runOnMainDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                callback.onLocationTimeout();
                            }
                        }, 1000L);
                    }
                }
            }, options.timeoutMillis);
            return;
        }
        this.callback.onGpsValid(false);
    }


    /**
     * Starts a nearby-schools load for one fix. It returns at once on a null location or a null
     * callback. The checks read and write the state of the activity's locator field. A fix passes
     * when locating is not done and its priority is at least bestPriority. For example, with
     * bestPriority 3 a gps fix (4) passes and replaces the network load, and a passive fix (2) is
     * dropped. Equal priority also passes, so each newer fix from the same provider replaces the
     * older load.
     */
    public final void handleLocation(Location location, int priority) {
        if (location == null)
            return;
        if (this.callback == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        SchoolSettingActivity activity = this.activity;
        int requestCode = SchoolSettingActivity.defaultValue;
        // Locking on the activity makes the check and the loader swap one step for all callers
        // that lock it.
        synchronized (activity) {
            LocationFinder finder = activity.locator;
            if (!finder.locationDone) {
                if (finder.bestPriority <= priority) {

                    finder.bestPriority = priority;
                    GpsSchoolsTask previousLoader = activity.cityLoader;
                    if (previousLoader != null) {
                        // The older load is cancelled before the new task takes its place in
                        // cityLoader.
                        previousLoader.cancel();
                    }
                    activity.cityLoader = new GpsSchoolsTask(activity, NEARBY_COUNT, latitude, longitude);
                    activity.cityLoader.execute(activity);
                }
            }
        }
    }

    /** How many nearby schools a fix asks for. */
    public static final int NEARBY_COUNT = 20;

    public interface LocationCallback {
        /** Whether any location provider is on (locating starts) or none is. */
        void onGpsValid(boolean valid);

        /** No fix came in time; the nearby list stays as it is. */
        void onLocationTimeout();
    }

    /**
     * Settings for one startLocating call. The boolean flags default to false, so the IP lookup
     * and the last known fix stay off unless set.
     */
    public static final class LocateOptions {
        /** How long to wait for fixes before giving up. */
        public long timeoutMillis = 20000L;
        /** Least time between two updates of one provider. */
        public long intervalMillis = 2000L;
        public boolean highAccuracy;
        public boolean needAddress;
        public boolean useIpLocation;
        public boolean useLastKnown;
    }

    /**
     * Forwards the fixes of one provider, tagged with that provider's priority. The finder is held
     * through a WeakReference, and fixes are dropped once it has been collected; the status
     * callbacks do nothing.
     */
    public static final class ProviderListener implements LocationListener {

        public int priority;

        public WeakReference<LocationFinder> owner;

        public ProviderListener(int priority, LocationFinder finder) {
            this.priority = priority;
            owner = new WeakReference<>(finder);

        }

        @Override
        public final void onLocationChanged(Location location) {
            LocationFinder localLocationFinder = this.owner.get();
            if (localLocationFinder == null)
                return;
            int current = localLocationFinder.bestPriority;
            int own = this.priority;
            // Applies handleLocation's priority rule early, without the lock, and skips the call
            // for a lower-ranked fix.
            if (current > own)
                return;
            localLocationFinder.handleLocation(location, own);
        }

        @Override
        public final void onProviderDisabled(String provider) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
