/*
 * After the base success handling, builds an intent for the homework report screen with the
 * homework as JSON and hands it to the given IntentHandler instead of starting it here.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.data.Homework;

public final class HomeworkReportCallback extends HomeworkRequest {

    public final IntentHandler navigator;

    public HomeworkReportCallback(int requestCode, IntentHandler navigator) {
        super(requestCode);
        this.navigator = navigator;
    }

    @Override
    public final void onSuccess(Object o) {
        // The result must be a Homework; any other type throws ClassCastException.
        Homework homework = (Homework) o;
        super.onSuccess(homework);
        // A null result skips navigation.
        if (homework != null) {
            Intent intent = new Intent(MainThreadUtils.getAppContext(),
                    HomeworkReportActivity.class);
            intent.putExtra("homework", homework.writeJson());
            navigator.handleIntent(intent);
        }
    }
}
