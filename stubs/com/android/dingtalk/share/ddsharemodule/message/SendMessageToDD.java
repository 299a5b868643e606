/*
 * Stand-in for the DingTalk share SDK's share messages (com.android.dingtalk.share.ddsharemodule),
 * because the DingTalk SDK is not served by Maven Central. Req carries the media message to
 * DingTalk; Resp is DingTalk's answer to it.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {
    public static final int TYPE = 1;

    private SendMessageToDD() {
    }

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
