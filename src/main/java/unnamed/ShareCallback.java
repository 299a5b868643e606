package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.t.share.data.ShareInfo;
import com.vallenix.android.t.util.ShareAgent;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * One share of the legacy ShareAgent: loads the agent's share info on a worker thread through the
 * agent's request, then hands it to onShareInfoLoaded on the main thread. execute(true) also
 * brings the thumb picture into the image cache first, because the web-page shares read the thumb
 * from there. A load that gives no share info shares nothing and says so.
 */
public abstract class ShareCallback extends AsyncTask<Boolean, Void, ShareInfo> {
    private final ShareAgent agent;
    private final YtkActivity activity;

    public ShareCallback(ShareAgent agent, YtkActivity activity) {
        this.agent = agent;
        this.activity = activity;
    }

    public abstract void onShareInfoLoaded(ShareInfo shareInfo);

    @Override
    protected ShareInfo doInBackground(Boolean... params) {
        ShareInfo shareInfo = ShareAgent.loadShareInfo(agent, activity);
        boolean withThumb = params.length > 0 && params[0] != null && params[0];
        if (shareInfo != null && withThumb && StringUtils.isNotBlank(shareInfo.getThumbUrl())) {
            try {
                ImageLoader2.getInstance().loadBitmap(shareInfo.getThumbUrl());
            } catch (Throwable e) {
                // The share goes on without a thumb.
                LogUtils.logException(this, e);
            }
        }
        return shareInfo;
    }

    @Override
    protected void onPostExecute(ShareInfo shareInfo) {
        if (shareInfo == null) {
            UiUtils.toast("获取分享信息失败");
            return;
        }
        onShareInfoLoaded(shareInfo);
    }
}
