package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.vallenix.android.t.activity.group.CapacityIntroductionActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.share.data.ShareInfo;
import com.vallenix.android.t.util.ShareAgent;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.CancellableTask;
import unnamed.ShareInfoApi;

/**
 * Job 3: the legacy ShareAgent loads a question's share info from the server and shares it as a
 * link to QQ and to a WeChat chat, and sends a file to My Computer through QQ, each up to the
 * intent or WeChat request that leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAgentTest {
    /** The first question of the bank's first section (正数和负数). */
    private static final int QUESTION = 101011101;

    /** An agent for one question, as a question page would make it; its shares are links. */
    private static ShareAgent questionAgent() {
        return new ShareAgent() {
            @Override
            public CancellableTask createRequest() {
                return new ShareInfoApi(ApiConfig.getRootUrl() + "/tarzan/android/questions/" + QUESTION + "/share",
                        new ShareInfoApi.ShareInfoParams(-1));
            }

            @Override
            public String buildShareUrl(ShareInfo shareInfo) {
                return null;
            }
        };
    }

    @Test
    public void qqMyComputerAndWeChatSharesLeaveWithTheData() throws IOException {
        SignedIn.teacher("13800013031");
        ChatApps.installQQ();
        ChatApps.installWeChat();
        YtkActivity page = (YtkActivity) AppHost.start(new Intent(AppHost.context(), CapacityIntroductionActivity.class));
        ShareAgent agent = questionAgent();

        agent.shareToQQ2(page);
        AppHost.settle();
        Intent toQq = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChatApps.QQ, toQq.getPackage());
        assertEquals("一道正数和负数的好题", toQq.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(toQq.getStringExtra("targetUrl").endsWith("/m/questions/" + QUESTION));

        File pdf = new File(AppHost.context().getCacheDir(), "question.pdf");
        new FileOutputStream(pdf).close();
        ArrayList<String> files = new ArrayList<>(List.of(pdf.getAbsolutePath()));
        ShareAgent.shareToMyComputer(page, "老师", files);
        Intent toPc = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq.activity.qfileJumpActivity", toPc.getComponent().getClassName());
        ArrayList<Uri> sent = toPc.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(pdf), sent.get(0));

        agent.shareToWechatSession(page, true);
        AppHost.settle();
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatApps.WECHAT, toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(toWeChat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals("一道正数和负数的好题", request.message.title);
        assertTrue(((WXWebpageObject) request.message.mediaObject).webpageUrl.endsWith("/m/questions/" + QUESTION));
    }
}
