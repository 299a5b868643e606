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

/**
 * Collects fixes from the enabled providers, an optional IP lookup and an optional last known
 * location until the timeout, keeping only the highest-priority source.
 */
public final class LocationFinder {
    public boolean locationDone = false;
    /**
     * Starts at -1 so that the first fix of any priority, including the 0 used for last known
     * locations, is accepted.
     */
    public int bestPriority = -1;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public boolean passiveEnabled = false;
    public LocationCallback callback;
    public boolean positioningAborted = false;
    public boolean fallbackUsed = false;
    public LocationManager locationManager;
    public final ProviderListener gpsListener;
    public final ProviderListener networkListener;
    public final ProviderListener passiveListener;

    public LocationFinder() {
        // Priorities are gps 4, network 3 and passive 2. A fix from a lower-priority provider is
        // ignored once a higher one has been used.
        gpsListener = new ProviderListener(4, this);
        networkListener = new ProviderListener(3, this);
        passiveListener = new ProviderListener(2, this);
    }

    public final void startLocating(LocateOptions options, Looper looper) {
        // Without a callback nothing is started, not even the timeout.
        if (this.callback == null)
            return;
        LocationManager localLocationManager = (LocationManager) MainThreadUtils.getAppContext().getSystemService("location");
        this.locationManager = localLocationManager;
        // Each provider is checked separately, so a failing check leaves only that flag at its
        // previous value.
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
        localCriteria.setAccuracy(1);
        localCriteria.setAltitudeRequired(false);
        localCriteria.setBearingRequired(false);
        localCriteria.setCostAllowed(true);
        localCriteria.setPowerRequirement(2);
        // With no provider enabled, the activity is told directly and no timeout is scheduled.
        if (this.gpsEnabled || this.networkEnabled || this.passiveEnabled) {
            LocationListener localLocationListener;
            // The callback must be a SchoolLocationCallback; any other type throws
            // ClassCastException here.
            SchoolSettingActivity.SchoolLocationCallback locationCallback = (SchoolSettingActivity.SchoolLocationCallback) this.callback;
            locationCallback.this$0.schoolList = new ArrayList<>();
            SchoolSettingActivity activity = locationCallback.this$0;
            activity.locationStatusText.setText(activity.getResources().getString(R.string.positioning));
            activity.locationFound = false;
            activity.schoolAdapter.showHeader(activity.locationHeaderView);
            activity.refreshViews();
            if (options.useIpLocation) {
                // Stays null if encoding or MD5 fails. The IP task is still started with a null
                // signature.
                String signature = null;
                try {
                    Map params = new LinkedHashMap<>();
                    params.put("ak", "YOUR_BAIDU_AK");
                    params.put("coor", "bd09ll");
                    String encoded = URLEncoder.encode("/location/ip?" + QueryStringBuilder.build(params) + "YOUR_BAIDU_SK", "UTF-8");
                    try {
                        // MD5 of the encoded request, written as lowercase hex
                        byte[] digest = MessageDigest.getInstance("MD5").digest(encoded.getBytes());
                        StringBuilder temp = new StringBuilder();
                        int length = digest.length;
                        int index = 0;
                        while (index < length) {
                            int value = digest[index];
                            // OR-ing 0x100 forces three hex digits so that substring(1, 3) keeps a
                            // zero-padded byte: 0x0A gives "10a", then "0a".
                            String hex = Integer.toHexString(value & 0xFF | 0x100).substring(1, 3);
                            temp.append(hex);
                            index += 1;
                        }
                        signature = temp.toString();
                    } catch (NoSuchAlgorithmException e) {
                    }
                } catch (Exception e) {
                }
                new IpLocationTask(this, signature).execute(null);
            }
            // Only the first enabled provider, in gps, network, passive order, is asked. Its fix
            // uses priority 0, so any live update replaces it.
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
                    // Updates arrive at least 2000 ms and 10 m apart, on the given looper.
                    localLocationManager.requestLocationUpdates("gps", 2000L, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            if (this.networkEnabled)
                try {
                    localLocationListener = this.networkListener;
                    localLocationManager.requestLocationUpdates("network", 2000L, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            if (this.passiveEnabled)
                try {
                    localLocationListener = this.passiveListener;
                    localLocationManager.requestLocationUpdates("passive", 2000L, 10.0F, localLocationListener, looper);
                } catch (Exception e) {
                    LogUtils.logException(this, e);
                }
            Accounts.refresh();

            // Stop listening after the timeout and report failure if nothing was found
            MainThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public final void run() {
                    locationDone = true;
                    locationManager.removeUpdates(gpsListener);
                    locationManager.removeUpdates(networkListener);
                    locationManager.removeUpdates(passiveListener);
                    if (positioningAborted)
                        return;
                    fallbackUsed = true;
                    LocationCallback callback = LocationFinder.this.callback;
                    if (callback == null)
                        return;
                    SchoolSettingActivity settingActivity = ((SchoolSettingActivity.SchoolLocationCallback) callback).this$0;
                    if (!settingActivity.locationFound) {
                        settingActivity.locationStatusText.setText(settingActivity.getResources().getString(R.string.positioning_failed));
                        settingActivity.locationHeaderView.findViewById(R.id.progress_bar).setVisibility(8);
                        settingActivity.schoolAdapter.notifyDataSetChanged();
                        Accounts.refresh();
                        // A follow-up runs one second after the failure text is shown.
                        MainThreadUtils.runOnMainDelayed(new LocationFailedRunnable(settingActivity), 1000L);
                    }
                }
            }, options.timeoutMillis);
            return;
        }
        SchoolSettingActivity.onNoLocationProvider(((SchoolSettingActivity.SchoolLocationCallback) this.callback).this$0);
    }


    /**
     * Null locations and a missing callback are ignored. Equal priority is accepted, so repeated
     * updates from the same provider replace the earlier search.
     */
    public final void handleLocation(Location location, int priority) {
        if (location == null)
            return;
        if (this.callback == null)
            return;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        SchoolSettingActivity activity = ((SchoolSettingActivity.SchoolLocationCallback) this.callback).this$0;
        int requestCode = SchoolSettingActivity.requestCode;
        // The check and update of bestPriority and cityLoader happen under the activity's lock, so
        // only one search at a time replaces the previous one.
        synchronized (activity) {
            LocationFinder finder = activity.locationFinder;
            if (!finder.locationDone) {
                // The state is read from activity.locationFinder, not from this instance.
                if (finder.bestPriority <= priority) {

                    finder.bestPriority = priority;
                    BackgroundTask previousLoader = activity.cityLoader;
                    if (previousLoader != null) {
                        // The earlier search is cancelled so that only the newest position's
                        // results are loaded.
                        previousLoader.cancel();
                    }
                    activity.cityLoader = new GpsSchoolsTask(activity, activity.cityList, latitude, longitude);
                    activity.cityLoader.execute(activity);
                }
            }
        }
    }

    public interface LocationCallback {
    }

    public static final class LocateOptions {
        public long timeoutMillis;
        public boolean useIpLocation;
        public boolean useLastKnown;
    }

    public static final class ProviderListener implements LocationListener {

        public int priority;

        /**
         * Held weakly so that a registered listener does not keep the finder alive; once the
         * finder is collected, updates are ignored.
         */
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
            // This early filter repeats the priority check in handleLocation to skip
            // lower-priority fixes before any work is done.
            if (current > own)
                return;
            localLocationFinder.handleLocation(location, own);
        }

        /**
         * Provider state changes are ignored; the enabled flags are read only in startLocating.
         */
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
