/*
 * Shows a report for picked homework: each loaded report is bound, with the homework, to the
 * header view, and on the first load only the title bar delegate is set and entry events are
 * logged for question types 2 and 3. The title bar's right button opens a TopRightMoreDialog whose
 * three items share the report, reassign the homework or open a delete confirmation, each logging
 * a click first. Sharing renders the header to a PNG in the capture folder under the app root and
 * hands it to ShareKit for the chosen channel. Dialogs shown through the activity's context
 * delegate are dismissed on pause.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.core.content.FileProvider;

import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.solar.share.qq.QQImageShareData;
import com.vallenix.android.solar.share.qq.QZoneImageShareData;
import com.vallenix.android.solar.share.wechat.WeChatImageShareData;
import com.vallenix.android.solar.share.wechat.WeChatTimeLineImageShareData;
import com.vallenix.android.solar.share.weibo.WeiBoImageShareData;
import com.vallenix.android.solar.shareInterface.IShareData;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignPublishActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.BaseHomeworkReport;
import com.vallenix.android.t.data.homework.PickHomeworkReport;
import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.ui.report.HomeworkReportFooter;
import com.vallenix.android.t.ui.report.PickHomeworkReportInfo;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickHomeworkReportFragment extends HomeworkReportFragment {

    /**
     * 分享作业报告弹框
     */
    public static class ShareReportFragment extends ShareDialogFragment {

        @Override
        public final String getShareTitle() {
            return "分享作业报告";
        }
    }

    public static final int defaultIndex = 0;

    @ViewId(R.id.report_header)
    private PickHomeworkReportInfo reportInfo;
    @ViewId(R.id.report_info_container)
    private View infoContainer;
    @ViewId(R.id.title_bar)
    public BackBar titleBar;

    /**
     * Null until the first report arrives; onReportLoaded uses that to detect the first load.
     */
    public PickHomeworkReport report;

    /**
     * Built on the first getItems call and reused; its order matches the indices handled in
     * onItemSelected.
     */
    public List<TopRightMoreDialog.MenuItem2> shareItems;

    public PickHomeworkReportInfo.PickReportDelegate reportInfoDelegate = new ReportInfoDelegate(this);

    public BackBar.BackBarDelegateAdapter titleBarDelegate = new BackBar.BackBarDelegateAdapter() {
        @Override
        public final void onRightClick(CheckedTextView more) {
            // The menu is placed at the screen location of the "more" view, and the shown dialog
            // is given shareDelegate as its menu model.
            shareDelegate.attachTo(getYtkActivity().contextDelegate.showDialog(TopRightMoreDialog.class,
                    TopRightMoreDialog.createArguments(DensityUtils.getLocation(more))));
        }
    };

    public TopRightMoreDialog.MenuModel shareDelegate = new TopRightMoreDialog.MenuModel() {

        @Override
        public final List<TopRightMoreDialog.MenuItem2> getItems() {
            if (shareItems == null) {
                shareItems = new ArrayList<>();
                shareItems.add(new TopRightMoreDialog.MenuItem2(0, "分享作业报告",
                        R.drawable.icon_share_homework));
                shareItems.add(new TopRightMoreDialog.MenuItem2(1, "再次布置作业",
                        R.drawable.icon_reassign_homework));
                shareItems.add(new TopRightMoreDialog.MenuItem2(2, "删除作业",
                        R.drawable.icon_delete));
            }
            return shareItems;
        }

        @Override
        public final void onItemSelected(int index) {
            // Indices 0, 1 and 2 match the item ids above; any other index does nothing.
            if (index == 0) {
                logShareBtnClick();
                showHomeworkShareFragment();
            } else if (index == 1) {
                logRepublishBtnClick();
                startRepublishActivity();
            } else if (index == 2) {
                logDeleteBtnClick();
                showDeleteDialog();
            }
        }
    };

    /**
     * 分享渠道回调处理
     */
    public ShareDialogFragment.ShareHandler shareChannelDelegate = new ShareDialogFragment.ShareHandler() {

        @Override
        public final void shareToQq() {
            // The base handler runs first; if the capture fails and returns null, nothing is
            // shared.
            super.shareToQq();
            File file = captureReportImage();
            if (file != null) {
                shareImage(ShareChannel.QQ, new QQImageShareData(file.getAbsolutePath()));
            }
        }

        @Override
        public final void shareToQzone() {
            super.shareToQzone();
            File file = captureReportImage();
            if (file != null) {
                shareImage(ShareChannel.QZone, new QZoneImageShareData(file.getAbsolutePath()));
            }
        }

        @Override
        public final void shareToWechat() {
            super.shareToWechat();
            File file = captureReportImage();
            if (file != null) {
                // The WeChat channels take the File itself, while the QQ channels take its
                // absolute path.
                shareImage(ShareChannel.WeChat, new WeChatImageShareData(file));
            }
        }

        @Override
        public final void shareToWechatTimeline() {
            super.shareToWechatTimeline();
            File file = captureReportImage();
            if (file != null) {
                shareImage(ShareChannel.WeChatTimeLine, new WeChatTimeLineImageShareData(file));
            }
        }

        @Override
        public final void shareToWeibo() {
            super.shareToWeibo();
            File file = captureReportImage();
            if (file != null) {
                // The homework title fills the %s in the Weibo text.
                String shareDesc = String.format("#示例学堂老师版#我在示例学堂布置的作业《%s》,学生们的完成情况不错(分享自@示例学堂)",
                        homework.getTitle());
                shareImage(ShareChannel.WeiBo, new WeiBoImageShareData(shareDesc, getImageUri(file)));
            }
        }

        @Override
        public final String getShareBaseName() {
            return "UniReport/Published";
        }

        private Uri getImageUri(File file) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(UniApplication.getInstance(),
                        UniApplication.getInstance().getPackageName() + ".ape.teacher.provider", file);
            } else {
                return Uri.fromFile(file);
            }
        }
    };

    private void shareImage(ShareChannel shareChannel, IShareData data) {
        // A null channel shares nothing.
        if (shareChannel != null) {
            new ShareKit.ShareKitBuilder()
                    .with(new ActivityShareContext(getYtkActivity()))
                    .data(new ShareDataAdapter(data))
                    .build()
                    .share(shareChannel.getChannelData());
        }
    }

    private File captureReportImage() {
        Bitmap bitmap = reportInfo.createShareBitmap();
        String dir = AppInfo.getRootDir().getAbsolutePath() + "/capture";
        CommonUtils4.ensureDirectory(dir);
        // The file is named by the current time in milliseconds, e.g. 1234 gives
        // "<root>/capture/1234.png".
        String path = String.format("%s/%d.%s", dir, System.currentTimeMillis(), "png");
        boolean saved = false;
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            saved = true;
        } catch (Exception e) {
            LogUtils.logException("YtkShareCaptureHelper", e);
        }
        // Any exception while writing gives null, which every share method checks before sharing.
        if (saved) {
            return new File(path);
        }
        return null;
    }

    public int[] questionIds;

    private int[] getQuestionIds() {
        // Built once from the report loaded at that moment; later report reloads do not rebuild
        // it, and report must already be set.
        if (questionIds == null) {
            int size = report.getQuestionReports().size();
            questionIds = new int[size];
            for (int i = 0; i < size; i++) {
                questionIds[i] = report.getQuestionReports().get(i).getQuestionId();
            }
        }
        return questionIds;
    }

    /**
     * Static access to the cached ids from outside this class.
     */
    public static int[] getQuestionIds(PickHomeworkReportFragment fragment) {
        return fragment.getQuestionIds();
    }

    /**
     * The course the events are logged under: the teacher's subject, 0 while it is unknown.
     */
    public final int getCourseId() {
        TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
        // Gives 0 when there is no teacher info or it has no subject.
        return teacherInfo != null && teacherInfo.getSubject() != null ? teacherInfo.getSubject().getId() : 0;
    }

    @Override
    public final Class<? extends BaseHomeworkReport> getReportClass() {
        return PickHomeworkReport.class;
    }

    @Override
    public final void showErrorTip() {
        super.showErrorTip();
        infoContainer.setVisibility(View.GONE);
    }

    @Override
    public final void hideErrorTip() {
        super.hideErrorTip();
        infoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void initReportViews() {
        reportInfo.setDelegate(reportInfoDelegate);
    }

    @Override
    public final void onReportLoaded(BaseHomeworkReport report) {
        // Reports of any other type are ignored, leaving the current report in place.
        if (!(report instanceof PickHomeworkReport)) {
            return;
        }

        // Worked out before the assignment below, which would otherwise always make it false.
        boolean firstLoad = this.report == null;
        this.report = (PickHomeworkReport) report;
        reportInfo.bindData(this.report, homework);

        if (firstLoad) {
            titleBar.setDelegate(titleBarDelegate);
            if (hasQuestionType(2)) {
                FrogLogger2.getInstance().logGroupHomeworkEvent(getGroupId(),
                        homework.getId(), "UniReport/Giant", "enter");
                boolean isPick = false;
                for (QuestionReport questionReport : this.report.getQuestionReports()) {
                    // Stops at the first type-2 question with uncommented answers, so the
                    // "Corrected" event is logged at most once per first load.
                    if (questionReport.getType() == 2 && questionReport.getUncommentedCount() > 0) {
                        isPick = true;
                        break;
                    }
                }
                if (isPick) {
                    FrogLogger2.getInstance().logGroupHomeworkEvent(getGroupId(),
                            homework.getId(), "UniReport/Corrected", "enter");
                }
            }
            if (hasQuestionType(3)) {
                FrogLogger2.getInstance().logGroupHomeworkEvent(getGroupId(),
                        homework.getId(), "UniReport/Blank", "enter");
            }
        }
    }

    public final boolean hasQuestionType(int type) {
        // Requires report to be set; callers use it only from onReportLoaded after the assignment.
        for (QuestionReport questionReport : report.getQuestionReports()) {
            if (questionReport.getType() == type) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes any dialog shown through the context delegate, such as the menu and the share
        // dialog, when the fragment pauses.
        getYtkActivity().contextDelegate.dismissDialogs();
    }

    /**
     * 展示作业分享页面
     */
    private void showHomeworkShareFragment() {
        ShareReportFragment shareReportFragment = getYtkActivity().contextDelegate.showDialog(ShareReportFragment.class, null);
        // The handler is attached after the dialog is shown, so share clicks route to
        // shareChannelDelegate.
        if (shareReportFragment != null) {
            shareReportFragment.shareHandler = shareChannelDelegate;
        }
    }

    /**
     * 删除作业弹框
     */
    private void showDeleteDialog() {
        getYtkActivity().contextDelegate.showDialog(HomeworkReportFooter.DeleteConfirm.class);
    }

    /**
     * 再次布置作业
     */
    private void startRepublishActivity() {
        Activity activity = getActivity();
        Intent intent = new Intent(activity, HomeworkPreviewReassignPublishActivity.class);
        intent.putExtra("homework", homework.writeJson());
        // The question ids go as an int array, in the report's question order.
        intent.putExtra("question_ids", getQuestionIds());
        activity.startActivity(intent);
    }

    public final int getGroupId() {
        // Gives 0 when the homework has no group, and that 0 is what the log calls receive.
        if (homework.getGroup() != null) {
            return homework.getGroup().getId();
        }
        return 0;
    }

    private void logShareBtnClick() {
        // All three click logs use the "UniReport/Published" page and differ only in the action
        // name.
        FrogLogger2.getInstance().logGroupHomeworkClick(getGroupId(), homework.getId(), "UniReport/Published", "share");
    }

    private void logRepublishBtnClick() {
        FrogLogger2.getInstance().logGroupHomeworkClick(getGroupId(), homework.getId(), "UniReport/Published", "remake");
    }

    private void logDeleteBtnClick() {
        FrogLogger2.getInstance().logGroupHomeworkClick(getGroupId(), homework.getId(), "UniReport/Published", "delete");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_homework_pick_report;
    }
}
