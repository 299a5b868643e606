/*
 * Creates the app's notification channel and decides whether notifications are effectively on,
 * combining the app-level switch with per-channel importance on newer Android versions.
 */
package unnamed

import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.vallenix.android.t.UniApplication
import java.lang.reflect.Field
import java.lang.reflect.Method

object NotificationUtils {

@JvmStatic
fun createNormalChannel() {
    // Registered under the id "normal" with IMPORTANCE_HIGH, using the application instance rather
    // than a caller's context.
    val channel = NotificationChannel("normal", "常规推送", NotificationManager.IMPORTANCE_HIGH)
    val service = UniApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    service.createNotificationChannel(channel)
}

/**
 * 检查当前应用的通知是否开启
 */
@JvmStatic
fun areNotificationsEnabled(context: Context?): Boolean {
    val notificationManagerWrapper = NotificationManagerWrapper(context!!)
    var isEnabled: Boolean
    // From API 24 the platform call answers directly; older releases go through reflection on
    // AppOpsManager.
    isEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // 使用 NotificationManager.areNotificationsEnabled()
        notificationManagerWrapper.manager.areNotificationsEnabled()
    } else {
        // 使用 反射 调用 AppOpsManager.checkOpNoThrow 检查 OP_POST_NOTIFICATION
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid
        val appOpsClass: Class<*>
        try {
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod: Method = appOpsClass.getMethod(
                "checkOpNoThrow", *arrayOf<Class<*>>(
                    Integer.TYPE, Integer.TYPE, String::class.java
                )
            )
            val opPostNotification: Field = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the object passed to get is ignored.
            val value = opPostNotification.get(Int::class.javaObjectType) as Int
            val result = checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) as Int
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any reflection failure assumes notifications are on.
            true
        }
    }
    // Channels exist only from API 26, so earlier releases and an already-disabled app return the
    // app-level answer.
    if (!isEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return isEnabled
    }

    // 获取当前 APP 的所有渠道
    var customerChannelList: List<NotificationChannel?>? = null
    try {
        // 获取系统通知管理者
        val notificationManager =
            UniApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 获取渠道过程中可能出现异常，因此做兜底处理
        customerChannelList = notificationManager.notificationChannels
    } catch (throwable: Throwable) {
    }
    // If reading channels threw, the list stays null and the app-level result stands.
    if (customerChannelList == null) {
        return isEnabled
    }
    for (it in customerChannelList) {
        // One channel at IMPORTANCE_NONE is enough: with three channels where the second is
        // blocked, the result turns false and the third is never checked.
        isEnabled = isEnabled && it!!.importance != NotificationManager.IMPORTANCE_NONE
        if (!isEnabled) {
            // 其中一个或多个通道关闭时，认为整个应用程序通知关闭
            break
        }
    }
    return isEnabled
}
}
