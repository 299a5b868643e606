/*
 * Drives a share dialog for an activity. create starts a loader in the background, and
 * showShareDialog builds one dialog handler that is reused across calls. Its copy action shares
 * the path in copy mode and copies the loaded text to the clipboard. The activity is held only
 * through a weak reference.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.vallenix.android.t.share.data.ShareInfo;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.share.YtkShareAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShareHelper {
    /**
     * One executor thread serves every helper, so loaders run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WeakReference<YtkActivity> activityRef;
    public ClipboardManager clipboard;
    public String content;
    public ShareInfoProvider listener;
    public ShareDialogDelegate panel;
    public ShareInfo shareInfo;
    public int type;

    public static ShareHelper create(final YtkActivity ytkActivity, final int i, final String str) throws IllegalArgumentException {
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.activityRef = new WeakReference<>(ytkActivity);
        shareHelper.type = i;
        shareHelper.content = str;
        // The loader runs on the executor, so create returns before it has done any work.
        executor.execute(new ShareInfoLoader(shareHelper));
        return shareHelper;
    }

    public final void showShareDialog() {
        // The handler and listener are built on the first call only and reused afterwards.
        if (this.panel == null) {
            final YtkActivity ytkActivity = (YtkActivity) this.activityRef.get();
            if (this.listener == null) {
                this.listener = new ShareInfoProvider(this);
            }
            this.panel = new ShareDialogDelegate(ytkActivity, this.listener) {
                @Override
                public final String getShareBaseName() {
                    return ShareHelper.this.content;
                }

                @Override
                public final void shareToCopy() {
                    // The two branches are independent: with both content and shareInfo present,
                    // the handler shares in copy mode and also sets the clipboard text.
                    if (ShareHelper.this.content != null) {
                        YtkShareAgent.share(YtkShareAgent.ShareMode.COPY, getSharePath());
                    }
                    if (ShareHelper.this.shareInfo != null) {
                        ClipData newPlainText = ClipData.newPlainText(null, ShareHelper.this.shareInfo.getText());
                        // The clipboard service is fetched once from the activity and then cached.
                        if (ShareHelper.this.clipboard == null) {
                            ShareHelper.this.clipboard = (ClipboardManager) ((YtkActivity) ShareHelper.this.activityRef.get()).getSystemService("clipboard");
                        }
                        ShareHelper.this.clipboard.setPrimaryClip(newPlainText);
                        CommonUtils4.showToastText("复制成功");
                    }
                }
            };
        }
        ShareDialogDelegate panel = this.panel;
        ShareDialogFragment dialog = ((YtkActivity) this.activityRef.get()).dialogManager.showDialog(GroupInfoShareProvider.class, null);
        // The handler is attached only when showDialog returns a dialog; otherwise it stays cached
        // for the next call.
        if (dialog != null) {
            dialog.shareHandler = panel;
        }
    }
}
