/*
 * Initialises crash reporting: Sentry on the first call, Bugly only when the stored preference
 * enables it, each guarded by its own state flag so repeated init calls do nothing more.
 * setDeviceId forwards the id to Bugly once it is initialised and always stores it in the Sentry
 * state.
 */
package com.vallenix.android.t

import com.vallenix.android.t.datasource.UniPrefStore
import com.tencent.bugly.crashreport.CrashReport
import io.sentry.android.core.SentryAndroid
import unnamed.Accounts
import unnamed.BuglyState
import unnamed.CachedToken
import unnamed.ChannelHelper
import unnamed.EmptyTipDelegate
import unnamed.MainThreadUtils
import unnamed.PrivacyDeviceInfoController

object CrashReporterProxy {
    // Sentry 总是初始化；Bugly 仅在开启时初始化，且各自只初始化一次
    fun init() {
        if (!sentryState.ready) {
            SentryAndroid.init(UniApplication.getInstance(), EmptyTipDelegate(sentryState, PrivacyDeviceInfoController()))
            sentryState.ready = true
        }

        if (!UniPrefStore.getInstance().isBuglyEnabled()) {
            return
        }

        if (buglyState.initialized) {
            return
        }

        val strategy = CrashReport.UserStrategy(MainThreadUtils.getAppContext())
        val channel = ChannelHelper.getChannel()
        strategy.setAppChannel(channel)
        // When first read here the preference was just found enabled, so this is normally false
        // and Bugly keeps its native crash monitor on.
        strategy.setEnableNativeCrashMonitor(!useSentryToCatchNativeCrash.value)
        // Only the "vallenix_dev" channel marks the device as a development device.
        CrashReport.setIsDevelopmentDevice(buglyState.getContext(), "vallenix_dev" == channel)
        CrashReport.initCrashReport(MainThreadUtils.getAppContext(), "YOUR_BUGLY_APP_ID", false, strategy)
        CrashReport.setUserId(Accounts.getInstance().getUserId())
        buglyState.initialized = true
    }

    private val sentryState = CachedToken()

    private val buglyState = BuglyState()

    // Bugly 未开启时由 Sentry 负责捕获 native 崩溃
    private val useSentryToCatchNativeCrash = lazy {
        !UniPrefStore.getInstance().isBuglyEnabled()
    }

    fun setDeviceId(deviceId: String?) {
        if (buglyState.initialized) {
            CrashReport.setUserId(buglyState.getContext(), deviceId)
        }
        sentryState.token = deviceId
    }
}
