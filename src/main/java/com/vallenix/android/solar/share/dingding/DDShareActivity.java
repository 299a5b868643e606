/*
 * Short-lived activity that receives DingDing's reply to a share or auth request. onCreate builds
 * the DingDing share API with the app id from the shared DingDing config and passes it the
 * launching intent, with this activity as the event handler. onResp looks up the waiting share
 * callback by the response's transaction id through DingDingShareCallbackManager, reports the
 * outcome, and closes the activity in every case.
 */
package com.vallenix.android.solar.share.dingding;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.vallenix.android.solar.shareInterface.IChannelShareCallback;
import com.vallenix.android.solar.shareInterface.ShareFailData;

import org.jetbrains.annotations.Nullable;

public final class DDShareActivity extends Activity implements IDDAPIEventHandler {

    /**
     * Set in onCreate; stays null if creating the API throws.
     */
    @Nullable
    private IDDShareApi mIDDShareApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure creating the API or handling the intent is logged, under the tag
        // "dingding-share", and the activity closes.
        try {
            this.mIDDShareApi = DDShareApiFactory
                    .createDDShareApi(this, DingDingShareSdk.INSTANCE
                            .getShareConfig$solar_android_share_dingding_release().getAppId(), false);
            this.mIDDShareApi.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("dingding-share", message != null ? message : "");
            this.finish();
        }

    }

    // Type 100 together with SendAuth.Resp marks an auth response rather than a share
    private boolean isAuthResp(BaseResp resp) {
        boolean typeMatches;
        if (resp != null) {
            if (resp.getType() == 100) {
                typeMatches = true;
                return typeMatches && resp instanceof SendAuth.Resp;
            }
        }

        // A null response, or any type other than 100, is never an auth response.
        typeMatches = false;
        return typeMatches && resp instanceof SendAuth.Resp;
    }

    /**
     * Anything that is not an auth response, including null, counts as a share response.
     */
    private boolean isShareResp(BaseResp resp) {
        boolean isAuth = this.isAuthResp(resp);
        return !isAuth;
    }

    @Override
    public void onReq(@Nullable BaseReq req) {
    }

    @Override
    public void onResp(@Nullable BaseResp resp) {
        if (this.isShareResp(resp)) {
            DingDingShareCallbackManager manager = DingDingShareCallbackManager.INSTANCE;
            // Looking up the callback also removes it from the manager, so each transaction is
            // answered at most once; a null response yields no callback.
            IChannelShareCallback callback = manager.getCallback(resp != null ? resp.mTransaction : null);
            Integer errCode;
            if (resp != null) {
                int rawCode = resp.mErrCode;
                errCode = rawCode;
            } else {
                errCode = null;
            }

            // Code 0 reports success, -2 a cancel and -3 a failure carrying the response; any
            // other code, or a null response, reports nothing, though the callback has already
            // been removed.
            Integer code = errCode;
            if (code != null && code == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (code != null && code == -2) {
                if (callback != null) {
                    callback.onCancel();
                }
            } else if (code != null && code == -3) {
                if (callback != null) {
                    callback.onFail(new ShareFailData(resp));
                }
            }
        }

        // Finishing after every response, auth ones included, keeps this activity from staying
        // open once the reply is handled.
        this.finish();
    }
}
