/*
 * City-list callback bound to CitySelectActivity. On error it runs the parent's handling and then
 * closes the activity. On success it calls addLetterHeaders on the list through the repository for
 * the teacher's phase, then gives the same list to the activity's adapter and redraws it.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.CitySelectActivity;

import java.util.List;

public final class CitySelectCallback extends CityListApi {
    public final CitySelectActivity activity;

    @Override
    public final void onError(final ApiException ex) {
        super.onError(ex);
        this.activity.finish();
    }

    @Override
    public final void onSuccess(final Object o) {
        final List list = (List) o;
        super.onSuccess(list);
        // A null result still goes to the parent's onSuccess but leaves the adapter untouched.
        if (list != null) {
            // Runs before setItems on the same list object that the adapter then receives, so the
            // adapter sees the list after this call.
            ProvinceRepository.getInstance(this.activity.getTeacherInfo().getPhase().getId()).addLetterHeaders(list);
            this.activity.cityAdapter.setItems(list);
            this.activity.cityAdapter.notifyDataSetChanged();
        }
    }

    public CitySelectCallback(final CitySelectActivity activity, final int n, final int n2) {
        super(n, n2);
        this.activity = activity;
    }

    @Override
    public final Class<? extends ApiTask> getRetryTargetClass() {
        return LegacyBaseActivity.class;
    }
}
