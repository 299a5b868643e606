/*
 * Stand-in for the DingTalk share SDK's login messages (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. Only the response is used: an answer
 * of type 100 is a login answer, not a share answer.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {
    public static final int TYPE = 100;

    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
