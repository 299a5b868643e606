package com.vallenix.android.t.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vallenix.android.t.host.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The chat apps as a phone has them, for the share tests: each is "installed" through Robolectric's
 * package manager with the activities the share code looks for, and WeChat and DingTalk answer a
 * share the way those apps do (WeChat through the SDK's own message channel, DingTalk with the
 * extras its SDK reads).
 */
final class ChatApps {
    static final String QQ = "com.tencent.mobileqq";
    static final String WECHAT = "com.tencent.mm";
    static final String WEIBO = "com.sina.weibo";
    static final String DINGTALK = DDShareApiFactory.DD_PACKAGE;

    /** WeChat's public signing certificate: the WeChat SDK only talks to an app signed with it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private ChatApps() {
    }

    private static ShadowPackageManager packages() {
        return shadowOf(AppHost.context().getPackageManager());
    }

    /** An activity of the app that takes ACTION_SEND of any type. */
    private static void sendTarget(String packageName, String activity) {
        ComponentName component = new ComponentName(packageName, activity);
        packages().addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        packages().addIntentFilterForActivity(component, filter);
    }

    static void installQQ() {
        sendTarget(QQ, "com.tencent.mobileqq.activity.JumpActivity");
        sendTarget(QQ, "com.tencent.mobileqq.activity.qfileJumpActivity");
    }

    static void installWeibo() {
        sendTarget(WEIBO, "com.sina.weibo.composerinde.ComposerDispatchActivity");
    }

    static void installDingTalk() {
        sendTarget(DINGTALK, "com.alibaba.android.rimet.biz.BokuiActivity");
    }

    /**
     * WeChat with its certificate, the open SDK level it reports (file sharing included) and its
     * activity that takes ACTION_SEND (which the share dialog looks for).
     */
    static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        packages().installPackage(info);
        sendTarget(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /** The request the app last started towards WeChat. */
    static SendMessageToWX.Req lastWeChatRequest(Intent intent) {
        return new SendMessageToWX.Req(intent.getExtras());
    }

    /**
     * WeChat sends the app a message through the SDK's message channel: the bundle goes to the
     * given activity of the app, or with none to the conventional WeChat entry
     * (<package>.wxapi.WXEntryActivity). Returns the intent the system would deliver.
     */
    static Intent fromWeChat(Bundle bundle, String targetClassName) {
        Context app = AppHost.context();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = targetClassName;
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        return resolveAlias(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * WeChat answers a share at the app's conventional WeChat entry, which the manifest maps to
     * the share module's entry; that activity is started with the answer.
     */
    static Activity weChatAnswers(String transaction, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return AppHost.start(fromWeChat(bundle, null));
    }

    /** DingTalk answers a share by starting the app's DingTalk callback activity. */
    static Activity dingTalkAnswers(Intent request, int errCode) {
        Intent answer = new Intent().setClassName(AppHost.context(),
                request.getStringExtra(DDShareApiFactory.EXTRA_CALLBACK_ACTIVITY));
        answer.putExtra(DDShareApiFactory.EXTRA_RESP_TYPE, 1);
        answer.putExtra(DDShareApiFactory.EXTRA_ERR_CODE, errCode);
        answer.putExtra(DDShareApiFactory.EXTRA_TRANSACTION, request.getStringExtra(DDShareApiFactory.EXTRA_TRANSACTION));
        return AppHost.start(answer);
    }

    /** The intent as the system delivers it: an activity-alias component becomes its target. */
    private static Intent resolveAlias(Intent intent) {
        try {
            ActivityInfo info = AppHost.context().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String target = info.targetActivity != null ? info.targetActivity : info.name;
            return new Intent(intent).setClassName(AppHost.context(), target);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("WeChat's entry " + intent.getComponent() + " is not in the manifest", e);
        }
    }

    static final int WX_OK = BaseResp.ErrCode.ERR_OK;
    static final int WX_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL;
}
