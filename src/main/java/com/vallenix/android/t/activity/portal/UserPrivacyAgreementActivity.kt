/*
 * Shows a privacy-agreement screen whose description links to the user agreement, privacy policy
 * and child privacy policy URLs from ApiConfig, and makes the user pick one of three buttons.
 * Agreeing stores acceptance, turns visitor mode off and runs AppInitializer.init. When init calls
 * back, it opens home or welcome, or routes a pending URL, then finishes. Disagreeing and entering
 * visitor mode are handed to SwitchClickListener with code 3 and ViewClickHandler with code 2.
 * Back is swallowed, so the buttons are the only way off this page.
 */
package com.vallenix.android.t.activity.portal

import android.os.Bundle
import android.widget.TextView
import com.vallenix.android.t.activity.base.BaseActivity
import com.vallenix.android.t.datasource.UniPrefStore
import com.vallenix.android.t.util.ActivityUtils
import com.vallenix.android.t.util.AppInitializer
import com.vallenix.android.teacher.R
import unnamed.ActivityIntentStarter
import unnamed.ApiConfig
import unnamed.FrogLogger2
import unnamed.HtmlLinks
import unnamed.PendingUrlStore
import unnamed.PrivacyAgreementCallback
import unnamed.SwitchClickListener
import unnamed.UrlRouter
import unnamed.ViewClickHandler

/**
 * 用户隐私政策页
 */
class UserPrivacyAgreementActivity : BaseActivity() {

    /**
     * The body is empty and super is not called, so the back key does nothing here.
     */
    public override fun onBackPressed() {
        // 不允许默认的回退操作
    }

    override fun getPageName(): String {
        return "privacyAgreementDialog"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_privacy_agreement
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The HTML puts the privacy URL in two anchors, and PrivacyAgreementCallback receives this
        // activity for link handling.
        HtmlLinks.setHtmlText(findViewById<TextView>(R.id.tv_desc), "请您在使用前仔细阅读<a href=\"" + ApiConfig.getNewUserAgreementUrl() + "\">《示例应用用户协议》</a>、<a href=\"" + ApiConfig.getPrivacyUrl() + "\">《隐私政策》</a>\n" +
                "        、<a href=\"" + ApiConfig.getChildPrivacyUrl() + "\">《儿童隐私政策》</a>并充分理解相关条款。示例应用会通过<a href=\"" + ApiConfig.getPrivacyUrl() + "\">《隐私政策》</a>帮助您了解我们的手机如何收集、使用、存储个人信息的情况、以及您享有的相关权利。",
                PrivacyAgreementCallback(this), 0, null)
        findViewById<TextView>(R.id.tv_agree)!!.setOnClickListener {
            // Disabling the button first means a second tap while init runs cannot repeat the pref
            // writes or start init again.
            findViewById<TextView>(R.id.tv_agree)!!.isEnabled = false
            FrogLogger2.getInstance().logClick(getPageName(), "agree")
            val acceptPrefs = UniPrefStore.getInstance().getCommonPrefs()
            acceptPrefs.ensureEditor()
            val acceptEditor = acceptPrefs.editor
            acceptEditor.putBoolean("key.is.user.privacy.agreement.accept", true)
            // commit writes synchronously, so the acceptance flag is stored before the visitor
            // flag and before init starts.
            acceptEditor.commit()
            // 接受协议后关闭访客模式
            val visitorPrefs = UniPrefStore.getInstance().getCommonPrefs()
            visitorPrefs.ensureEditor()
            val visitorEditor = visitorPrefs.editor
            visitorEditor.putBoolean("is.visitor.mode", false)
            visitorEditor.commit()
            // Navigation and finish happen only inside the block passed to init, so the page stays
            // open until init invokes it.
            AppInitializer.init {
                // 没有待处理的链接时直接跳转，否则交给路由处理
                if (PendingUrlStore.url.isNullOrBlank()) {
                    ActivityUtils.startHomeOrWelcome(this)
                } else {
                    val activityIntentStarter = ActivityIntentStarter(this)
                    // This repeats the outer check; the URL is cleared before routing so a pending
                    // link is consumed at most once.
                    if (!PendingUrlStore.url.isNullOrBlank()) {
                        val cruisingUrl = PendingUrlStore.url
                        PendingUrlStore.url = null
                        UrlRouter.tryHandleUrl(activityIntentStarter, cruisingUrl)
                    }
                }
                // finish runs in both branches, after navigation has been started.
                finish()
            }
        }
        findViewById<TextView>(R.id.tv_disagree)!!.setOnClickListener {
            FrogLogger2.getInstance().logClick(getPageName(), "disagree")
            // 不同意则退出应用
            SwitchClickListener(this, 3).onClick(it)
        }
        findViewById<TextView>(R.id.tv_enter_visitor)!!.setOnClickListener {
            FrogLogger2.getInstance().logClick(getPageName(), "visitorMode")
            // 进入访客模式
            ViewClickHandler(this, 2).onClick(it)
        }
        // The display event is logged once per onCreate, after all listeners are attached.
        FrogLogger2.getInstance().logEvent(getPageName(), "display")
    }
}
