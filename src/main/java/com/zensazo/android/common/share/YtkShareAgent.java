/*
 * Records a click event for a share action. share maps the chosen ShareMode to a fixed click id
 * and logs it with the caller's biId through FrogLogger2, but only when ShareSettings has a
 * provider. ShareMode lists the destinations, and EmptyShareContent is a tip dialog whose message
 * is empty.
 */
package com.zensazo.android.common.share;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseTipDialog;
import unnamed.FrogLogger2;
import unnamed.ShareSettings;

public abstract class YtkShareAgent {
    public static enum ShareMode {
        MY_COMPUTER, QQ, QZONE, WECHAT, WECHAT_TIMELINE, WEIBO, COPY, EMAIL_PDF, SAVE_IMAGE, OTHER,
    }

    public static class EmptyShareContent extends BaseTipDialog {

        @Override
        public String getMessage() {
            return "";
        }
    }

    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void share(final ShareMode mode, String biId) {
        String clickId = null;
        if (mode == ShareMode.MY_COMPUTER) {
            clickId = "computer";
        } else if (mode == ShareMode.QQ) {
            clickId = "qq";
        } else if (mode == ShareMode.QZONE) {
            clickId = "qzone";
        } else if (mode == ShareMode.WECHAT) {
            clickId = "wechatfriends";
        } else if (mode == ShareMode.WECHAT_TIMELINE) {
            clickId = "wechatfriendcircle";
        } else if (mode == ShareMode.COPY) {
            clickId = "copy";
        } else if (mode == ShareMode.EMAIL_PDF) {
            clickId = "email";
        } else if (mode == ShareMode.WEIBO) {
            clickId = "weibo";
        }
        // SAVE_IMAGE and OTHER get no click id, so those modes, like a missing provider, log
        // nothing.
        if (clickId != null
                && ShareSettings.getInstance().provider != null) {
            FrogLogger2.getInstance().logClick(biId, clickId);
        }
    }
}
