/*
 * Click handler that hides the message list's notification tip bar and records the dismissal in
 * common preferences. It increments a stored reject count, saves the current server time as the
 * last reject time, and then logs the click.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.MessageListActivity;
import com.vallenix.android.t.datasource.UniPrefStore;

public final class NotificationTipCloseListener implements View.OnClickListener {
    public final MessageListActivity activity;

    public NotificationTipCloseListener(final MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // 8 is View.GONE, so the bar also gives up its layout space.
        this.activity.getTipContainer().setVisibility(8);
        final UserPrefs p = UniPrefStore.getInstance();
        // The count is read before any write, so the first dismissal stores 1, that is the default
        // 0 plus 1.
        final int rejectCount = UniPrefStore.getInstance().getCommonPrefs().getInt("key.notification.list.tips.reject.count", 0) + 1;
        final PrefTable countPrefs = p.getCommonPrefs();
        // ensureEditor is called before the editor field is used, and each of the two writes is
        // committed on its own.
        countPrefs.ensureEditor();
        final PrefTable.PrefsEditor countEditor = countPrefs.editor;
        countEditor.putInt("key.notification.list.tips.reject.count", rejectCount);
        countEditor.commit();
        final UserPrefs p2 = UniPrefStore.getInstance();
        final long rejectTime = TimeFormatUtils.getServerTimeMillis();
        final PrefTable timePrefs = p2.getCommonPrefs();
        timePrefs.ensureEditor();
        final PrefTable.PrefsEditor timeEditor = timePrefs.editor;
        timeEditor.putLong("key.notification.list.tips.last.reject.time", rejectTime);
        timeEditor.commit();
        FrogLogger2.getInstance().logClick("MessageList", "notificationPermissionGuideBar/close");
    }
}
