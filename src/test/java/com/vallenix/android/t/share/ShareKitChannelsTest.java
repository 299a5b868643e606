/*
 * Drives ShareKit directly, with no dialog, for each chat channel. A test builds share data (a
 * link or a local image as WebAppShareInfo, a mini program, or a file) and shares it on a
 * ShareChannel from a CapacityIntroductionActivity opened before each test. The callback's
 * outcomes are recorded in events. Each test then follows the outgoing intent the way that channel
 * sends it. QQ and file shares go through a router activity that starts the chat app for a result.
 * WeChat is read as a request from the application's started activity. Weibo and DingTalk links
 * and images are started straight from the page. A result fed back, or a simulated chat-app
 * answer, then checks that success, cancel or fail reaches the callback with the channel's id.
 */
package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.vallenix.android.solar.share.ShareKit;
import com.vallenix.android.solar.share.dingding.DingDingFileShareData;
import com.vallenix.android.solar.share.shareInterface.IDataProvider;
import com.vallenix.android.solar.share.shareInterface.IShareCallback;
import com.vallenix.android.solar.shareInterface.IShareFailData;
import com.vallenix.android.t.activity.group.CapacityIntroductionActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.share.data.LocalShareDataProvider;
import com.vallenix.android.t.share.data.MiniProgramShareInfo;
import com.vallenix.android.t.share.data.ShareChannel;
import com.vallenix.android.t.share.data.WebAppShareInfo;
import com.zensazo.android.common.base.activity.YtkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityShareContext;
import unnamed.FileShareDataProvider;
import unnamed.JsonUtils;

