package com.vallenix.android.t.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.activity.solution.BaseSolutionActivity;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.QuestionReportInfoView;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.HomeworkEndpoints;
import stubserver.ReportEndpoints;
import stubserver.State;
import stubserver.StubServer;
import unnamed.JsonUtils;
import unnamed.UserSession;

/**
 * A teacher signed in through the app's LoginApi, and one published homework of hers on the
 * server stand-in: three students in group 301, two of whom handed it in (playing the students'
 * side through ReportEndpoints.Reports.submit). Xiaoming got the choice and the blank right and
 * sent a photo; Xiaohong got both wrong; Xiaogang has not handed it in.
 */
final class ReportFixture {
    static final int GROUP = 301;
    static final int XIAOMING = 9001;
    static final int XIAOHONG = 9002;
    static final int XIAOGANG = 9003;
    static final int CHOICE_Q = 7001;
    static final int BLANK_Q = 7002;
    static final int PHOTO_Q = 7003;
    static final String CHOICE_TEXT = "下列各数中最大的是（　　）";

    final StubServer server;
    final State.Account teacher;
    final ReportEndpoints.Homework homework;

    private ReportFixture(StubServer server, State.Account teacher, ReportEndpoints.Homework homework) {
        this.server = server;
        this.teacher = teacher;
        this.homework = homework;
    }

    /** type 1: a pick homework, any other an individual one. */
    static ReportFixture publish(String phone, int homeworkId, int type) {
        StubServer server = AppHost.server();
        State.Account teacher = login(server, phone);
        ReportEndpoints.Homework homework;
        synchronized (server.state) {
            ReportEndpoints.Reports reports = ReportEndpoints.of(server.state);
            homework = new ReportEndpoints.Homework(homeworkId, teacher.id, GROUP, "分数练习", type);
            homework.questions.add(new ReportEndpoints.Question(CHOICE_Q, "第一节", 2.0, json("{\"type\":201,\"choice\":\"0\"}")));
            homework.questions.add(new ReportEndpoints.Question(BLANK_Q, "第一节", 3.0, json("{\"type\":202,\"blanks\":[\"3/4\"]}")));
            homework.questions.add(new ReportEndpoints.Question(PHOTO_Q, "第二节", 4.0, json("{\"type\":205,\"images\":[]}")));
            reports.homeworks.put(homeworkId, homework);
            // The same questions in the server's bank, where the solution pages read them from.
            HomeworkEndpoints.Keypoint first = new HomeworkEndpoints.Keypoint(70, "第一节");
            Map<Integer, HomeworkEndpoints.BankQuestion> bank = HomeworkEndpoints.of(server.state).questions;
            bank.put(CHOICE_Q, new HomeworkEndpoints.BankQuestion(CHOICE_Q, 1, "[p]" + CHOICE_TEXT + "[/p]", new String[]{"3/4", "1/2", "2/3", "1/4"},
                    2.0, homework.questions.get(0).correctAnswer, "[p]通分后比较，3/4最大。[/p]", first));
            bank.put(BLANK_Q, new HomeworkEndpoints.BankQuestion(BLANK_Q, 61, "[p]1/4与1/2的和是____。[/p]", null,
                    3.0, homework.questions.get(1).correctAnswer, "[p]1/4＋2/4＝3/4。[/p]", first));
            bank.put(PHOTO_Q, new HomeworkEndpoints.BankQuestion(PHOTO_Q, 13, "[p]画图比较2/3与4/6的大小，拍照上传。[/p]", null,
                    4.0, homework.questions.get(2).correctAnswer, "[p]两者相等。[/p]", new HomeworkEndpoints.Keypoint(71, "第二节")));
            reports.addStudent(GROUP, XIAOMING, "小明");
            reports.addStudent(GROUP, XIAOHONG, "小红");
            reports.addStudent(GROUP, XIAOGANG, "小刚");
            Map<Integer, JsonObject> right = new LinkedHashMap<>();
            right.put(CHOICE_Q, json("{\"type\":201,\"choice\":\"0\"}"));
            right.put(BLANK_Q, json("{\"type\":202,\"blanks\":[\"3/4\"]}"));
            right.put(PHOTO_Q, json("{\"type\":205,\"images\":[{\"imageId\":\"801\",\"width\":400,\"height\":300}]}"));
            reports.submit(homeworkId, XIAOMING, right, 40);
            Map<Integer, JsonObject> wrong = new LinkedHashMap<>();
            wrong.put(CHOICE_Q, json("{\"type\":201,\"choice\":\"1\"}"));
            wrong.put(BLANK_Q, json("{\"type\":202,\"blanks\":[\"1/2\"]}"));
            reports.submit(homeworkId, XIAOHONG, wrong, 35);
        }
        return new ReportFixture(server, teacher, homework);
    }

    /** The homework as the app passes it between screens (the "homework" extra). */
    String homeworkJson(int status) {
        JsonObject group = new JsonObject();
        group.addProperty("id", GROUP);
        group.addProperty("name", "三年二班");
        JsonObject json = new JsonObject();
        json.addProperty("id", homework.id);
        json.addProperty("title", homework.title);
        json.addProperty("type", homework.type);
        json.addProperty("status", status);
        json.addProperty("publishTime", homework.publishTime);
        json.addProperty("closedTime", 0);
        json.addProperty("questionCount", homework.questions.size());
        json.add("group", group);
        return json.toString();
    }

    /**
     * Opens the report from its homework, then the solution pages through the first question's
     * circle, swipes to the question's page (its place in the homework); the report view of the
     * page once it shows the question's statistics.
     */
    QuestionReportInfoView questionReport(int questionId, int place) {
        Intent intent = new Intent(AppHost.context(), HomeworkReportActivity.class);
        intent.putExtra("homework", homeworkJson(1));
        Activity report = AppHost.start(intent);
        ((View) AppHost.find(report, "circle").getParent().getParent()).performClick();
        BaseSolutionActivity page = (BaseSolutionActivity) AppHost.start(Shadows.shadowOf(report).getNextStartedActivity());
        page.viewPager.setCurrentItem(place);
        // The swipe scrolls frame by frame (computeScroll), and Robolectric draws no frames: the
        // frames are stepped here until the pager settles, then its 100 and 400 ms messages show
        // the page (a middle page is neither the one opened nor the last, and waits for them).
        for (int i = 0; i < 40 && page.scrollState != 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            page.viewPager.computeScroll();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return AppHost.settleFor(() -> reportView(page.getWindow().getDecorView(), questionId));
    }

    private static QuestionReportInfoView reportView(View view, int questionId) {
        if (view instanceof QuestionReportInfoView && ((QuestionReportInfoView) view).info != null
                && ((QuestionReportInfoView) view).info.getQuestionId() == questionId) {
            return (QuestionReportInfoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            QuestionReportInfoView found = reportView(((ViewGroup) view).getChildAt(i), questionId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonArray array(String text) {
        return JsonParser.parseString(text).getAsJsonArray();
    }

    /** Signs in the way the login screen does: LoginApi, then the account and user stored. */
    static State.Account login(StubServer server, String phone) {
        State.Account account = AppHost.signIn(phone);
        // A set-up teacher: her phase and subject, as the app keeps them after the first run.
        String info = "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}";
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(info, TeacherInfo.class));
        synchronized (server.state) {
            account.teacherInfo = json(info);
            return account;
        }
    }
}
