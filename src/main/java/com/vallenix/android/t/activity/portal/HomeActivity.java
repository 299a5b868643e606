/*
 * Runs the home screen with three tabs (homework list, group list, settings), each pairing a
 * container view with a fragment that is created lazily. tabContainers maps each Tab to a
 * ViewHolder2 holding the container id, the container view and the fragment. showTab swaps
 * fragments and visibility, and selectTab also moves the check mark on the tab buttons. onCreate
 * restarts the periodic push registration, restores the saved tab and selects it. onResume runs a
 * throttled profile sync, upgrade prompts, a one-time personal-info prompt and a refresh of the
 * current fragment. Broadcast actions registered in createEventHandler are handled in
 * onReceiveIntent.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.CrashReporterProxy;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.activity.homework.HomeworkTypeActivity;
import com.vallenix.android.t.activity.setting.PersonalInfoActivity;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.t.util.AppInitializer;
import com.vallenix.android.teacher.R;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.Accounts;
import unnamed.ApiConfig;
import unnamed.AppSettings;
import unnamed.BaseFragment2;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.GroupListFragment;
import unnamed.HomeworkListFragment;
import unnamed.IntentRequest;
import unnamed.IntentResult;
import unnamed.LogUtils;
import unnamed.McsUtils;
import unnamed.MessageStatHelper;
import unnamed.NeedUpdateDialogConfig;
import unnamed.PendingUriOpener;
import unnamed.CommonUtils;
import unnamed.PushRegisterRunnable;
import unnamed.QuestionRepository;
import unnamed.SettingsFragment;
import unnamed.AlertDialogFragment;
import unnamed.UpgradeDialogFragment;
import unnamed.PrefTable2;
import unnamed.SessionManager;
import unnamed.ViewHolder2;
import unnamed.ViewId;
import unnamed.UserSession;

public class HomeActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared by the second and by every onResume, so both presses
     * must come before the screen is left.
     */
    public boolean exitPending;
    /**
     * Holds the tab button that is currently checked, so selectTab can uncheck it before checking
     * the new one.
     */
    public CheckedTextView selectedTabView;
    /**
     * Limits the optional upgrade alert to one showing per activity instance; the forced-update
     * dialog ignores this flag.
     */
    public boolean upgradeDialogShown;
    /**
     * Read by showTab, getSelectedTabView, onPause, onResume and onSaveInstanceState; it is
     * persisted as its ordinal under "showing.tab".
     */
    public Tab currentTab;

    /**
     * Raw map from Tab to ViewHolder2: viewType is the container id (also used as the fragment
     * tag), container is the view, and value is the fragment.
     */
    public HashMap tabContainers;
    @ViewId(R.id.setting_tip)
    private ImageView settingTip;
    @ViewId(R.id.group_list_container)
    private ViewGroup groupListContainer;
    @ViewId(R.id.homework_list_container)
    private ViewGroup homeworkListContainer;
    @ViewId(R.id.setting_container)
    private ViewGroup settingContainer;
    @ViewId(R.id.btn_group)
    private CheckedTextView btnGroup;
    @ViewId(R.id.setting_btn_container)
    private ViewGroup settingBtnContainer;
    @ViewId(R.id.btn_homework)
    private CheckedTextView btnHomework;
    @ViewId(R.id.btn_setting)
    private CheckedTextView btnSetting;

    public static final int DEFAULT_TAB_INDEX;

    public enum Tab {HOMEWORK_LIST, GROUP_LIST, SETTING}

    @Override
    public final int getLayoutId() {
        return R.layout.portal_activity_home;
    }

    public HomeActivity() {
        super();
        this.exitPending = false;
        this.upgradeDialogShown = false;
        this.currentTab = Tab.HOMEWORK_LIST;
        this.tabContainers = new HashMap();
    }

    /**
     * Maps currentTab to its button; the result is null if the bound field is null, and selectTab
     * then dereferences it.
     */
    public final CheckedTextView getSelectedTabView() {
        CheckedTextView tabView = null;
        switch (currentTab) {
            case HOMEWORK_LIST:
                tabView = btnHomework;
                break;
            case GROUP_LIST:
                tabView = this.btnGroup;
                break;
            case SETTING:
                tabView = this.btnSetting;
                break;
            default:
        }
        return tabView;
    }

    /**
     * put on an existing key overwrites, so a second call replaces the holders and drops the map's
     * references to any fragments stored earlier.
     */
    public final void initTabContainers() {
        tabContainers.put(
                HomeActivity.Tab.HOMEWORK_LIST, new
                        ViewHolder2(
                        R.id.homework_list_container,
                        homeworkListContainer));
        tabContainers.put(
                HomeActivity.Tab.GROUP_LIST,
                new ViewHolder2(
                        R.id.group_list_container,
                        groupListContainer));
        tabContainers.put(
                HomeActivity.Tab.SETTING,
                new ViewHolder2(
                        R.id.setting_container,
                        settingContainer));
    }

    public final void updateSettingTip() {
        // 0 is VISIBLE and 8 is GONE, so the dot shows if either a setting tip is pending or there
        // are unread messages.
        boolean showTip = AppSettings.getInstance().hasSettingTip() || MessageStatHelper.INSTANCE.hasUnread();
        settingTip.setVisibility(
                (showTip) ? 0 : 8);
    }

    public final void showTab(Tab tab) {
        // Falls back to building the map if it is still empty; the method returns silently only if
        // the tab is still missing afterwards.
        ViewHolder2 tabHolder = (ViewHolder2) tabContainers.get(tab);
        if (tabHolder == null) {
            initTabContainers();
            tabHolder = (ViewHolder2) tabContainers.get(tab);
            if (tabHolder == null) {
                return;
            }
        }

        FragmentManager fm =
                this.getSupportFragmentManager();
        // The container id doubles as the fragment tag. The tag lookup therefore finds whatever
        // the fragment manager holds in that container, including a fragment restored after
        // recreation.
        BaseFragment2 fragmentFound =
                (BaseFragment2) fm.findFragmentByTag(String.valueOf(tabHolder.viewType));
        BaseFragment2 fragmentOfTab = (BaseFragment2) tabHolder.value;
        // A transaction runs only when the tagged fragment is missing or is not the one held for
        // this tab. In that case the held fragment, or a new one of the tab's type, replaces the
        // container content.
        if (fragmentFound == null ||
                fragmentFound != fragmentOfTab) {
            if (fragmentOfTab == null) {
                if (tab == Tab.HOMEWORK_LIST) {
                    fragmentOfTab = new HomeworkListFragment();
                } else if (tab == Tab.GROUP_LIST) {
                    fragmentOfTab = new GroupListFragment();
                } else if (tab == Tab.SETTING) {
                    fragmentOfTab = new SettingsFragment();
                }
            }

            tabHolder.value = fragmentOfTab;
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(tabHolder.viewType, fragmentOfTab,
                    String.valueOf(tabHolder.viewType));
            // commitAllowingStateLoss does not throw after the state has been saved, but the
            // change can be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }

        ((ViewHolder2) tabContainers.get(tab)).container.setVisibility(0);
        // The select task is posted to the container's queue only when the tab actually changes;
        // currentTab still holds the previous tab here because it is updated last.
        if (tab != this.currentTab ) {
            ((ViewHolder2) tabContainers.get(tab)).container.post(new HomeTabSelectTask(this, tab));
        }

        // Every other tab's container is hidden, so only the chosen container stays visible.
        for (Tab elem : (Set<Tab>) this.tabContainers.keySet()) {
            if (elem != tab) {
                ((ViewHolder2) tabContainers.get(elem)).container.setVisibility(View.GONE);
            }
        }

        this.currentTab = tab;
    }

    public final void selectTab(Tab tab) {
        try {
            // A failure in showTab is logged and swallowed so the tab buttons are still updated.
            // In that case currentTab may still name the old tab, and the old button gets the
            // check.
            showTab(tab);
        } catch (Exception exec) {
            LogUtils.logException(this, exec);
        }

        if (this.selectedTabView != null) {
            this.selectedTabView.setChecked(false);
        }

        this.selectedTabView = this.getSelectedTabView();
        this.selectedTabView.setChecked(true);
        this.selectedTabView = this.getSelectedTabView();
    }

    @Override
    public final BroadcastRegistry createEventHandler() {
        // All three actions are delivered to onReceiveIntent below.
        BroadcastRegistry br = super.createEventHandler();
        br.addReceiver("DIALOG_BUTTON_CLICKED", this);
        br.addReceiver("force.update", this);
        br.addReceiver("sync.message.stat", this);
        return br;
    }

    @Override
    public final void onBackPressed() {
        // The first press only shows a hint. The second counts an exit and moves the task to the
        // back instead of finishing, and that count later gates the personal-info prompt at
        // exactly 5.
        if (this.exitPending) {
            this.exitPending = false;
            int numOfPresses = AppSettings.getInstance().getExitCount();
            AppSettings.getInstance().setExitCount(numOfPresses + 1);
            this.moveTaskToBack(true);
        } else {
            this.exitPending = true;
            CommonUtils4.showToastRes(R.string.tip_exit_app_next_back_pressed);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Accounts accounts = Accounts.getInstance();
        // Crash reports are tagged with the account's user id.
        CrashReporterProxy.INSTANCE.setDeviceId(accounts.getUserId());
        LogUtils.log("UniRuntime");
        AppInitializer.savePushLogInfo();

        // restart the periodic register task, every 60 seconds
        UniApplication context = UniApplication.getInstance();
        CommonUtils listener = CommonUtils.INSTANCE;
        // Cancelling the future held from an earlier onCreate keeps only one periodic task running
        // across recreations; cancel(false) lets a run that is already in progress finish. The
        // initial delay of 0 makes the first run start at once.
        Future future = SessionManager.registerFuture;
        if (future != null) {
            future.cancel(false);
        }
        PushRegisterRunnable task = new PushRegisterRunnable(listener, context);
        SessionManager.registerFuture = SessionManager.executor.scheduleAtFixedRate(task, 0L, 60L, TimeUnit.SECONDS);

        if (savedInstanceState != null &&
                savedInstanceState.containsKey("showing.tab")) {
            // The value is restored by ordinal, matching onSaveInstanceState; reordering the Tab
            // constants would map saved values to different tabs.
            this.currentTab = Tab.values()[savedInstanceState.getInt("showing.tab")];
        }

        // The favorite sets of the teacher's phase and subject are loaded unless they already are.
        GroupCache.load(dialogManager, false);

        // The map must be built before selectTab, and the click listeners are attached only after
        // the first tab is shown.
        this.initTabContainers();
        this.selectTab(this.currentTab);

        btnHomework.setOnClickListener(new HomeHomeworkClickListener(this));
        btnGroup.setOnClickListener(new HomeGroupClickListener(this));
        settingBtnContainer.setOnClickListener(new HomeSettingClickListener(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        BaseFragment2 currentFragment = (BaseFragment2) ((ViewHolder2) tabContainers.get(this.currentTab)).value;
    }

    @Override
    public final void onResume() {
        super.onResume();
        HomeworkTypeActivity.resetModeState();
        QuestionRepository.getInstance();
        // Report figures change as students answer, so they are read again after each return home.
        UniMemStore.getInstance().questionReportCache.clear();
        // Resetting the flag means a back press before leaving and one after returning do not add
        // up to an exit.
        this.exitPending = false;

        // sync at most once every 4 minutes
        long lastSyncTimeMillis =
                UniPrefStore.getInstance().getUserPrefs().
                        getLong("last.time.home.sync", 0L);
        long currentTimeMillis =
                System.currentTimeMillis();
        // The last argument is false only when no earlier sync time is stored (default 0). The new
        // time is saved after navigation starts, so the next check is measured from now.
        if (CommonUtils4.isTimeDiffExceeded(lastSyncTimeMillis,
                currentTimeMillis, 240000L)) {
            LoginNavigator.loadProfileAndNavigate(
                    this, false, lastSyncTimeMillis != 0L);
            UniPrefStore.getInstance().setLastHomeSyncTime(currentTimeMillis);
        }

        // show upgrade dialog on resume
        NewAppVersionVO newAppVersionVO =
                UniPrefStore.getInstance().getNewAppVersionInfo();
        // An unsupported version forces the update dialog on every resume; otherwise an available
        // new version is offered at most once per instance.
        boolean needUpdateAppVersion =
                (newAppVersionVO != null && !newAppVersionVO.isSupported());
        if (needUpdateAppVersion) {
            dialogManager.showDialog(NeedUpdateDialogConfig.class);
        } else if (McsUtils.hasNewVersion() &&
                !this.upgradeDialogShown) {
            this.upgradeDialogShown = true;
            UpgradeDialogFragment.checkUpgradeAlert(
                    dialogManager, false);
        }

        // 显示完善个人信息弹窗
        if (!UniPrefStore.getInstance().getCommonPrefs().getBoolean("version.from.upgrade", true)
                && AppSettings.getInstance().getExitCount() == 5
                && !UniPrefStore.getInstance().getUserIdPrefs().getBoolean(UniPrefStore.currentUserId(), "complete.personal.info.shown")
                && !UserSession.getInstance().getTeacherInfo().hasSchool()) {
            FrogLogger2.getInstance().logEvent("SchoolDialog", "enter");
            PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor) UniPrefStore.getInstance().getUserIdPrefs().edit(UniPrefStore.currentUserId());
            editor.putBoolean("complete.personal.info.shown", true);
            editor.commit();
            // The setting tip is set before updateSettingTip runs below, so the dot appears on
            // this same resume.
            AppSettings.getInstance().setHasSettingTip(true);
            this.settingBtnContainer.post(new HomeTabShowTask(this));
        }

        // The unread message count is fetched again on every return; its broadcast redraws the dots.
        MessageStatHelper.INSTANCE.sync();
        this.updateSettingTip();
        // The fragment is null if the tab has never been shown, and then no refresh happens.
        BaseFragment2 currentFragment = (BaseFragment2) ((ViewHolder2) tabContainers.get(this.currentTab)).value;

        if (currentFragment != null) {
            currentFragment.refresh(false);
        }

        // open pending uri
        Pair pair = UniMemStore.getInstance().pendingLaunch;
        // The pending launch opens only when a target is present and its count is at most 2, for
        // example 2 opens and 3 is skipped; it is delayed by 1000 ms.
        if (pair != null &&
                pair.first != null && 2 >= (Integer) pair.second) {
            this.getWindow().getDecorView().postDelayed(
                    new PendingUriOpener(this), 1000L);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("showing.tab", this.currentTab.ordinal());
    }

    @Override
    public final void onReceiveIntent(Intent intent) {
        // For a button click, IntentRequest checks which dialog class and activity the click
        // belongs to. The update dialog starts the upgrade from the upgrade URL, and the info
        // dialog opens the personal info screen.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            IntentResult result = new IntentRequest(intent);
            if (result.matches(this, NeedUpdateDialogConfig.class)) {
                Accounts.getInstance().upgrade(ApiConfig.getUpgradeUrl());
            } else if (result.matches(this, CompleteInfoDialog.class)) {
                FrogLogger2.getInstance().logClick("SchoolDialog", "yes");
                ActivityUtils.startActivity(this, PersonalInfoActivity.class);
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            if (CompleteInfoDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))) {
                // Matching the handler hash to this instance limits the "no" log to dialogs that
                // this activity showed.
                if (this.hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                    FrogLogger2.getInstance().logClick("SchoolDialog", "no");
                }
            }
        } else if (intent.getAction().equals("force.update")) {
            dialogManager.showDialog(NeedUpdateDialogConfig.class);
        } else if (intent.getAction().equals("sync.message.stat")) {
            this.updateSettingTip();
        } else {
            super.onReceiveIntent(intent);
        }
    }

    /**
     * This dialog is identified by its class, both in IntentRequest.matches and in the class name
     * compared on cancel.
     */
    public static class CompleteInfoDialog extends AlertDialogFragment {

        @Override
        public String getTitle() {
            return "请完善个人信息";
        }

        @Override
        public String getDesc() {
            return "完善个人信息后，可以获得更详细的数据分析";
        }
    }

    static {
        DEFAULT_TAB_INDEX = 0;
    }
}
