/*
 * Opens the remark-name editor when a student header is clicked. It logs the click, sends the
 * header's student as JSON under "student", and starts the editor for result with request code 13.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.group.EditRemarkNameActivity;
import com.vallenix.android.t.ui.group.StudentCapacityHeaderView;
import com.zensazo.android.common.data.BaseData;

public final class StudentHeaderClickListener implements View.OnClickListener {
    public final StudentCapacityHeaderView header;

    public StudentHeaderClickListener(StudentCapacityHeaderView header) {
        this.header = header;
    }

    @Override
    public final void onClick(View it) {
        FrogLogger2.getInstance().logClick("StudentReport", "edit");
        // The header's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) this.header.getContext();
        BaseData studentName = this.header.student;
        Intent intent = new Intent(activity, EditRemarkNameActivity.class);
        intent.putExtra("student", studentName.writeJson());
        activity.startActivityForResult(intent, 13);
    }
}
