package com.vallenix.android.t.activity.solution;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.zensazo.android.common.media.play.MediaPlayService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;
import unnamed.DraftStore;
import unnamed.JsonUtils;
import unnamed.QuestionFragment2;
import unnamed.SolutionPageFragment;
import unnamed.UserSession;

/**
 * A teacher of 初中数学 signed in through the app's LoginApi against the server stand-in, with the
 * questions of the server's bank picked, as the pick screens leave them for the detail screens.
 */
final class SolutionFixture {
    /** The first questions of the bank's first keypoint: odd ones single choice, even ones blanks. */
    static final int Q1 = 1010111 * 100 + 1;
    static final int Q2 = 1010111 * 100 + 2;
    static final int Q3 = 1010111 * 100 + 3;

    final StubServer server;
    final State.Account teacher;

    private SolutionFixture(StubServer server, State.Account teacher) {
        this.server = server;
        this.teacher = teacher;
    }

    static SolutionFixture login(String phone) {
        StubServer server = AppHost.server();
        State.Account account = AppHost.signIn(phone);
        String info = "{\"phase\":{\"id\":1,\"name\":\"初中\"},\"subject\":{\"id\":2,\"name\":\"数学\"},\"major\":0}";
        UserSession.getInstance().setTeacherInfo(JsonUtils.fromJson(info, TeacherInfo.class));
        DraftStore.getInstance().reset();
        synchronized (server.state) {
            account.teacherInfo = JsonUtils.fromJson(info, JsonObject.class);
            return new SolutionFixture(server, account);
        }
    }

    /** These bank questions picked, one pick item each. */
    /** The media service that the app binds, on a phone whose network is mobile data. */
    static MediaPlayService playerOverMobileData() {
        Context context = AppHost.context();
        MediaPlayService service = Robolectric.setupService(MediaPlayService.class);
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MediaPlayService.class), service.binder);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        return service;
    }

    static List<PickItem> pick(int... questionIds) {
        List<PickItem> items = new ArrayList<>();
        for (int id : questionIds) {
            items.add(JsonUtils.fromJson("{\"id\":" + id + ",\"type\":0,\"questionIds\":[" + id + "]}", PickItem.class));
        }
        DraftStore.getInstance().pickItems = new ArrayList<>(items);
        return items;
    }

    /**
     * Signs in, picks this material with its two questions (then these bank questions) and opens
     * its page in the solution screen.
     */
    static SolutionPageFragment openMaterial(String phone, int material, int... questionIds) {
        login(phone);
        PickItem item = JsonUtils.fromJson("{\"id\":" + material + ",\"type\":1,\"materialId\":" + material
                + ",\"questionIds\":[" + (material * 100 + 1) + "," + (material * 100 + 2) + "]}", PickItem.class);
        List<PickItem> items = pick(questionIds);
        items.add(0, item);
        DraftStore.getInstance().pickItems = new ArrayList<>(items);
        BaseSolutionActivity activity = (BaseSolutionActivity) AppHost.start(
                new Intent(AppHost.context(), QuestionDetailViewActivity.class));
        AppHost.settle();
        currentQuestion(activity);
        return (SolutionPageFragment) activity.pagerAdapter.findCurrentFragment(activity.viewPager);
    }

    /** Draws the view once, as its window would, and lets what the drawing posts run. */
    static void draw(UniUbbView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        AppHost.settle();
    }

    /** The question page the solution screen shows now. */
    static QuestionFragment2 currentQuestion(BaseSolutionActivity activity) {
        AppHost.settle();
        Fragment page = activity.pagerAdapter.findCurrentFragment(activity.viewPager);
        if (!(page instanceof SolutionPageFragment)) {
            throw new AssertionError("no solution page shown");
        }
        SolutionPageFragment solutionPage = (SolutionPageFragment) page;
        if (solutionPage.currentPageFragment != null) {
            return solutionPage.currentPageFragment;
        }
        return (QuestionFragment2) solutionPage.pagerAdapter.findCurrentFragment(solutionPage.childViewPager);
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
