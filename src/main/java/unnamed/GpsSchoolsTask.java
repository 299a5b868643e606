/*
 * Runs a GpsSchoolsRequest for a count and a latitude/longitude. On success it lets the superclass
 * handle the result first and then hands the GpsSchools to the owning SchoolSettingActivity.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.SchoolSettingActivity;
import com.vallenix.android.t.data.setting.GpsSchools;

public final class GpsSchoolsTask extends GpsSchoolsRequest {
    public final SchoolSettingActivity activity;

    public GpsSchoolsTask(SchoolSettingActivity schoolSettingActivity, int count, double latitude, double longitude) {
        super(count, latitude, longitude);
        this.activity = schoolSettingActivity;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast throws ClassCastException if the result is anything other than GpsSchools.
        GpsSchools gpsSchools = (GpsSchools) object;
        super.onSuccess(gpsSchools);
        SchoolSettingActivity.onGpsSchoolsLoaded(this.activity, gpsSchools);
    }
}
