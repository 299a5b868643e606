/*
 * Receives WeChat SDK replies and turns them into share callbacks. onCreate builds an IWXAPI and
 * hands it the launch intent with this activity as handler; onNewIntent does the same for later
 * intents. onResp passes the reply to Companion.onResp and finishes. Companion.onResp maps the
 * error code to success, cancel or failure and finds the callback in WeChatShareCallbackManager by
 * the reply's transaction, the key the WeChat channels register after starting a share.
 */
package com.vallenix.android.solar.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.solar.shareInterface.IChannelShareCallback;
import com.vallenix.android.solar.shareInterface.ShareFailData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Intrinsics;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final class Companion {

        private Companion() {
        }

        private final void onSuccess(BaseResp baseResp) {
            WeChatShareCallbackManager manager = WeChatShareCallbackManager.INSTANCE;

            // A null reply looks up with a null transaction.
            String transaction = baseResp != null ? baseResp.transaction : null;
            IChannelShareCallback callback = manager.getCallback(transaction);

            if (callback != null) {
                callback.onSuccess();
            }
        }

        private final void onCancel(BaseResp baseResp) {
            WeChatShareCallbackManager manager = WeChatShareCallbackManager.INSTANCE;

            String transaction = baseResp != null ? baseResp.transaction : null;
            IChannelShareCallback callback = manager.getCallback(transaction);

            if (callback != null) {
                callback.onCancel();
            }
        }

        private final void onFailed(BaseResp baseResp) {
            WeChatShareCallbackManager manager = WeChatShareCallbackManager.INSTANCE;

            String transaction = baseResp != null ? baseResp.transaction : null;
            IChannelShareCallback callback = manager.getCallback(transaction);

            if (callback != null) {
                // The failure data is built from the whole reply.
                callback.onFail(new ShareFailData(baseResp));
            }
        }

        /**
         * Only ERR_OK, ERR_USER_CANCEL and ERR_SENT_FAILED are routed; a null reply or any other
         * code reaches no callback.
         */
        public final void onResp(@Nullable BaseResp resp) {
            Integer code = resp != null
                    ? Integer.valueOf(resp.errCode)
                    : null;

            if (code != null && code.intValue() == BaseResp.ErrCode.ERR_OK) {
                onSuccess(resp);
                return;
            }
            if (code != null && code.intValue() == BaseResp.ErrCode.ERR_USER_CANCEL) {
                onCancel(resp);
                return;
            }
            if (code != null && code.intValue() == BaseResp.ErrCode.ERR_SENT_FAILED) {
                onFailed(resp);
                return;
            }
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NotNull
    public static final Companion Companion = new Companion(null);


    @Nullable
    private IWXAPI iwxapi;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Kept in a field so onNewIntent can reuse the same API rather than build a new one.
        this.iwxapi = WechatShareUtil.Companion.createWeChatApi(this);

        IWXAPI api = this.iwxapi;
        Intrinsics.checkNotNull(api);
        api.handleIntent(getIntent(), this);

        super.onCreate(bundle);
    }

    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the launch one.
        setIntent(intent);

        IWXAPI api = this.iwxapi;
        // Null only if onNewIntent arrives before onCreate has set the field.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(@Nullable BaseReq req) {
    }

    @Override
    public void onResp(@Nullable BaseResp resp) {
        Companion.onResp(resp);

        // Finishes after every reply, routed or not, so the activity does not stay open.
        finish();
    }
}
