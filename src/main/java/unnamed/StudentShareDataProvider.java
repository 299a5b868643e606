/*
 * Share data for the student shown on the current page of the student detail activity. It requests
 * the share info for that group and student from the group report service, then rewrites each of
 * its four URLs to https before returning it.
 */
package unnamed;

import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.t.activity.group.StudentDetailActivity;
import com.vallenix.android.t.share.data.ShareInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StudentShareDataProvider implements IDataProvider {
    public final StudentDetailActivity activity;

    public StudentShareDataProvider(StudentDetailActivity activity) {
        this.activity = activity;
    }

    public final String toHttps(String url) {
        return url == null || url.length() == 0 ? "" : url.replaceFirst("^(?:http:)?//", "https://");
    }

    @Nullable
    @Override
    public final Object getShareInfo(@NotNull String channel) {
        StudentDetailActivity activity = this.activity;
        int groupId = activity.groupId;
        // The student is taken from the page currently shown, so sharing follows paging.
        int studentId = activity.students.get(activity.getCurrentPageIndex()).getStudentId();
        ShareInfoApi shareInfoApi = new ShareInfoApi(ApiConfig.getGroupReportUrl() + "/" + groupId + "/students/" + studentId + "/reports/share", new ShareInfoApi.ShareInfoParams());
        ApiExecutor executor = new ApiExecutor(shareInfoApi);
        // The response's data is cast straight to ShareInfo and used without a null check.
        final ShareInfo info = (ShareInfo) executor.execute(this.activity).data;
        info.setShareUrl(toHttps(info.getShareUrl()));
        info.setImageUrl(toHttps(info.getImageUrl()));
        info.setThumbUrl(toHttps(info.getThumbUrl()));
        info.setJumpUrl(toHttps(info.getJumpUrl()));
        return info;
    }
}
