/*
 * Exercises each screen that opens a share dialog, from the user's click to what leaves the app.
 * The screens are the student report page, the homework preview's share-to-teacher and PDF export
 * menus, the homework report's picture share, and the web page's two script bridges. Each test
 * signs in a teacher, installs the chat apps it needs, seeds the stub server or local stores under
 * the server-state lock, starts the page with AppHost and settles. Dialogs are found through the
 * page's pageDelegate by class and tapped by label. What was sent is then read from the WeChat
 * request in a started intent, or from the intent a router activity starts for QQ. The web tests
 * also read the JavaScript URL the page loads back to learn how a share ended.
 */
package com.vallenix.android.t.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.vallenix.android.t.activity.group.StudentDetailActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewAssignActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.web.GeneralShareWebAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.GroupEndpoints;
import stubserver.HomeworkEndpoints;
import stubserver.ReportEndpoints;
import stubserver.StubServer;
import unnamed.AppInfo;
import unnamed.DraftStore;
import unnamed.JsonUtils;
import unnamed.PickHomeworkReportFragment;
import unnamed.ShareDialogFragment;
import unnamed.SharePdfDialog;
import unnamed.UserSession;

/**
 * Job 2: the share dialog as its users open it, from the screen to what leaves the app: the student
 * report page, the homework preview (share to teacher; the PDF export's 我的电脑 and 电子邮件), the
 * homework report's picture and the web page's share button and script bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogUsersTest {

    /**
     * Depth-first walk that clicks the parent row of the first TextView whose text equals label,
     * settles and returns true. The boolean stops the walk at the first match and lets callers
     * assert that the target existed; false means no view in the tree had that text.
     */
    private static boolean tap(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            ((View) view.getParent()).performClick();
            AppHost.settle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the share's background work starts, from the page or the app. */
    private static Intent started(Activity page) {
        // Polls until an intent turns up, checking the page first and then the application. The
        // WeChat shares in these tests are read from the application, while the others are started
        // from the page.
        Intent next = AppHost.settleFor(() -> {
            Intent fromPage = shadowOf(page).getNextStartedActivity();
            return fromPage != null ? fromPage : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        assertNotNull("nothing started", next);
        return next;
    }

    /** The intent a share router screen of the app hands to the chat app. */
    private static Intent throughRouter(Activity page) {
        // Starts the router activity from the page's started intent and returns the intent that
        // router starts for a result, which is the intent the chat app receives.
        return shadowOf(AppHost.start(started(page))).getNextStartedActivityForResult().intent;
    }

    private static ShareDialogFragment openDialog(StudentDetailActivity page) {
        // The title bar's right-button listener is called directly, with a null view, to open the
        // report's share dialog.
        page.titleBarListener.onRightClick(null);
        AppHost.settle();
        ShareDialogFragment dialog = page.pageDelegate.findDialog(StudentDetailActivity.ShareDialogFragment.class, null);
        assertNotNull("no share dialog", dialog);
        return dialog;
    }

    @Test
    public void studentReportGoesToTheTimelineAndAMissingAppIsNamed() {
        SignedIn signedIn = SignedIn.teacher("13800013051");
        ChatApps.installWeChat();
        // Teacher info with a phase and a subject is set in the session before the page starts.
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(
                "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"}}", TeacherInfo.class));
        GroupEndpoints.Group serverGroup;
        synchronized (signedIn.server.state) {
            serverGroup = GroupEndpoints.of(signedIn.server.state).add(signedIn.teacher.id, "三年二班", "");
            // Student 6901 joins the group on the server. The same id and nickname are passed in
            // the page's list extra, so the report title and URL can be checked against them.
            GroupEndpoints.of(signedIn.server.state).join(serverGroup.id, 6901, "Amy", null);
        }
        Group group = JsonUtils.fromJson("{\"id\":" + serverGroup.id + ",\"name\":\"三年二班\",\"desc\":\"\"}", Group.class);
        UniPrefStore.getInstance().saveGroup(group);
        StudentDetailActivity page = (StudentDetailActivity) AppHost.start(new Intent(AppHost.context(), StudentDetailActivity.class)
                .putExtra("group_id", group.getId())
                .putExtra("list", "[{\"studentId\":6901,\"nickname\":\"Amy\",\"capacity\":-1.0,\"lastWeekCapacity\":-1.0}]"));
        AppHost.settle();

        // Only WeChat is installed, so tapping the Weibo target shows the not-installed toast and
        // starts no activity.
        assertTrue(tap(openDialog(page).activitiesContainer, "新浪微博"));
        assertTrue(AppHost.shownToasts().contains("没有安装微博客户端"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // A new dialog is opened for the second tap.
        assertTrue(tap(openDialog(page).activitiesContainer, "微信朋友圈"));
        Intent toWeChat = AppHost.settleFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("nothing sent to WeChat", toWeChat);
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(toWeChat);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertEquals("Amy的学情报告", request.message.title);
        String url = ((WXWebpageObject) request.message.mediaObject).webpageUrl;
        // The timeline share is a webpage whose URL is an https link to this student's report.
        assertTrue(url, url.startsWith("https://") && url.contains("/students/6901/report"));
    }

    /**
     * The homework preview's more menu: "share to teacher" sends the server draft's share picture
     * to QQ; the PDF export's 我的电脑 (target 0) hands the exported PDF to QQ's My Computer (its
     * 电子邮件, target 6, is PdfExportTest's).
     */
    @Test
    public void previewSharesToATeacherAndExportsToMyComputer() {
        SignedIn signedIn = SignedIn.teacher("13800013052");
        ChatApps.installQQ();
        PickItem pick = new PickItem();
        pick.setType(PickItem.TYPE_QUESTION);
        // The draft gets one seeded question, read under the server-state lock.
        synchronized (signedIn.server.state) {
            pick.setQuestionIds(new ArrayList<>(List.of(HomeworkEndpoints.of(signedIn.server.state).questions.keySet().iterator().next())));
        }
        pick.generateId();
        DraftStore.getInstance().getPickItems().add(pick);
        HomeworkPreviewActivity preview = (HomeworkPreviewActivity) AppHost.start(
                new Intent(AppHost.context(), HomeworkPreviewAssignActivity.class));

        // Item 1 of the more menu opens the share-to-teacher dialog; item 0, used below, opens the
        // PDF export dialog.
        preview.menuListener.onItemSelected(1);
        AppHost.settle();
        ShareDialogFragment toTeacher = preview.pageDelegate.findDialog(HomeworkPreviewActivity.ShareToTeacherDialog.class, null);
        assertTrue(tap(toTeacher.activitiesContainer, "QQ好友"));
        Intent toQq = throughRouter(preview);
        assertEquals(ChatApps.QQ, toQq.getPackage());
        // The server's share info names a picture, so the draft goes to QQ as that image.
        assertEquals("image/*", toQq.getType());
        assertNotNull(toQq.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.menuListener.onItemSelected(0);
        AppHost.settle();
        // The 我的电脑 target also reaches QQ through a router, this time to QQ's file-jump activity
        // with the exported PDF as the stream.
        assertTrue(tap(preview.pageDelegate.findDialog(SharePdfDialog.class, null).activitiesContainer, "我的电脑"));
        Intent toMyComputer = throughRouter(preview);
        assertEquals("com.tencent.mobileqq.activity.qfileJumpActivity", toMyComputer.getComponent().getClassName());
        assertTrue(toMyComputer.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".pdf"));
    }

    /**
     * A pick homework's report: the more menu's 分享作业报告 draws the report into a picture, which
     * goes to WeChat as an image.
     */
    @Test
    public void homeworkReportGoesToWeChatAsAPicture() {
        SignedIn signedIn = SignedIn.teacher("13800013053");
        ChatApps.installWeChat();
        synchronized (signedIn.server.state) {
            // Seeds one report: homework 1353 owned by this teacher in group 301 with a single
            // question 7001, student 9001 in that group, and that student's submission answering
            // the question.
            ReportEndpoints.Reports reports = ReportEndpoints.of(signedIn.server.state);
            ReportEndpoints.Homework homework = new ReportEndpoints.Homework(1353, signedIn.teacher.id, 301, "分数练习", 1);
            homework.questions.add(new ReportEndpoints.Question(7001, "第一节", 2.0,
                    JsonParser.parseString("{\"type\":201,\"choice\":\"0\"}").getAsJsonObject()));
            reports.homeworks.put(homework.id, homework);
            reports.addStudent(301, 9001, "小明");
            reports.submit(homework.id, 9001, Map.of(7001, JsonParser.parseString("{\"type\":201,\"choice\":\"0\"}").getAsJsonObject()), 40);
        }
        // The homework extra repeats ids 1353 and 301, so the page loads the report that was just
        // seeded.
        HomeworkReportActivity page = (HomeworkReportActivity) AppHost.start(new Intent(AppHost.context(), HomeworkReportActivity.class)
                .putExtra("homework", "{\"id\":1353,\"title\":\"分数练习\",\"type\":1,\"status\":1,\"questionCount\":1,"
                        + "\"group\":{\"id\":301,\"name\":\"三年二班\"}}"));
        // The report is the fragment in the page's fragment_container, looked up through the id's
        // resource name.
        PickHomeworkReportFragment report = (PickHomeworkReportFragment) page.getSupportFragmentManager()
                .findFragmentById(page.getResources().getIdentifier("fragment_container", "id", page.getPackageName()));

        // The right title-bar click opens the more menu, and item 0 of its shareDelegate is the
        // report share. The resulting dialog is registered as the fragment's ShareReportFragment.
        report.titleBarDelegate.onRightClick((CheckedTextView) report.titleBar.rightView);
        report.shareDelegate.onItemSelected(0);
        AppHost.settle();
        ShareDialogFragment dialog = page.pageDelegate.findDialog(PickHomeworkReportFragment.ShareReportFragment.class, null);
        assertTrue(tap(dialog.activitiesContainer, "微信好友"));
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(started(page));
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        String path = ((WXImageObject) request.message.mediaObject).imagePath;
        // The picture leaves as a content URI ending in .png. The file it names lives under
        // AppInfo's root directory in capture/, and decodeFile returns null unless a real bitmap
        // was written there.
        assertTrue(path, path.startsWith("content://") && path.endsWith(".png"));
        File picture = new File(AppInfo.getRootDir(), "capture/" + Uri.parse(path).getLastPathSegment());
        assertNotNull(path, BitmapFactory.decodeFile(picture.getPath()));
    }

    /**
     * Opens the share web page on the bundled asset index.html. The tests then call its bridge
     * objects directly rather than from page script.
     */
    private static GeneralShareWebAppActivity webPage() {
        return (GeneralShareWebAppActivity) AppHost.start(new Intent(AppHost.context(), GeneralShareWebAppActivity.class)
                .putExtra("url", "file:///android_asset/index.html"));
    }

    /**
     * The web page's "WebView" object: the share button it shows in the title bar opens the dialog,
     * which shares the share info its shareInfoUrl names; the share panel it then opens on the same
     * page with its own share info shares that.
     */
    @Test
    public void webPageShareButtonAndSharePanel() {
        StubServer server = SignedIn.teacher("13800013054").server;
        ChatApps.installWeChat();
        int questionId;
        synchronized (server.state) {
            questionId = HomeworkEndpoints.of(server.state).questions.keySet().iterator().next();
        }
        GeneralShareWebAppActivity page = webPage();
        // showShareButton takes a JSON string. hidden false shows the title-bar button, and
        // shareInfoUrl is the server path whose share info the dialog sends.
        page.webAppApi.showShareButton("{\"hidden\":false,\"shareInfoUrl\":\"/tarzan/android/questions/" + questionId + "/share\"}");
        AppHost.settle();
        page.getTitleBar().rightView.performClick();
        AppHost.settle();
        assertTrue(tap(page.pageDelegate.findDialog(ShareDialogFragment.class, null).activitiesContainer, "微信好友"));
        SendMessageToWX.Req request = ChatApps.lastWeChatRequest(started(page));
        // The title and URL come from the server's question share info, not from the page.
        assertTrue(request.message.title, request.message.title.endsWith("的好题"));
        String url = ((WXWebpageObject) request.message.mediaObject).webpageUrl;
        assertTrue(url, url.contains("/m/questions/" + questionId));

        // showSharePanel carries its share info inline, so the panel shares exactly that title and
        // jumpUrl; the sent URL is checked only by its start.
        page.webAppApi.showSharePanel("{\"shareInfoJson\":{\"title\":\"期中复习提纲\",\"description\":\"三年二班\","
                + "\"jumpUrl\":\"https://m.example.com/notes/7\"}}");
        AppHost.settle();
        assertTrue(tap(page.pageDelegate.findDialog(ShareDialogFragment.class, null).activitiesContainer, "微信朋友圈"));
        request = ChatApps.lastWeChatRequest(started(page));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, request.scene);
        assertEquals("期中复习提纲", request.message.title);
        assertTrue(((WXWebpageObject) request.message.mediaObject).webpageUrl.startsWith("https://m.example.com/notes/7"));
    }

    /**
     * The CommonWebView bridge takes its arguments as Base64 text. NO_WRAP keeps the encoding free
     * of line breaks.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The web page's "CommonWebView" object: showShareWindow's dialog shares the page's share info
     * to QQ and tells the page how it ended; shareAsImage's dialog sends the page's local picture to
     * WeChat.
     */
    @Test
    public void webBridgeShareWindowAndShareAsImage() throws Exception {
        SignedIn.teacher("13800013055");
        ChatApps.installQQ();
        ChatApps.installWeChat();
        GeneralShareWebAppActivity page = webPage();
        // The argument object names a trigger, which is the window function the page is called
        // back with, along with the share info to send.
        page.commonWebApi.getCommonWebAppInterface().showShareWindow(base64("{\"arguments\":[{\"trigger\":\"onShared\","
                + "\"shareInfoJson\":{\"title\":\"期中复习提纲\",\"jumpUrl\":\"https://m.example.com/notes/7\"}}],\"callback\":\"cb\"}"));
        AppHost.settle();
        assertTrue(tap(page.pageDelegate.findDialog(ShareDialogFragment.class, null).activitiesContainer, "QQ好友"));
        Activity router = AppHost.start(started(page));
        Intent toQq = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals("期中复习提纲", toQq.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).contains("https://m.example.com/notes/7"));
        // Handing RESULT_OK back to the router ends the share. After settling, the web view's last
        // loaded URL is the javascript: call to window.onShared.
        shadowOf(router).receiveResult(toQq, Activity.RESULT_OK, new Intent());
        AppHost.settle();
        String answer = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.onShared("));
        // The callback's argument is one quoted Base64 string. The prefix up to the opening quote
        // and the last two chars, the closing quote and parenthesis, are cut before decoding. Here
        // it decodes to [null,"QQ"]: a null first item and the channel name.
        String payload = answer.substring("javascript:window.onShared(\"".length(), answer.length() - 2);
        assertEquals("[null,\"QQ\"]", new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8));

        // shareAsImage opens a dialog for a local picture, given as the absolute path of a PNG the
        // test writes into the cache.
        File picture = localPicture(page);
        page.commonWebApi.getCommonWebAppInterface().shareAsImage(base64("{\"arguments\":[{\"trigger\":\"onImage\","
                + "\"imagePath\":\"" + picture.getAbsolutePath() + "\"}],\"callback\":\"cb\"}"));
        AppHost.settle();
        assertTrue(tap(page.pageDelegate.findDialog(ShareDialogFragment.class, null).activitiesContainer, "微信好友"));
        assertSharedPicture(ChatApps.lastWeChatRequest(started(page)), picture);
    }

    /** doShareAsImage: the page's local picture goes straight to WeChat, and the page is told it went. */
    @Test
    public void webBridgeDoShareAsImageSendsLocalPicture() throws Exception {
        SignedIn.teacher("13800013056");
        ChatApps.installWeChat();
        GeneralShareWebAppActivity page = webPage();
        File picture = localPicture(page);
        // doShareAsImage names its channel in type, so no dialog is tapped: the picture goes
        // straight to WeChat and the page is called back through window.onDone.
        page.commonWebApi.getCommonWebAppInterface().doShareAsImage(base64("{\"arguments\":[{\"trigger\":\"onDone\","
                + "\"imagePath\":\"" + picture.getAbsolutePath() + "\",\"type\":\"WECHAT\"}],\"callback\":\"cb\"}"));
        AppHost.settle();
        assertSharedPicture(ChatApps.lastWeChatRequest(started(page)), picture);
        String answer = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.onDone("));
    }

    /**
     * Writes a 40 by 30 PNG into the page's cache directory, replacing any earlier file of that
     * name, and returns it for the image bridges to share.
     */
    private static File localPicture(Activity page) throws Exception {
        File picture = new File(page.getCacheDir(), "page-picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /**
     * The image leaves as a content URI, and only its ending has to match the local file's name to
     * show that the same file was handed out.
     */
    private static void assertSharedPicture(SendMessageToWX.Req request, File picture) {
        String path = ((WXImageObject) request.message.mediaObject).imagePath;
        assertTrue(path, path.startsWith("content://") && path.endsWith(picture.getName()));
    }
}
