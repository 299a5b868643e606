/*
 * Adapts the platform's location callbacks to one activity, passing on only new fixes.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.vallenix.android.t.activity.homework.QuizSelectActivity;

/**
 * Hands each fix of one provider to QuizSelectActivity with that provider's rank.
 */
public final class LocationUpdateListener implements LocationListener {
    public final QuizSelectActivity activity;
    /**
     * Passed unchanged with every fix so the activity can tell providers apart.
     */
    public final int priority;

    /**
     * The byte argument is not stored or used.
     */
    public LocationUpdateListener(QuizSelectActivity activity, int priority, byte unused) {
        this.activity = activity;
        this.priority = priority;
    }

    @Override
    public void onLocationChanged(Location location) {
        QuizSelectActivity.dispatchLocation(activity, location, priority);
    }

    /**
     * Status, enable and disable events are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
