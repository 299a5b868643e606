package com.bramenia.android.common.webview.bean;

import com.google.gson.annotations.SerializedName;

/**
 * How a page asks to pay (PayBean.type), as the page names it.
 */
public enum PaymentType {
    @SerializedName("alipay")
    ALIPAY,
    @SerializedName("weixin")
    WEIXIN
}
