package com.vallenix.android.t.activity.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.GroupEndpoints;
import stubserver.ReportEndpoints;
import stubserver.State;
import stubserver.StubServer;
import unnamed.JsonUtils;

/**
 * A teacher signed in through the app's LoginApi, with groups, students and homework on the server
 * stand-in. The students' side is not this app: they join and hand in through GroupEndpoints.Groups
 * and ReportEndpoints.Reports, as the README's start does.
 */
final class GroupsFixture {
    static final int CHOICE_Q = 8101;
    static final int BLANK_Q = 8102;

    final StubServer server;
    final State.Account teacher;

    private GroupsFixture(StubServer server, State.Account teacher) {
        this.server = server;
        this.teacher = teacher;
    }

    /** Signs in with this phone number, as the login screen does. */
    static GroupsFixture login(String phone) {
        StubServer server = AppHost.server();
        return new GroupsFixture(server, AppHost.signIn(phone));
    }

    /** A group of this teacher on the server only. */
    GroupEndpoints.Group serverGroup(String name) {
        synchronized (server.state) {
            return GroupEndpoints.of(server.state).add(teacher.id, name, "");
        }
    }

    /** A group of this teacher on the server, also kept in the app's store as the list keeps it. */
    Group group(String name) {
        GroupEndpoints.Group group = serverGroup(name);
        Group local = JsonUtils.fromJson("{\"id\":" + group.id + ",\"name\":\"" + name + "\",\"desc\":\"\"}", Group.class);
        UniPrefStore.getInstance().saveGroup(local);
        return local;
    }

    void join(Group group, int studentId, String nickname) {
        synchronized (server.state) {
            GroupEndpoints.of(server.state).join(group.getId(), studentId, nickname, null);
        }
    }

    /** A published homework of the group, two questions; published daysAgo days ago. */
    ReportEndpoints.Homework homework(Group group, int id, String title, int daysAgo) {
        synchronized (server.state) {
            ReportEndpoints.Homework homework = new ReportEndpoints.Homework(id, teacher.id, group.getId(), title, 1);
            homework.publishTime = System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000;
            homework.questions.add(new ReportEndpoints.Question(CHOICE_Q, "第一节", 2.0, json("{\"type\":201,\"choice\":\"0\"}")));
            homework.questions.add(new ReportEndpoints.Question(BLANK_Q, "第一节", 3.0, json("{\"type\":202,\"blanks\":[\"3/4\"]}")));
            ReportEndpoints.of(server.state).homeworks.put(id, homework);
            return homework;
        }
    }

    /** The student hands the homework in with `right` of its two questions answered right. */
    void handIn(ReportEndpoints.Homework homework, int studentId, int right) {
        Map<Integer, JsonObject> answers = new LinkedHashMap<>();
        answers.put(CHOICE_Q, json(right >= 1 ? "{\"type\":201,\"choice\":\"0\"}" : "{\"type\":201,\"choice\":\"1\"}"));
        answers.put(BLANK_Q, json(right >= 2 ? "{\"type\":202,\"blanks\":[\"3/4\"]}" : "{\"type\":202,\"blanks\":[\"1/2\"]}"));
        synchronized (server.state) {
            ReportEndpoints.of(server.state).submit(homework.id, studentId, answers, 30);
        }
    }

    /** The server's group of this id, or null; callers that change it hold the state's lock. */
    GroupEndpoints.Group serverGroup(int id) {
        synchronized (server.state) {
            return GroupEndpoints.of(server.state).groups.get(id);
        }
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Taps the confirm button of the dialog of this class that the activity shows. */
    static void confirm(Activity activity, Class<? extends DialogFragment> dialogClass) {
        AppHost.settle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(dialogClass.getSimpleName());
        if (dialog == null) {
            throw new AssertionError("no " + dialogClass.getSimpleName() + " shown");
        }
        Dialog window = dialog.getDialog();
        View button = window.findViewById(activity.getResources().getIdentifier("btn_positive", "id", activity.getPackageName()));
        button.performClick();
        AppHost.settle();
    }
}
