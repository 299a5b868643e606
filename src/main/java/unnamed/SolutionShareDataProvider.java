/*
 * Supplies share data for the question shown in a solution screen. It fetches the question's share
 * info from the server, using its id and its material id.
 */
package unnamed;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.share.data.ShareInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SolutionShareDataProvider implements IDataProvider {

    public final BaseSolutionActivity activity;

    @Override
    @Nullable
    public final Object getShareInfo(@NotNull String shareChannel) {
        BaseSolutionActivity activity = this.activity;
        // The current index selects the question from the activity's prefetcher, and the result is
        // cast to QuestionWithSolution.
        Question question = (QuestionWithSolution) activity.dataPrefetcher.getAt(activity.getCurrentIndex());
        ShareInfo shareInfo;
        if (question != null) {
            int id = question.getId();
            // Uses -1 when the question has no material.
            int materialId = question.getMaterial() == null ? -1 : question.getMaterial().getId();
            // The question id goes into the path, and the material id goes into the request
            // parameters.
            ShareInfoApi api = new ShareInfoApi(ApiConfig.getRootUrl() + "/tarzan/android/questions/" + id + "/share", new ShareInfoApi.ShareInfoParams(materialId));
            ApiExecutor executor = new ApiExecutor(api);
            // Called through syncCall on the activity, and its result field is returned; with no
            // current question the result is null.
            shareInfo = (ShareInfo) executor.syncCall(this.activity).result;
        } else {
            shareInfo = null;
        }
        return shareInfo;
    }

    public SolutionShareDataProvider(BaseSolutionActivity activity) {
        this.activity = activity;
    }


}
