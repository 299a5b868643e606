/*
 * A tap on the header first logs a StudentReport click, then starts CapacityIntroductionActivity
 * from the header view's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.CapacityIntroductionActivity;
import com.vallenix.android.t.ui.group.StudentCapacityHeaderView;

/**
 * The info icon beside a student's capacity: opens the page that explains the capacity value.
 */
public final class CapacityHeaderClickListener implements View.OnClickListener {
    public final StudentCapacityHeaderView headerView;

    public CapacityHeaderClickListener(StudentCapacityHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick("StudentReport", "capacityIntroduction");
        // The context comes from the header view, because the listener keeps no activity of its
        // own.
        Context context = headerView.getContext();
        context.startActivity(new Intent(context, CapacityIntroductionActivity.class));
    }
}
