package com.bramenia.android.common.webview.bean;

/**
 * The chat platforms a web page names in its share calls (beans' type and platform fields, the
 * WebView share message). MOMENTS is the WeChat timeline. The page's names are matched to these
 * ignoring case ("WeChatTimeline" stands for MOMENTS); ShareListHelper maps each to its
 * ShareChannel.
 */
public enum SharePlatform {
    QQ,
    QZONE,
    WECHAT,
    MOMENTS,
    WEIBO,
    DINGDING
}
