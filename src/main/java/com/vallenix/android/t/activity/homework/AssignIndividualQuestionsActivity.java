/*
 * Hosts two keypoint tree fragments for one-to-one question assignment: a textbook-sync tree and a
 * general-review tree. Both sit in one container, and a switch shows one tree and hides the other.
 * init adds the sync fragment, and the review fragment is created on the first switch to it. When
 * the current tree has firstCheck false, a switch is held back and a GiveUpDialog asks for
 * confirmation. Its button click arrives as a broadcast, sets switchPending and asks for the
 * switch again, which then goes through. Results from setting screens are routed to the tree that
 * matches the request code.
 */
package com.vallenix.android.t.activity.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.frog.CourseBookFrogData;
import com.vallenix.android.t.data.frog.QuizFrogData;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.ui.TabSwitchView;
import com.vallenix.android.teacher.R;

import java.util.LinkedList;

import unnamed.AlertDialogFragment;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.FragmentHost;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.RefreshRunnable2;
import unnamed.TabSwitchDelegate;
import unnamed.UserSession;
import unnamed.ViewId;

/**
 * 1对1出题.
 */
public class AssignIndividualQuestionsActivity extends BaseActivity {

    @ViewId(R.id.tab_switch)
    private TabSwitchView tabSwitchView;

