/*
 * After the homework with the given id loads, builds an intent for HomeworkReportActivity carrying
 * the homework as JSON and passes it to the IntentHandler instead of starting it here.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.data.Homework;

public final class HomeworkReportRequest extends HomeworkRequest {

    public final IntentHandler callback;

    public HomeworkReportRequest(int homeworkID, IntentHandler callback) {
        super(homeworkID);
        this.callback = callback;
    }

    @Override
    public final void onDataLoaded(Object data) {
        super.onDataLoaded(data);
        Homework homework = (Homework) data;
        // A null result produces no intent and no callback.
        if (homework != null) {
            Intent intent = new Intent(MainThreadUtils.getAppContext(),
                    HomeworkReportActivity.class);
            intent.putExtra("homework", homework.writeJson());
            callback.handleIntent(intent);
        }
    }
}
