/*
 * Completion handler for a homework PDF request that shares the produced file. On success it
 * dismisses the generating dialog and wraps the file for the chosen channel. It shares the file
 * when the channel type maps to a known share channel and records the file path in the activity's
 * temporary paths. On error it shows the export error.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.share.data.ShareChannel;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.io.File;

public final class HomeworkShareTask extends HomeworkPdfRequest {
    public final HomeworkPreviewActivity activity;
    public final int shareChannelType;

    @Override
    public final void onSuccess(Object obj) {
        File file = (File) obj;
        YtkActivity ytkActivity = this.activity;
        int channelType = this.shareChannelType;
        ytkActivity.dialogManager.dismiss(HomeworkPreviewActivity.PdfGeneratingDialog.class);
        FileShareDataProvider shareData = new FileShareDataProvider(file, channelType);
        ShareChannel channel;
        // Type 3 maps to WeChat and types 0 and 1 map to QQ; any other value shares nothing.
        if (channelType == 3) {
            channel = ShareChannel.WeChat;
        } else if (channelType == 1) {
            channel = ShareChannel.QQ;
        } else if (channelType == 0) {
            channel = ShareChannel.QQ;
        } else {
            channel = null;
        }
        if (channel != null) {
            new ShareKit.ShareKitBuilder().with(new ActivityShareContext(ytkActivity)).data(shareData).build()
                    .share(channel.getChannelData());
        }
        // The path is recorded whether or not a share happened.
        this.activity.tempPaths.add(file.getAbsolutePath());
    }

    @Override
    public final void onError(ApiException e) {
        HomeworkPreviewActivity.showExportError(this.activity, e);
    }

    public HomeworkShareTask(HomeworkPreviewActivity activity2, int sheetId, String homeworkId, String tiCourse, int shareChannelType2) {
        super(sheetId, homeworkId, tiCourse);
        this.activity = activity2;
        this.shareChannelType = shareChannelType2;
    }
}
