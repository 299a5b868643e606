/*
 * Receives callbacks from the WeChat open SDK. onCreate makes sure the shared WxConfig exists,
 * creates and registers an IWXAPI with the configured app id, and passes the launching intent to
 * it; onNewIntent does the same for later intents, and the SDK then calls onReq or onResp. A
 * show-message request opens a tutor entry activity with the message's extra string as its data
 * URI. An OK, user-cancel or send-failure response acts once on the shared
 * FontRequestHolder.encoder and closes this screen.
 */
package com.zensazo.tutor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.DefaultEncoder;
import unnamed.Encoder;
import unnamed.FontRequestHolder;
import unnamed.WeChatConfig;
import unnamed.WxConfig;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // WxConfig.instance is created only on first use and then shared by later launches.
        if (WxConfig.instance == null) {
            WxConfig.instance = new WxConfig(WeChatConfig.config);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatConfig.config.appId, true);
        api.registerApp(WeChatConfig.config.appId);
        this.api = api;

        // handleIntent dispatches to onReq or onResp, with this activity as the handler.
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one that launched the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
        // Only a type 4 request that is also a ShowMessageFromWX.Req is handled; any other request
        // leaves the activity open.
        if (req.getType() == 4 && req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) req;
            String tutorUrl = wxReq.message.messageExt;
            try {
                if ("com.zensazo.tutor".equals(getPackageName())) {
                    // The target class is named by a string, so a missing class fails inside
                    // startActivity and is logged by the catch below.
                    Intent intent = new Intent().setClassName(this, "com.bramenia.tutor.activity.TutorEntryActivity");
                    intent.setData(Uri.parse(tutorUrl));
                    startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("WxLaunchAppError", e.toString());
            }
            // Runs whether the launch succeeded, failed or was skipped.
            finish();
        }
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Each listed code clears FontRequestHolder.encoder after calling it, so the encoder is
        // acted on once; other codes neither touch it nor finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Encoder holder = FontRequestHolder.encoder;
                if (holder != null) {
                    ((DefaultEncoder) holder).release();
                    FontRequestHolder.encoder = null;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Encoder holder1 = FontRequestHolder.encoder;
                if (holder1 != null) {
                    ((DefaultEncoder) holder1).pause();
                    FontRequestHolder.encoder = null;
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Encoder holder2 = FontRequestHolder.encoder;
                if (holder2 != null) {
                    ((DefaultEncoder) holder2).resume();
                    FontRequestHolder.encoder = null;
                }
                finish();
                break;
            default:
                break;
        }
    }
}
