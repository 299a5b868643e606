/*
 * Acts on the stored new-version info. When that info is marked not supported, it only sends a
 * force-update local broadcast. When it reports a newer version, it sends an update broadcast and,
 * at most once per ten-day window, posts a system notification that opens the version's URL. The
 * window is kept as a timestamp in the common preferences. That timestamp is written only after
 * the notification is posted, so any early return leaves it unchanged.
 */
package com.vallenix.android.t.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.vallenix.android.t.UniApplication
import com.vallenix.android.t.datasource.UniPrefStore
import com.vallenix.android.teacher.R
import unnamed.MainThreadUtils
import unnamed.CommonUtils4
import unnamed.LocalBroadcast
import unnamed.NotificationBuilder
import unnamed.NotificationUtils
import unnamed.QuestionColorProvider

internal object UpdateVersionInfoLambda : Function0<Unit?> {
    override fun invoke() {
        val activityTracker = MainThreadUtils.getAppContext()
        val newVersion = UniPrefStore.getInstance().getNewAppVersionInfo()
        // A null version info sends nothing. The notice path runs only when the info is supported
        // and reports a newer version.
        if (newVersion != null && !newVersion.isSupported) {
            val intent = Intent("force.update")
            LocalBroadcast.getInstance(UniApplication.getInstance()).sendBroadcast(intent)
        } else if (newVersion != null && newVersion.hasNewVersion()) {
            val intent1 = Intent("update.version.info")
            LocalBroadcast.getInstance(UniApplication.getInstance()).sendBroadcast(intent1)
            val now = System.currentTimeMillis()
            // The window is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms. An unset timestamp reads as
            // 0L.
            if (!CommonUtils4.isTimeDiffExceeded(
                    UniPrefStore.getInstance().getCommonPrefs().getLong("last.time.show.update.notification", 0L),
                    now,
                    10L * 24 * 60 * 60 * 1000
                )
            ) return
            // The info is read again here. If it is now null, nothing is posted and the timestamp
            // is not updated.
            val version = UniPrefStore.getInstance().getNewAppVersionInfo() ?: return
            val openMyDownloadIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(version.currentVersion.url)
            )
            QuestionColorProvider.getInstance()
            // The text is chosen from the supported flag of the info that was just read again.
            val notificationTextStringId = if (version.isSupported) {
                R.string.notification_text_new_version
            } else {
                R.string.notification_text_new_version_not_supported
            }
            val notificationText = activityTracker.getString(notificationTextStringId)
            val context: Context = UniApplication.getInstance()
            val intents = arrayOf(openMyDownloadIntent)
            QuestionColorProvider.getInstance()
            QuestionColorProvider.getInstance()
            val title = UniApplication.getInstance().getString(R.string.default_notification_title)
            // Notification channels exist only from API 26 on. The builder below uses the "normal"
            // channel id.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationUtils.createNormalChannel()
            }
            val manager = context.getSystemService("notification") as NotificationManager
            val builder = NotificationBuilder(context, "normal")
            val notification: Notification = builder.notification
            notification.icon = R.drawable.notification_icon
            notification.tickerText = NotificationBuilder.limitLength(title)
            builder.notification.`when` = System.currentTimeMillis()
            builder.contentTitle = NotificationBuilder.limitLength(title)
            builder.contentText = NotificationBuilder.limitLength(notificationText)
            builder.setAutoCancel()
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching pending intent is
            // updated instead of a new one being created.
            builder.contentIntent = PendingIntent.getActivities(
                context,
                0,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The fixed id 1 makes a later notice replace this one instead of stacking with it.
            manager.notify(1, builder.build())
            val prefsHelper = UniPrefStore.getInstance().getCommonPrefs()
            prefsHelper.ensureEditor()
            val editor = prefsHelper.editor
            // Stores the time read before the check, so the next window is counted from that
            // moment.
            editor.putLong("last.time.show.update.notification", now)
            editor.commit()
        }
    }

}
