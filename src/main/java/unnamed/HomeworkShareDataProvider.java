/*
 * Supplies share information for the homework preview. It first saves the current pick items as a
 * draft on the server, then requests that draft's share info. Both requests run with the activity
 * as their context, and any failure ends in null.
 */
package unnamed;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.data.DraftInServer;
import com.vallenix.android.t.data.preview.Sheet;
import com.vallenix.android.t.share.data.ShareInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeworkShareDataProvider implements IDataProvider
{
    public final HomeworkPreviewActivity activity;

    @Nullable
    @Override
    public final Object getShareInfo(@NotNull String s) {
        try {
            // The sheet uses the activity's default title and the pick items held by DraftStore.
            final Sheet sheet = DraftStore.createSheet(this.activity.getDefaultTitle(), DraftStore.getInstance().getPickItems());
            final HomeworkPreviewActivity activity = this.activity;
            final DraftInServer draftInServer = (DraftInServer)new CreateDraftApi(sheet).execute(activity, true);
            // If draft creation returns null, no share-info request is made and the method returns
            // null.
            if (draftInServer != null) {
                final int id = draftInServer.getId();
                final ShareInfoApi.ShareInfoParams shareInfoParams = new ShareInfoApi.ShareInfoParams();
                // The share-info URL is the drafts URL plus the new draft's id.
                final ShareInfoApi shareInfoApi = new ShareInfoApi(ApiConfig.getDraftsUrl() + "/" + id + "/share-info", shareInfoParams);
                final ApiExecutor apiExecutor = new ApiExecutor(shareInfoApi);
                final HomeworkPreviewActivity activity2 = this.activity;
                return (ShareInfo)apiExecutor.execute(activity2).data;
            }
        }
        catch (Exception ex) {
            // A failure in either request is logged against the activity and leads to the null
            // return below.
            final HomeworkPreviewActivity activity3 = this.activity;
            final int defaultValue = HomeworkPreviewActivity.DEFAULT_ID;
            LogUtils.logException(activity3, ex);
        }
        return null;
    }

    public HomeworkShareDataProvider(final HomeworkPreviewActivity activity) {
        this.activity = activity;
    }
}
