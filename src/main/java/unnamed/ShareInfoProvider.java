/*
 * Supplies share data by fetching invitation info for the holder's type from the teacher-groups
 * API, storing it on the ShareHelper and returning it.
 */
package unnamed;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.share.data.ShareInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareInfoProvider implements IDataProvider {
    public final ShareHelper holder;

    @Override
    @Nullable
    public final Object getShareInfo(@NotNull String shareKey) {
        ShareInfoApi api = new ShareInfoApi(ApiConfig.getTeacherGroupsUrl() + '/' + holder.type + "/invitation/info", new ShareInfoApi.ShareInfoParams());
        // Runs the request with the holder's current activity; the result is kept on holder, and
        // the same object is returned.
        holder.shareInfo = (ShareInfo) new ApiExecutor(api).withActivity(holder.activityRef.get()).result;
        return holder.shareInfo;
    }

    public ShareInfoProvider(ShareHelper holder) {
        this.holder = holder;
    }
}
