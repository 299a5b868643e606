/*
 * Background task that loads a server draft by the draftId in params and fetches solutions and
 * statistics for its question ids. It combines them into draft solutions. On the main thread it
 * then saves the draft locally, broadcasts update.homework and shows a success toast, or shows a
 * failure toast. The draft and solutions fields carry results from doInBackground to
 * onPostExecute.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.DraftInServer;
import com.vallenix.android.t.data.preview.SolutionListApiData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SaveDraftTask extends AsyncTask<Void, Void, Boolean> {
    public final Map<String, String> params;
    public ArrayList solutions;
    public DraftInServer draft;

    public SaveDraftTask(Map<String, String> map) {
        this.params = map;
    }

    @Override
    public final Boolean doInBackground(Void[] voidArr) {
        try {
            // A missing or non-numeric draftId throws here and lands in the catch, which logs it
            // and returns false.
            int draftId = Integer.valueOf(this.params.get("draftId"));
            this.draft = new GetDraftApi(draftId).request(null, true);
            List<Integer> questionIds = this.draft.getSheet().getQuestionIds();
            int[] ids = CommonUtils3.toIntArray(questionIds);
            SolutionListRequest request = new SolutionListRequest(ids);
            // Any exception from the three requests or the conversion is caught the same way, so
            // onPostExecute only sees true when solutions and draft are both set.
            this.solutions = (ArrayList) DraftStore.buildDraftSolutions(QuestionRepository.toQuestionWithSolutions(ids, (SolutionListApiData) new SolutionListApi(request).execute(null).data), (Map) new GetQuestionStatApi(CommonUtils3.toIntArray(questionIds)).request(null, true));
            return true;
        } catch (Exception e) {
            LogUtils.logException("saveDraft", e);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        Boolean bool2 = bool;
        if (bool2.booleanValue()) {
            // The saved name is the draft's nickname plus a fixed suffix, so nickname "A" gives
            // "A分享".
            DraftStore.getInstance().saveDraft(this.solutions, this.draft.getNickname() + "分享");
            LocalBroadcast.getInstance(UniApplication.getInstance()).sendBroadcast(new Intent("update.homework"));
            CommonUtils4.showStyledToast("作业草稿保存成功", true);
            return;
        }
        CommonUtils4.showStyledToast("保存失败", false);
    }
}