/**
 * Job 1: a share through ShareKit as the app runs it (a web page's share info or a file, the
 * converters UniApplication registers, the channel), up to the intent that leaves for the chat app
 * and the chat app's answer coming back to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareKitChannelsTest {
    /**
     * Outcomes in arrival order, in the form "success QQ", "cancel WeChat" or "fail WeChat
     * NOT_INSTALL". JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private YtkActivity page;

    @Before
    public void openPage() {
        AppHost.server();
        // Every test shares from this one page, which also serves as the callback's lifecycle
        // owner.
        page = (YtkActivity) AppHost.start(
                new Intent(AppHost.context(), CapacityIntroductionActivity.class));
    }

    /**
     * Builds a ShareKit around the page with a callback that appends each outcome to events, then
     * shares the channel's data. onShareChannelClick records nothing, so only outcomes reach the
     * list. The method settles once; answers that arrive later still need awaitEvent.
     */
    private void share(IDataProvider<?> data, ShareChannel channel) {
        new ShareKit.ShareKitBuilder().with(new ActivityShareContext(page)).data(data).callback(new IShareCallback() {
            @Override
            public LifecycleOwner shareCallbackOwner() {
                return page;
            }

            @Override
            public void onShareFail(String channelId, IShareFailData failData) {
                events.add("fail " + channelId + " " + failData);
            }

            @Override
            public void onShareSuccess(String channelId) {
                events.add("success " + channelId);
            }

            @Override
            public void onShareCancel(String channelId) {
                events.add("cancel " + channelId);
            }

            @Override
            public void onShareChannelClick(String channelName) {
            }
        }).build().share(channel.getChannelData());
        AppHost.settle();
    }

    /**
     * Settles until at least one outcome is recorded, for answers such as WeChat's and DingTalk's
     * that arrive after share has returned.
     */
    private void awaitEvent() {
        AppHost.settleUntil(() -> !events.isEmpty());
    }

    /**
     * Share type 0 is a link share with a title, a fixed description and a jumpUrl. The channels
     * send that jumpUrl with a per-channel from parameter appended, for example ?from=qq.
     */
    private static WebAppShareInfo link(String title, String jumpUrl) {
        WebAppShareInfo info = new WebAppShareInfo();
        info.title = title;
        info.description = "本周作业完成情况";
        info.jumpUrl = jumpUrl;
        info.setShareType(0);
        return info;
    }

    /**
     * Share type 1 is an image share. It writes an 8 by 8 PNG named report.png into the cache,
     * replacing any earlier one, and points the info at that file's absolute path, with text sent
     * alongside.
     */
    private static WebAppShareInfo image(String text) throws IOException {
        File file = new File(AppHost.context().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WebAppShareInfo info = new WebAppShareInfo();
        info.text = text;
        info.setImageFileAbsolutePath(file.getAbsolutePath());
        info.setShareType(1);
        return info;
    }

    @Test
    public void qqLinkGoesThroughTheRouterAndQqAnswers() {
        ChatApps.installQQ();
        share(new LocalShareDataProvider<>(link("三年二班周报", "https://m.example.com/report/7")), ShareChannel.QQ);

        // The QQ link share starts a router activity from the page; starting that router yields
        // the intent it sends to QQ for a result.
        Activity router = AppHost.start(AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity()));
        ShadowActivity.IntentForResult toQq = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(ChatApps.QQ, toQq.intent.getPackage());
        assertEquals("三年二班周报", toQq.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(toQq.intent.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.example.com/report/7?from=qq"));

        // Returning RESULT_OK to the router reports success for the QQ channel, and the event is
        // already recorded without a further settle.
        shadowOf(router).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("success QQ"), events);
    }

    @Test
    public void qzoneImagePublishesTheLocalPicture() throws IOException {
        ChatApps.installQQ();
        share(new LocalShareDataProvider<>(image("成绩单")), ShareChannel.QZone);

        Activity router = AppHost.start(AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity()));
        Intent toQq = shadowOf(router).getNextStartedActivityForResult().intent;
        // QZone images go out as ACTION_SEND_MULTIPLE with a list of stream URIs, the first being
        // report.png.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, toQq.getAction());
        ArrayList<Uri> pictures = toQq.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(pictures.get(0).toString().endsWith("report.png"));

        // The user backs out of QQ: the share hears of the cancel.
        shadowOf(router).receiveResult(toQq, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("cancel QZone"), events);
    }

    @Test
    public void wechatWebpageAnswerComesBackByTransaction() {
        ChatApps.installWeChat();
        share(new LocalShareDataProvider<>(link("三年二班周报", "https://m.example.com/report/7")), ShareChannel.WeChat);

        // WeChat requests are read from the application's started activity, not from the page's.
        Intent toWeChat = AppHost.settleFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ChatApps.WECHAT, toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(toWeChat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals("https://m.example.com/report/7?from=wechat",
                ((WXWebpageObject) request.message.mediaObject).webpageUrl);

        // The WeChat answer is matched to this share by the request's transaction. Because the
        // cancel arrives later, awaitEvent waits for it.
        ChatApps.weChatAnswers(request.transaction, ChatApps.WX_CANCEL);
        awaitEvent();
        assertEquals(List.of("cancel WeChat"), events);
    }

    @Test
    public void weiboImageOpensTheComposer() throws IOException {
        ChatApps.installWeibo();
        share(new LocalShareDataProvider<>(image("成绩单")), ShareChannel.WeiBo);

        // Weibo's composer is started straight from the page with the image's text and stream.
        // Success is reported even though no answer from Weibo is fed back.
        Intent toWeibo = AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity());
        assertEquals("com.sina.weibo.composerinde.ComposerDispatchActivity", toWeibo.getComponent().getClassName());
        assertEquals("成绩单", toWeibo.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(toWeibo.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("report.png"));
        awaitEvent();
        assertEquals(List.of("success WeiBo"), events);
    }

    @Test
    public void dingTalkWebpageAndItsAnswer() {
        ChatApps.installDingTalk();
        share(new LocalShareDataProvider<>(link("三年二班周报", "https://m.example.com/report/7")), ShareChannel.DingDing);

        Intent toDingTalk = AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(ChatApps.DINGTALK, toDingTalk.getPackage());
        assertEquals("https://m.example.com/report/7?from=dingding",
                toDingTalk.getStringExtra(DDShareApiFactory.EXTRA_WEBPAGE_URL));

        // The asserts tie DingTalk answer code 0 to success here and -2, below, to cancel.
        ChatApps.dingTalkAnswers(toDingTalk, 0);
        awaitEvent();
        assertEquals(List.of("success DingDing"), events);
    }

    @Test
    public void fileToMyComputerGoesThroughTheFileRouter() throws IOException {
        ChatApps.installQQ();
        File pdf = new File(AppHost.context().getCacheDir(), "homework.pdf");
        new FileOutputStream(pdf).close();
        // A FileShareDataProvider with this PDF, shared on the QQ channel, goes to QQ's file-jump
        // activity instead of being sent as a link.
        share(new FileShareDataProvider(pdf, 0), ShareChannel.QQ);

        Activity router = AppHost.start(AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity()));
        ShadowActivity.IntentForResult toQq = shadowOf(router).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq.activity.qfileJumpActivity", toQq.intent.getComponent().getClassName());
        assertTrue(toQq.intent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("homework.pdf"));

        // A null result data with RESULT_OK is enough for the callback to report success.
        shadowOf(router).receiveResult(toQq.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("success QQ"), events);
    }

    /**
     * Builds mini-program share info from JSON, then gives it a picture by writing report.png
     * through image with empty text.
     */
    private static MiniProgramShareInfo miniProgram() throws IOException {
        MiniProgramShareInfo info = JsonUtils.fromJson("{\"title\":\"错题练习\",\"description\":\"三年二班\","
                + "\"userName\":\"gh_7a1\",\"path\":\"pages/practice?id=7\",\"miniprogramType\":0,"
                + "\"webpageUrl\":\"https://m.example.com/practice/7\"}", MiniProgramShareInfo.class);
        info.setShareImageAbsolutePath(image("").getImageFileAbsolutePath());
        return info;
    }

    /** The intent the QQ router activity starts for the share just made. */
    private Intent throughQqRouter() {
        // Starts the router from the page's next started intent and returns what that router
        // starts for a result.
        Activity router = AppHost.start(AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity()));
        return shadowOf(router).getNextStartedActivityForResult().intent;
    }

    @Test
    public void qqMiniProgramAndQzoneLinkAndMiniProgramReachQq() throws IOException {
        ChatApps.installQQ();
        share(new LocalShareDataProvider<>(miniProgram()), ShareChannel.QQ);
        Intent toQq = throughQqRouter();
        // The mini program reaches QQ as extras. The JSON's userName becomes mini_program_appid,
        // its path becomes mini_program_path, and share_target says qq.
        assertEquals(7, toQq.getIntExtra("req_type", 0));
        assertEquals("gh_7a1", toQq.getStringExtra("mini_program_appid"));
        assertEquals("pages/practice?id=7", toQq.getStringExtra("mini_program_path"));
        assertEquals("qq", toQq.getStringExtra("share_target"));

        share(new LocalShareDataProvider<>(link("三年二班周报", "https://m.example.com/report/7")), ShareChannel.QZone);
        toQq = throughQqRouter();
        // A QZone link is a QQ intent with the cflag extra set to 1 and the ?from=qzone suffix on
        // its URL.
        assertEquals(1, toQq.getIntExtra("cflag", 0));
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.example.com/report/7?from=qzone"));

        share(new LocalShareDataProvider<>(miniProgram()), ShareChannel.QZone);
        toQq = throughQqRouter();
        // The same mini program shared to QZone differs only in share_target.
        assertEquals("qzone", toQq.getStringExtra("share_target"));
        assertEquals("gh_7a1", toQq.getStringExtra("mini_program_appid"));
        // None of these three shares gets a result back, so no outcome is recorded.
        assertEquals(List.of(), events);
    }

    @Test
    public void wechatImageMiniProgramAndTimelineRequests() throws IOException {
        ChatApps.installWeChat();
        share(new LocalShareDataProvider<>(miniProgram()), ShareChannel.WeChat);
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(
                AppHost.settleFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        // WeChat gets a WXMiniProgramObject whose userName and path are checked only by their
        // start.
        WXMiniProgramObject program = (WXMiniProgramObject) request.message.mediaObject;
        assertTrue(program.userName.startsWith("gh_7a1"));
        assertTrue(program.path.startsWith("pages/practice"));

        share(new LocalShareDataProvider<>(image("成绩单")), ShareChannel.WeChatTimeLine);
        request = ChatApps.lastWeChatRequest(
                AppHost.settleFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        // An image on WeChatTimeLine goes to the timeline scene. WX_OK on its transaction is then
        // reported as success for that channel id.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertNotNull(((WXImageObject) request.message.mediaObject).imagePath);

        ChatApps.weChatAnswers(request.transaction, ChatApps.WX_OK);
        awaitEvent();
        assertEquals(List.of("success WeChatTimeLine"), events);
    }

    @Test
    public void dingTalkImageAndFileThroughItsRouter() throws IOException {
        ChatApps.installDingTalk();
        share(new LocalShareDataProvider<>(image("成绩单")), ShareChannel.DingDing);
        Intent toDingTalk = AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(ChatApps.DINGTALK, toDingTalk.getPackage());
        assertTrue(toDingTalk.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("report.png"));
        ChatApps.dingTalkAnswers(toDingTalk, -2);
        awaitEvent();
        assertEquals(List.of("cancel DingDing"), events);

        File pdf = new File(AppHost.context().getCacheDir(), "homework.pdf");
        new FileOutputStream(pdf).close();
        Uri uri = Uri.fromFile(pdf);
        // A DingDingFileShareData is passed through with no converter. Unlike the image share, it
        // goes through a router activity that starts DingTalk for a result.
        share(new LocalShareDataProviderOf(new DingDingFileShareData("本周作业", uri)), ShareChannel.DingDing);
        Activity router = AppHost.start(AppHost.settleFor(() -> shadowOf(page).getNextStartedActivity()));
        ShadowActivity.IntentForResult toDingTalkFile = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(ChatApps.DINGTALK, toDingTalkFile.intent.getPackage());
        assertEquals("本周作业", toDingTalkFile.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(uri, toDingTalkFile.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        shadowOf(router).receiveResult(toDingTalkFile.intent, Activity.RESULT_OK, null);
        // events keeps both DingTalk outcomes in the order they happened.
        assertEquals(List.of("cancel DingDing", "success DingDing"), events);
    }

    /** Share data a chat channel takes as it is (no converter). */
    private static final class LocalShareDataProviderOf implements IDataProvider<Object> {
        private final Object data;

        LocalShareDataProviderOf(Object data) {
            this.data = data;
        }

        @Override
        public Object getShareInfo(String channelName) {
            return data;
        }
    }

    @Test
    public void missingChatAppFailsAsNotInstalled() {
        // With no chat app installed, the WeChat share fails with NOT_INSTALL and the page starts
        // no activity.
        share(new LocalShareDataProvider<>(link("三年二班周报", "https://m.example.com/report/7")), ShareChannel.WeChat);
        awaitEvent();
        assertEquals(List.of("fail WeChat NOT_INSTALL"), events);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
