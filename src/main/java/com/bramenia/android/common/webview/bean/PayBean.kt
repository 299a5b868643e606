/*
 * Carries a payment type and a raw JSON payment request, both null by default, plus error codes
 * 1300 to 1304 for payment outcomes.
 */
package com.bramenia.android.common.webview.bean

import com.google.gson.JsonObject
import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * 订单支付
 *
 * @param payment 支付 request json
 */
data class PayBean(
        val type: PaymentType? = null,
        val payment: JsonObject? = null) : JsBridgeBean() {

    companion object ErrorCode {
        const val ERROR_OTHER = 1300
        const val ERROR_FAIL = 1301
        const val ERROR_CANCEL = 1302
        const val ERROR_WEIXIN_NOT_INSTALL = 1303
        const val ERROR_WEIXIN_OUTDATED = 1304
    }
}
