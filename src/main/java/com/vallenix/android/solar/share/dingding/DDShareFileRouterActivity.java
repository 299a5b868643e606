/*
 * Trampoline activity that forwards text and a file to the DingDing app through a standard SEND
 * intent and reports back to a stored share callback. The extras it reads use the key names from
 * DDShareFileRouterActivityKt, and the request code both identifies the launch and builds the
 * callback key, request_code followed by the number. The share starts on the first resume only;
 * any later resume, or an instance restored from saved state, closes the activity.
 */
package com.vallenix.android.solar.share.dingding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.solar.shareInterface.ChannelFailData;
import com.vallenix.android.solar.shareInterface.IChannelShareCallback;

import org.jetbrains.annotations.Nullable;

import unnamed.StringUtils;
import unnamed.StringUtilsKt;

public final class DDShareFileRouterActivity extends FragmentActivity {

    /**
     * Together these make the share fire once: isFirstResume drops after the first attempt, and
     * hasDestroyed blocks instances restored from saved state.
     */
    private boolean isFirstResume = true;
    private boolean hasDestroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance must not start the share again
        if (savedInstanceState != null) {
            this.hasDestroyed = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.hasDestroyed && this.isFirstResume) {
            this.isFirstResume = false;

            try {
                Intent intent = this.getIntent();
                this.startDingDingShareActivity(intent);
            } catch (Exception e) {
                // Any exception while starting, such as no matching DingDing activity, reports
                // VERSION_NOT_COMPATIBLE to the callback keyed as request_code plus the extra, so
                // request code 7 gives request_code7.
                IChannelShareCallback callback = DingDingShareCallbackManager.INSTANCE.
                        getCallback(StringUtils.builder(DDShareFileRouterActivityKt.REQUEST_CODE)
                        .append(this.getIntent().getIntExtra(DDShareFileRouterActivityKt.REQUEST_CODE, 0))
                        .toString());
                if (callback != null) {
                    callback.onFail(ChannelFailData.VERSION_NOT_COMPATIBLE);
                }

                this.finish();
            }
        } else {
            this.finish();
        }

    }

    private void startDingDingShareActivity(Intent intent) {
        String shareText = intent.getStringExtra(DDShareFileRouterActivityKt.SHARE_TEXT);
        Uri shareUri = (Uri)intent.getParcelableExtra(DDShareFileRouterActivityKt.SHARE_URI);
        int requestCode = intent.getIntExtra(DDShareFileRouterActivityKt.REQUEST_CODE, 0);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("*/*");
        // Missing or blank text is left out, while the stream extra is set even when the URI is
        // null.
        if (!(shareText == null || StringUtilsKt.isBlank(shareText))) {
            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
        }

        shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
        // Restricts the SEND intent to the DingDing app package, so no other app can receive it.
        shareIntent.setPackage("com.alibaba.android.rimet");
        this.startActivityForResult(shareIntent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Builds the same request_code key as the failure path and reports success whatever
        // resultCode is, since the result is not inspected.
        IChannelShareCallback callback = DingDingShareCallbackManager.INSTANCE
                .getCallback(DDShareFileRouterActivityKt.REQUEST_CODE + requestCode);
        if (callback != null) {
            callback.onSuccess();
        }

    }
}
