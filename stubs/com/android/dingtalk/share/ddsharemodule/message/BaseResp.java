/*
 * Stand-in for the DingTalk share SDK's response base (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. Built by IDDShareApi.handleIntent
 * from DingTalk's answer: the error code (0 success, -2 cancelled, -3 failed), its text and the
 * transaction of the request it answers.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;

    public int mErrCode;
    public String mErrStr;
    public String mTransaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + mErrCode + ", errStr=" + mErrStr
                + ", transaction=" + mTransaction + "}";
    }
}
