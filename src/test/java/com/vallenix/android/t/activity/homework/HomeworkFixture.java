package com.vallenix.android.t.activity.homework;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.host.AppHost;

import java.util.ArrayList;
import java.util.List;

import stubserver.GroupEndpoints;
import stubserver.HomeworkEndpoints;
import stubserver.ReportEndpoints;
import stubserver.State;
import stubserver.StubServer;
import unnamed.DraftStore;
import unnamed.JsonUtils;
import unnamed.UserSession;

/**
 * A teacher of 初中数学 signed in through the app's LoginApi against the server stand-in, with the
 * helpers the homework-making tests share: groups, outline settings, picked questions, dialogs.
 */
final class HomeworkFixture {
    /** First questions of the seeded bank: keypoint 10101_11 (人教版 七年级上册, 正数和负数). */
    static final int Q1 = 1010111 * 100 + 1;
    static final int Q2 = 1010111 * 100 + 2;
    static final int Q3 = 1010111 * 100 + 3;

    final StubServer server;
    final State.Account teacher;

    private HomeworkFixture(StubServer server, State.Account teacher) {
        this.server = server;
        this.teacher = teacher;
    }

    static HomeworkFixture login(String phone) {
        StubServer server = AppHost.server();
        State.Account account = AppHost.signIn(phone);
        String info = "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}";
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(info, TeacherInfo.class));
        DraftStore.getInstance().reset();
        synchronized (server.state) {
            account.teacherInfo = JsonUtils.fromJson(info, JsonObject.class);
            return new HomeworkFixture(server, account);
        }
    }

    /** A group of this teacher on the server, also in the app's store as the group list keeps it. */
    Group group(String name) {
        GroupEndpoints.Group group;
        synchronized (server.state) {
            group = GroupEndpoints.of(server.state).add(teacher.id, name, "");
        }
        Group local = JsonUtils.fromJson("{\"id\":" + group.id + ",\"name\":\"" + name + "\",\"desc\":\"\"}", Group.class);
        UniPrefStore.getInstance().saveGroup(local);
        return local;
    }

    /** The teacher's outline setting on the server (type 1 textbook, 2 review). */
    void setting(int type, int outlineId, int filterId) {
        synchronized (server.state) {
            JsonObject setting = StubServer.obj("type", type, "outlineId", outlineId, "filterId", filterId);
            setting.addProperty("displayName", HomeworkEndpoints.displayName(server.state, setting));
            teacher.settings.put(type, setting);
        }
    }

    /**
     * This teacher's homework published last on the server stand-in (it lives for the whole run:
     * not another test's); callers hold the state's lock.
     */
    ReportEndpoints.Homework lastHomework() {
        ReportEndpoints.Homework homework = null;
        for (ReportEndpoints.Homework h : ReportEndpoints.of(server.state).homeworks.values()) {
            if (h.teacherId == teacher.id) {
                homework = h;
            }
        }
        return homework;
    }

    /** These bank questions picked into the homework being made, as the pick screens add them. */
    static List<PickItem> pick(int... questionIds) {
        List<PickItem> items = new ArrayList<PickItem>();
        for (int id : questionIds) {
            items.add(JsonUtils.fromJson("{\"id\":" + id + ",\"type\":0,\"questionIds\":[" + id + "]}", PickItem.class));
        }
        DraftStore.getInstance().pickItems = new ArrayList<PickItem>(items);
        return items;
    }

    /** The dialog of this class that the activity shows, or an error. */
    static DialogFragment dialog(Activity activity, Class<? extends DialogFragment> dialogClass) {
        AppHost.settle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(dialogClass.getSimpleName());
        if (dialog == null) {
            throw new AssertionError("no " + dialogClass.getSimpleName() + " shown");
        }
        return dialog;
    }

    /** Taps the confirm button of the dialog of this class that the activity shows. */
    static void confirm(Activity activity, Class<? extends DialogFragment> dialogClass) {
        Dialog window = dialog(activity, dialogClass).getDialog();
        View button = window.findViewById(activity.getResources().getIdentifier("btn_positive", "id", activity.getPackageName()));
        button.performClick();
        AppHost.settle();
    }
}
