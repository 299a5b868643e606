/*
 * Base request that sends a Sheet to a homework's sheet-change endpoint and decodes the JSON reply
 * as a Homework. A 412 status is handled here by showing the published-time dialog on the calling
 * activity; every other status is left to the parent's handling.
 */
package unnamed;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignLaterPublishActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.preview.Sheet;
import com.google.gson.JsonObject;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.json.IJsonable;

import java.text.SimpleDateFormat;

public abstract class PutHomeworkSheetApiBase extends JsonRequest2 {
    @Override
    public final boolean handleHttpStatusException(HttpStatusException httpStatusException) {
        // For 412 the parent handler is skipped, and returning true reports the error as handled.
        if (httpStatusException.getStatusCode() == 412) {
            // The cast requires the request's activity to be a YtkActivity, or it throws
            // ClassCastException.
            YtkActivity activity = (YtkActivity) getActivity();
            SimpleDateFormat dateFormat = HomeworkPreviewReassignLaterPublishActivity.publishTimeFormat;
            activity.contextDelegate.showDialog(HomeworkPreviewReassignLaterPublishActivity.PublishedTimeDialog.class);
            return true;
        }
        return super.handleHttpStatusException(httpStatusException);
    }

    @Override
    public final IJsonable parseJson(JsonObject jsonObject) throws DecodeResponseException {
        // The whole response object is decoded into a Homework.
        return (Homework) JsonUtils.fromJson(jsonObject, Homework.class);
    }

    public PutHomeworkSheetApiBase(int i, Sheet sheet) {
        // For homework id 42 the URL is the homeworks base URL followed by /42/sheets/change/v2;
        // the sheet goes to the parent constructor with it.
        super(ApiConfig.getHomeworksUrl() + "/" + i + "/sheets/change/v2", sheet);
    }

    @Override
    public final String getApiName() {
        return "PutHomeworkSheetApi";
    }
}
