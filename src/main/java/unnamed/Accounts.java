package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.vallenix.android.t.activity.portal.WelcomeActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.concurrent.Executor;

/**
 * The app's running state: the activity in front, the executor for background work, error toasts
 * and the upgrade hand-off.
 */
public final class Accounts {

    public static Accounts instance;

    /**
     * The activity in front, set by YtkActivity when it resumes; null before the first one.
     */
    public YtkActivity currentActivity;

    /**
     * When the "authentication failed" message was last shown (NetworkErrorHandler shows it at
     * most once in 2 seconds).
     */
    public long lastAuthTime;

    public final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static Accounts getInstance() {
        if (instance == null) {
            synchronized (Accounts.class) {
                if (instance == null) {
                    instance = new Accounts();
                }
            }
        }
        return instance;
    }

    public final boolean hasActivity() {
        return currentActivity != null;
    }

    public final void showError(int messageResId) {
        CommonUtils4.showToastRes(messageResId);
    }

    /**
     * The signed-in user's id as text, or null when no one is signed in.
     */
    public final String getUserId() {
        Integer userId = UserSession.getInstance().getUserId2();
        return userId == null ? null : String.valueOf(userId);
    }

    /**
     * The device key the push service gave this install; empty until it has registered.
     */
    public final String getToken() {
        return AppPrefs.getPreferences().getString("push.device.key", "");
    }

    /**
     * Opens the download page of the new version.
     */
    public final void upgrade(String url) {
        Context context = currentActivity != null ? currentActivity : MainThreadUtils.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (currentActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void startUpgrade() {
        upgrade(ApiConfig.getTeacherDownloadUrl());
    }

    /**
     * Declining an upgrade that the server marks as required closes the app through the launch
     * screen's exit extra; an optional one is simply dismissed.
     */
    public final void handleUpgradeDeclined() {
        NewAppVersionVO version = UniPrefStore.getInstance().getNewAppVersionInfo();
        if (version == null || version.isSupported()) {
            return;
        }
        Context context = MainThreadUtils.getAppContext();
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.zensazo.android.common.app.exit.application", true);
        context.startActivity(intent);
    }
}
