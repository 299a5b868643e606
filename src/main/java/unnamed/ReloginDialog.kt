/*
 * Session-expired dialog whose title and message come from the companion fields when set, or from
 * fixed defaults. Both buttons log out through LogoutManager using the hosting activity.
 */
package unnamed

import com.zensazo.android.common.base.activity.YtkActivity

/**
 * 登录失效提示弹窗，两个按钮都会退出登录
 */
class ReloginDialog : AlertDialogFragment() {

    override fun getDesc(): String {
        return expiredMessage ?: "登录已失效，请重新登录"
    }

    override fun getTitle(): String {
        return logoutTitle ?: "登出通知"
    }

    override fun getPositiveText(): String {
        return "重新登录"
    }

    override fun getNegativeText(): String {
        return "我知道了"
    }

    override fun onNegativeClick() {
        LogoutManager.getInstance().logout(activity as YtkActivity)
    }

    override fun onButtonClicked() {
        LogoutManager.getInstance().logout(activity as YtkActivity)
    }

    /**
     * These fields are static, so a value set for one dialog stays in effect for later dialogs
     * until it is reassigned.
     */
    companion object {
        @JvmField
        var expiredMessage: String? = null
        @JvmField
        var logoutTitle: String? = null
    }
}
