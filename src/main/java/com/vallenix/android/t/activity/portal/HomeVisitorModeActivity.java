/*
 * Runs a reduced home screen for visitor mode on the same layout and tab map as HomeActivity.
 * showTab swaps fragments and visibility for the chosen tab, and onCreate restores the saved tab,
 * selects it inline and attaches listeners to the group button and the settings container only.
 * onResume does only the throttled profile sync and the upgrade prompts. There is no push
 * scheduling, tip dot, personal-info prompt or pending-URI handling here.
 */
package com.vallenix.android.t.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.vallenix.android.teacher.R;

import java.util.HashMap;
import java.util.Set;

import unnamed.Accounts;
import unnamed.ApiConfig;
import unnamed.AppSettings;
import unnamed.BaseFragment3;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.HomeworkListFragment2;
import unnamed.LogUtils;
import unnamed.McsUtils;
import unnamed.NeedUpdateDialogConfig;
import unnamed.SwitchClickListener;
import unnamed.UpgradeDialogFragment;
import unnamed.ViewClickHandler;
import unnamed.ViewHolder2;
import unnamed.ViewId;

public class HomeVisitorModeActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared by the second and by each onResume.
     */
    public boolean exitPending;
    public CheckedTextView selectedTabView;
    public boolean upgradeDialogShown;
    public Tab currentTab;

    /**
     * Maps each Tab to a ViewHolder2 holding the container id, the container view and the
     * fragment, as in HomeActivity.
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

    public HomeVisitorModeActivity() {
        super();
        this.exitPending = false;
        this.upgradeDialogShown = false;
        this.currentTab = Tab.HOMEWORK_LIST;
        this.tabContainers = new HashMap();
    }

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
     * Calling this again overwrites each key with a new holder, dropping any fragment reference
     * stored earlier.
     */
    public final void initTabContainers() {
        tabContainers.put(
                Tab.HOMEWORK_LIST, new
                        ViewHolder2(
                        R.id.homework_list_container,
                        homeworkListContainer));
        tabContainers.put(
                Tab.GROUP_LIST,
                new ViewHolder2(
                        R.id.group_list_container,
                        groupListContainer));
        tabContainers.put(
                Tab.SETTING,
                new ViewHolder2(
                        R.id.setting_container,
                        settingContainer));
    }

    public final void showTab(Tab tab) {
        ViewHolder2 tabHolder = (ViewHolder2) tabContainers.get(tab);
        // Builds the map on first use; the method returns without change if the tab is still
        // missing.
        if (tabHolder == null) {
            initTabContainers();
            tabHolder = (ViewHolder2) tabContainers.get(tab);
            if (tabHolder == null) {
                return;
            }
        }

        FragmentManager fm =
                this.getSupportFragmentManager();
        BaseFragment3 fragmentFound =
                (BaseFragment3) fm.findFragmentByTag(String.valueOf(tabHolder.viewType));
        BaseFragment3 fragmentOfTab = (BaseFragment3) tabHolder.value;
        // A replace runs only when the fragment tagged with the container id is missing or differs
        // from the one held for this tab.
        if (fragmentFound == null ||
                fragmentFound != fragmentOfTab) {
            if (fragmentOfTab == null) {
                // Every tab, including group and settings, gets the same homework list fragment
                // type when none is held.
                fragmentOfTab = new HomeworkListFragment2();
            }

            tabHolder.value = fragmentOfTab;
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(tabHolder.viewType, fragmentOfTab,
                    String.valueOf(tabHolder.viewType));
            ft.commitAllowingStateLoss();
        }

        ((ViewHolder2) tabContainers.get(tab)).container.setVisibility(View.VISIBLE);

        for (Tab elem : (Set<Tab>) this.tabContainers.keySet()) {
            if (elem != tab) {
                ((ViewHolder2) tabContainers.get(elem)).container.setVisibility(View.GONE);
            }
        }

        // Updated last, so it still names the previous tab while this method runs.
        this.currentTab = tab;
    }

    @Override
    public final BroadcastRegistry createEventHandler() {
        BroadcastRegistry br = super.createEventHandler();
        br.addReceiver("DIALOG_BUTTON_CLICKED", this);
        br.addReceiver("force.update", this);
        // This action has no branch in onReceiveIntent, so it falls through to the superclass.
        br.addReceiver("sync.message.stat", this);
        return br;
    }

    @Override
    public final void onBackPressed() {
        // The exit count is kept in the same AppSettings store that HomeActivity uses to gate its
        // personal-info prompt.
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

        if (savedInstanceState != null &&
                savedInstanceState.containsKey("showing.tab")) {
            // The tab is restored by ordinal, matching what onSaveInstanceState writes.
            this.currentTab = Tab.values()[savedInstanceState.getInt("showing.tab")];
        }

        this.initTabContainers();
        Tab tempTab = this.currentTab;

        // This repeats HomeActivity.selectTab inline: a failure in showTab is logged and
        // swallowed, and the button for whatever tab currentTab then names gets checked.
        try {
            showTab(tempTab);
        } catch (Exception exec) {
            LogUtils.logException(this, exec);
        }

        if (this.selectedTabView != null) {
            this.selectedTabView.setChecked(false);
        }

        this.selectedTabView = this.getSelectedTabView();
        this.selectedTabView.setChecked(true);
        this.selectedTabView = this.getSelectedTabView();

        // Only these two views get listeners; the homework button is left without a click handler.
        this.btnGroup.setOnClickListener(new SwitchClickListener(this, 2));
        this.settingBtnContainer.setOnClickListener(new ViewClickHandler(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resetting the flag means back presses on both sides of leaving the screen do not combine
        // into an exit.
        this.exitPending = false;

        // sync at most once every 4 minutes
        long lastSyncTimeMillis =
                UniPrefStore.getInstance().getUserPrefs().
                        getLong("last.time.home.sync", 0L);
        long currentTimeMillis =
                System.currentTimeMillis();
        if (CommonUtils4.isTimeDiffExceeded(lastSyncTimeMillis,
                currentTimeMillis, 240000L)) {
            // The last argument is false only on a first sync, when no time is stored.
            LoginNavigator.loadProfileAndNavigate(
                    this, false, lastSyncTimeMillis != 0L);
            UniPrefStore.getInstance().setLastHomeSyncTime(currentTimeMillis);
        }

        // show upgrade dialog on resume
        NewAppVersionVO newAppVersionVO =
                UniPrefStore.getInstance().getNewAppVersionInfo();
        // The forced update dialog shows on every resume while the version is unsupported; the
        // optional alert shows once per instance.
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

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("showing.tab", this.currentTab.ordinal());
    }

    @Override
    public final void onReceiveIntent(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // The click is matched by dialog class name and this instance's hash, so only an
            // update dialog shown by this activity starts the upgrade.
            if (NeedUpdateDialogConfig.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))) {
                if (this.hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                    Accounts.getInstance().upgrade(ApiConfig.getUpgradeUrl());
                }
            }
        } else if (intent.getAction().equals("force.update")) {
            dialogManager.showDialog(NeedUpdateDialogConfig.class);
        } else {
            super.onReceiveIntent(intent);
        }
    }

    @Override
    public final void finish() {
        super.finish();
    }

    static {
        DEFAULT_TAB_INDEX = 0;
    }
}