    @ViewId(R.id.fragment_container)
    private View fragmentContainer;
    public FragmentManager fragmentManager;
    /**
     * Always created in init and kept in the container for the activity's lifetime; later switches
     * only show or hide it.
     */
    public IndividualKeypointTreeFragment syncFragment;
    /**
     * Null until the first switch to the review tab, so onResume and onPause check it before use.
     */
    public IndividualKeypointTreeFragment reviewFragment;
    /**
     * Index of the visible tab: 0 is textbook sync, 1 is general review.
     */
    public int currentTab = 0;
    /**
     * Set by a confirmed GiveUpDialog so the next switchTab passes without asking again; switchTab
     * clears it after switching.
     */
    public boolean switchPending = false;

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry dispatch = super.createBroadcastRegistry();
        // Subscribes to dialog button clicks so onBroadcast can react to the GiveUpDialog.
        dispatch.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return dispatch;
    }

    public final void init() {
        LinkedList<Integer> hiddenIndexes = new LinkedList<>();
        // Index 1 is the review tab; it is hidden when isGaozhongScienceTeacher holds, leaving
        // only the sync tree.
        if (UserSession.getInstance().isGaozhongScienceTeacher()) {
            hiddenIndexes.add(1);
        }
        tabSwitchView.setTabs(new String[]{"教材同步", "总复习"}, hiddenIndexes);
        tabSwitchView.setDelegate(new TabSwitchDelegate(this));
        tabSwitchView.switchToTab(currentTab);
        fragmentManager = getSupportFragmentManager();

        Bundle syncFragmentBundle = new Bundle();
        // keypoint_src 2 marks the sync tree; the review tree created in switchTab uses 1.
        syncFragmentBundle.putInt("keypoint_src", 2);
        syncFragment = new IndividualKeypointTreeFragment();
        syncFragment.setArguments(syncFragmentBundle);
        FragmentManager fm = fragmentManager;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, syncFragment);
        ft.commit();

        FrogLogger2.getInstance().logEvent("1v1Tree", "enter");
    }

    public final boolean isReviewTab() {
        return currentTab == 1;
    }

    /**
     * Performs a switch away from the current tab and returns whether it happened; false means the
     * switch waits for confirmation.
     */
    public static boolean switchTab(AssignIndividualQuestionsActivity clz) {
        boolean switched = true;
        // Only the current tab's fragment is read, so reviewFragment is dereferenced only while
        // the review tab is visible, when it already exists.
        boolean needRefresh = (!clz.isReviewTab() && !clz.syncFragment.firstCheck) ||
                (clz.isReviewTab() && !clz.reviewFragment.firstCheck);
        // Equivalent to needRefresh && !switchPending: the current tree has firstCheck false and
        // no confirmation has been given yet, so a GiveUpDialog is shown instead of switching.
        if (!(clz.switchPending || !needRefresh)) {
            FragmentHost fragmentHost = clz.pageDelegate;
            String title = "";
            // The dialog title names the tab being left; for example, on the review tab with a
            // phase for which isChuzhong holds, the description reads 是否放弃中考总复习出题.
            if (clz.isReviewTab()) {
                if (UserSession.getInstance().getTeacherInfo().getPhase().isGaozhong()) {
                    title = "高考总复习";
                } else if (UserSession.getInstance().getTeacherInfo().getPhase().isChuzhong()) {
                    title = "中考总复习";
                } else if (UserSession.getInstance().getTeacherInfo().getPhase().isXiaoxue()) {
                    title = "小学总复习";
                } else {
                    title = "总复习";
                }
                int i = GiveUpDialog.dialogRequestCode;
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                fragmentHost.getOrAddFragmentWithArgs(GiveUpDialog.class, bundle);
            } else {
                title = "教材同步";
                int i = GiveUpDialog.dialogRequestCode;
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                fragmentHost.getOrAddFragmentWithArgs(GiveUpDialog.class, bundle);
            }
            switched = false;
        } else {
            // currentTab flips before the show and hide below, so isReviewTab already refers to
            // the destination tab there.
            if (clz.isReviewTab()) {
                clz.currentTab = 0;
            } else {
                clz.currentTab = 1;
                // First visit to the review tab: its fragment is created with keypoint_src 1 and
                // added, and a RefreshRunnable2 is posted to the container to run after the
                // current message is handled.
                if (clz.reviewFragment == null) {
                    Bundle reviewFragmentBundle = new Bundle();
                    reviewFragmentBundle.putInt("keypoint_src", 1);
                    IndividualKeypointTreeFragment reviewFragment = new IndividualKeypointTreeFragment();
                    reviewFragment.setArguments(reviewFragmentBundle);
                    clz.reviewFragment = reviewFragment;
                    FragmentManager fm = clz.fragmentManager;
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.fragment_container, clz.reviewFragment);
                    ft.commit();
                    clz.fragmentContainer.post(new RefreshRunnable2(clz));
                }
            }
            // Shows the destination fragment and hides the other, in two separate transactions.
            FragmentManager fm = clz.fragmentManager;
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(clz.isReviewTab() ? clz.reviewFragment : clz.syncFragment);
            ft.commit();
            fm = clz.fragmentManager;
            ft = fm.beginTransaction();
            ft.hide(clz.isReviewTab() ? clz.syncFragment : clz.reviewFragment);
            ft.commit();
            FrogLogger2.getInstance().logClick("1v1Tree", "switchTree");
            // With the flag cleared, the next switch from a tree with firstCheck false asks again.
            clz.switchPending = false;
        }
        return switched;
    }

    @Override
    public final void onBroadcast(Intent intent) {
        // Only GiveUpDialog clicks whose handler hash equals this activity's hashCode are handled;
        // every broadcast still reaches super.onBroadcast.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            String clsname = intent.getStringExtra("DIALOG_CLASS");
            int handlerHash = intent.getIntExtra("broadcast_handler_hash", 0);
            if ((GiveUpDialog.class.getName().equals(clsname)) && (hashCode() == handlerHash)) {
                switchPending = true;
                // Asks for a switch to the opposite tab; because switchPending is now set,
                // switchTab skips the dialog when it next runs.
                tabSwitchView.switchToTab(!isReviewTab() ? 1 : 0);
            }
        }
        super.onBroadcast(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (reviewFragment != null) {
            reviewFragment.resume();
        }
        syncFragment.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (reviewFragment != null) {
            reviewFragment.pause();
        }
        syncFragment.pause();
    }

    /**
     * Logs nothing here; the enter event is logged by init.
     */
    @Override
    public final void logPageEnter() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If setup throws, the error is logged and the activity finishes.
        try {
            super.onCreate(savedInstanceState);
            init();
        } catch (Exception e) {
            LogUtils.logException("AssignIndividualQuestionsActivity", e);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with a non-blank, parsable user_setting are applied: code 5 goes to the
        // sync tree, 6 and 18 to the review tree, and other codes are ignored. Each applied case
        // logs the set-quiz click first.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (CommonUtils4.isNotBlank(data.getStringExtra("user_setting"))) {
                UserSetting userSetting;
                userSetting = JsonUtils.fromJson(data.getStringExtra("user_setting"), UserSetting.class);
                if (userSetting == null) {
                    return;
                }
                if (requestCode == 5) {
                    logSetQuizClick();
                    syncFragment.setUserSetting(userSetting);
                } else if (requestCode == 6 || requestCode == 18) {
                    logSetQuizClick();
                    reviewFragment.setUserSetting(userSetting);
                }
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_assign_individual_questions;
    }

    /**
     * Logs the setting just changed, chosen by tab and phase. On review it logs the quiz short
     * name when isGaozhong holds, and the city short name otherwise; on sync it logs the course
     * book name. Each case logs nothing when that value is null.
     */
    public final void logSetQuizClick() {
        if (isReviewTab()) {
            if (UserSession.getInstance().getTeacherInfo().getPhase().isGaozhong()) {
                if (UserSession.getInstance().getTeacherInfo().getQuiz() != null) {
                    FrogLogger2.getInstance().logData(new QuizFrogData(
                            UserSession.getInstance().getTeacherInfo().getQuiz().getShortName(),
                            "/click",
                            "1v1Tree",
                            "setQuiz"));
                }
            } else {
                if (UserSession.getInstance().getTeacherInfo().getCity() != null) {
                    FrogLogger2.getInstance().logData(new QuizFrogData(
                            UserSession.getInstance().getTeacherInfo().getCity().getShortName(),
                            "/click",
                            "1v1Tree",
                            "setQuiz"));
                }
            }
        } else {
            if (UserSession.getInstance().getTeacherInfo().getCourseBook() != null) {
                FrogLogger2.getInstance().logData(new CourseBookFrogData(UserSession.getInstance().getTeacherInfo().getCourseBook().getName(),
                        "/click",
                        "1v1Tree",
                        "setCourseBook"));
            }
        }
    }

    @Override
    public final String getFrogPage() {
        return "1v1Tree";
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        FrogLogger2.getInstance().logClick("1v1Tree", "back");
    }

    /**
     * Confirmation dialog shown before leaving a tree; its description embeds the title argument.
     */
    public static class GiveUpDialog extends AlertDialogFragment {

        public static final int dialogRequestCode = 0;
        public String dialogTitle;

        @Override
        public final void onBindDialog(Dialog dialog) {
            // The title is read before super.onBindDialog, so it is already set if that binding
            // reads getDesc; a missing key gives an empty title.
            Bundle args = getArguments();
            if (args != null) {
                dialogTitle = args.getString("title", "");
            }
            super.onBindDialog(dialog);
        }

        @Override
        public final String getDesc() {
            // For example, the title 教材同步 gives 是否放弃教材同步出题.
            return String.format("是否放弃%s出题", dialogTitle);
        }
    }
}
