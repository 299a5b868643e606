/*
 * Item click handler for the phase selection list. It stores the tapped item as the activity's
 * chosen phase, logs the choice with the phase id, then starts subject selection for that id with
 * a false flag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.activity.group.SelectPhaseActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.frog.ChoosePhaseFrogData;
import com.vallenix.android.t.util.ActivityUtils;

public final class PhaseClickListener2
        implements AdapterView.OnItemClickListener {
    public final SelectPhaseActivity activity;

    public PhaseClickListener2(SelectPhaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The cast requires the adapter to hold TeacherInfo.Phase items; any other type throws
        // ClassCastException. The phase is stored on the activity first, and both later calls read
        // it from there.
        this.activity.phase = (TeacherInfo.Phase) adapterView.getItemAtPosition(position);
        FrogLogger2.getInstance().logData(new ChoosePhaseFrogData(this.activity.phase.getId(), new String[]{"ChoosePhaseCreateGroup", "choosePhase"}));

        ActivityUtils.startSelectSubject(this.activity, this.activity.phase.getId(), false);
    }
}
