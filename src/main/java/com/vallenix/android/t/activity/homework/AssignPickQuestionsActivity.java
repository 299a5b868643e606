/*
 * Lets a teacher pick questions from four tabs: sync and sprint keypoint trees, papers and
 * favorites. Each tab has its own container, header text and indicator. tabHolders maps each tab
 * to its container id, its container view and a lazily created fragment. showTab creates and
 * attaches that fragment, leaves only its container visible, pauses the old tab's fragment and
 * slides the indicator. currentTab survives recreation through the saved state and drives
 * lifecycle forwarding and result routing. Leaving with drafted questions goes through a
 * PickQuitDialog, whose confirmation broadcast sends the user home.
 */
package com.vallenix.android.t.activity.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import java.util.HashMap;

import unnamed.AlertDialogFragment;
import unnamed.BaseFragment;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils4;
import unnamed.DraftStore;
import unnamed.FavoritePickFragment;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.KeypointSelectFragment;
import unnamed.LogUtils;
import unnamed.PickPaperFragment;
import unnamed.Pausable;
import unnamed.UserSession;
import unnamed.ViewHolder2;
import unnamed.ViewId;

/**
 * 选择题目.
 */
public class AssignPickQuestionsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Tab currently shown; restored from the index key on recreation and read by onResume, onPause
     * and onActivityResult to find the active fragment.
     */
    public Tab currentTab = Tab.SYNC;

    /**
     * Filled by initTabHolders. For each tab, viewType is the container id (also used as a string
     * for the fragment tag), container is the view, and value is the fragment, which stays null
     * until showTab creates it.
     */
    public HashMap<Tab, ViewHolder2> tabHolders = new HashMap<Tab, ViewHolder2>();

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.sync_container)
    private ViewGroup syncContainer;
    @ViewId(R.id.sprint_container)
    private ViewGroup sprintContainer;
    @ViewId(R.id.paper_container)
    private ViewGroup paperContainer;
    @ViewId(R.id.favorite_container)
    private ViewGroup favoriteContainer;

    @ViewId(R.id.sync)
    private CheckedTextView syncText;
    @ViewId(R.id.sprint)
    private CheckedTextView sprintText;
    @ViewId(R.id.paper)
    private CheckedTextView paperText;
    @ViewId(R.id.favorite)
    private CheckedTextView favoriteText;

    @ViewId(R.id.sync_indicator)
    private View syncIndicator;
    @ViewId(R.id.sprint_indicator)
    private View sprintIndicator;
    @ViewId(R.id.paper_indicator)
    private View paperIndicator;
    @ViewId(R.id.favorite_indicator)
    private View favoriteIndicator;

    /**
     * Declaration order matters: showTab uses the difference of ordinals to compute how far the
     * indicator slides.
     */
    public enum Tab {
        SYNC,
        SPRINT,
        PAPER,
        FAVORITE
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry dispatch = super.createBroadcastRegistry();
        dispatch.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return dispatch;
    }

    @Override
    public final void onBroadcast(Intent intent) {
        // DIALOG_BUTTON_CLICKED is handled only here and is not passed to super; it goes home when
        // it comes from PickQuitDialog with this activity's hashCode. Every other action goes to
        // super.onBroadcast.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            String clsname = intent.getStringExtra("DIALOG_CLASS");
            int handlerHash = intent.getIntExtra("broadcast_handler_hash", 0);
            if ((PickQuitDialog.class.getName().equals(clsname)) && (hashCode() == handlerHash))
                ActivityUtils.startHome(AssignPickQuestionsActivity.this);
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Forwards the lifecycle to the current tab's fragment only; other tabs' fragments were
        // already paused when showTab left them.
        Pausable fragment = (Pausable) tabHolders.get(currentTab).value;
        if (fragment != null) {
            fragment.resume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Pausable fragment = (Pausable) tabHolders.get(currentTab).value;
        if (fragment != null) {
            fragment.pause();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Restores the tab saved by onSaveInstanceState before initViews shows it.
            if (savedInstanceState != null) {
                currentTab = (Tab) savedInstanceState.getSerializable("index");
            }
            initViews();
        } catch (Exception e) {
            // Errors during setup are logged, and the activity stays open.
            LogUtils.logException("AssignPickQuestionsActivity", e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Codes 5, 6 and 18 carry a user setting, applied only when the current tab shows a
            // KeypointSelectFragment; a blank or unparsable setting is ignored. Code 16 is
            // forwarded to the current tab's fragment as a FavoritePickFragment.
            if (requestCode == 6 || requestCode == 5 || requestCode == 18) {
                if (data == null) {
                    return;
                }
                UserSetting userSetting = null;
                if (CommonUtils4.isNotBlank(data.getStringExtra("user_setting"))) {
                    userSetting = JsonUtils.fromJson(data.getStringExtra("user_setting"), UserSetting.class);
                }
                if (userSetting != null && tabHolders.get(currentTab).value instanceof KeypointSelectFragment) {
                    ((KeypointSelectFragment) tabHolders.get(currentTab).value).setUserSetting(userSetting);
                }
            } else if (requestCode == 16) {
                ((FavoritePickFragment) tabHolders.get(currentTab).value).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_assign_pick_questions;
    }

    @Override
    public final String getFrogPage() {
        return "UniTree";
    }

    @Override
    public final void onBackPressed() {
        FrogLogger2.getInstance().logClick("UniTree", "back");
        // While the draft holds questions and the screen was not opened as a special entry, back
        // shows PickQuitDialog instead of leaving; for example, with 3 drafted questions it reads
        // 已添加3道题目.
        if (!isSpecialEntry() && DraftStore.getInstance().getCount() > 0) {
            pageDelegate.getOrAddFragment(PickQuitDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("index", currentTab);
    }

    /**
     * Maps each of the four tabs to its indicator view; getTabText does the same for the header
     * texts.
     */
    public final View getTabIndicator(Tab tab) {
        View indicator = null;
        switch (tab) {
            case SYNC:
                indicator = syncIndicator;
                break;
            case SPRINT:
                indicator = sprintIndicator;
                break;
            case PAPER:
                indicator = paperIndicator;
                break;
            case FAVORITE:
                indicator = favoriteIndicator;
                break;
            default:
                break;
        }
        return indicator;
    }

    public final CheckedTextView getTabText(Tab tab) {
        CheckedTextView text = null;
        switch (tab) {
            case SYNC:
                text = syncText;
                break;
            case SPRINT:
                text = sprintText;
                break;
            case PAPER:
                text = paperText;
                break;
            case FAVORITE:
                text = favoriteText;
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Builds all four holders with empty fragment slots; called by initViews and by showTab when a
     * tab has no holder.
     */
    public final void initTabHolders() {
        tabHolders.put(Tab.SYNC, new ViewHolder2(R.id.sync_container, syncContainer));
        tabHolders.put(Tab.SPRINT, new ViewHolder2(R.id.sprint_container, sprintContainer));
        tabHolders.put(Tab.PAPER, new ViewHolder2(R.id.paper_container, paperContainer));
        tabHolders.put(Tab.FAVORITE, new ViewHolder2(R.id.favorite_container, favoriteContainer));
    }

    /**
     * Switches to tab; the steps read currentTab as the old tab, so it is updated only at the end.
     */
    public final void showTab(Tab tab) {
        ViewHolder2 tabHolder = tabHolders.get(tab);

        FragmentManager fm;
        FragmentTransaction ft;
        Pausable fragment;

        if (tabHolder == null) {
            initTabHolders();
            tabHolder = tabHolders.get(tab);
        }

        // without a holder for the tab only the tab header and indicator switch
        if (tabHolder != null) {
            fm = getSupportFragmentManager();
            // The fragment tag is the container id as a string, so each container is looked up by
            // its own tag.
            fragment = (Pausable) fm.findFragmentByTag(String.valueOf(tabHolder.viewType));

            // Replaces only when the manager's fragment under this tag is not the held one. After
            // recreation the holder is empty, so a restored fragment differs from the null slot
            // and a fresh fragment replaces it.
            if (fragment == null || fragment != tabHolder.value) {
                fragment = (Pausable) tabHolder.value;
                if (fragment == null) {
                    Bundle args = new Bundle();
                    // Every new fragment gets the launch intent's from value; the two tree tabs
                    // also get keypoint_src, 2 for SYNC and 1 for SPRINT.
                    args.putInt("from", getIntent().getIntExtra("from", 0));
                    if (tab == Tab.SYNC || tab == Tab.SPRINT) {
                        args.putInt("keypoint_src", tab == Tab.SYNC ? 2 : 1);
                        KeypointSelectFragment keypointSelectFragment = new KeypointSelectFragment();
                        keypointSelectFragment.setArguments(args);
                        fragment = keypointSelectFragment;
                    } else if (tab == Tab.PAPER) {
                        PickPaperFragment pickPaperFragment = new PickPaperFragment();
                        pickPaperFragment.setArguments(args);
                        fragment = pickPaperFragment;
                    } else if (tab == Tab.FAVORITE) {
                        FavoritePickFragment favoriteQuestionPickFragment = new FavoritePickFragment();
                        favoriteQuestionPickFragment.setArguments(args);
                        fragment = favoriteQuestionPickFragment;
                    }
                }

                tabHolder.value = fragment;
                ft = fm.beginTransaction();
                ft.replace(tabHolder.viewType, (BaseFragment) fragment,
                        String.valueOf(tabHolder.viewType));
                ft.commit();
            }

            // Moving to another tab pauses the old fragment and posts a TabRefreshRunnable for the
            // new tab to its container. Re-showing the current tab, as initViews does, skips both
            // steps.
            if (tab != currentTab) {
                ((Pausable) tabHolders.get(currentTab).value).pause();
                tabHolders.get(tab).container.post(new TabRefreshRunnable(this, tab));
            }

            // Only the chosen container stays visible; all others are set to GONE.
            tabHolders.get(tab).container.setVisibility(View.VISIBLE);
            for (Tab otherTab : tabHolders.keySet()) {
                if (otherTab != tab) {
                    tabHolders.get(otherTab).container.setVisibility(View.GONE);
                }
            }
        }

        getTabText(currentTab).setChecked(false);
        getTabText(tab).setChecked(true);
        // Delta is in multiples of the indicator's own width. From SYNC (0) to PAPER (2) it is 2,
        // so the old indicator slides two widths right over 300 ms; going back gives -2. The
        // listener receives both the old and the new tab.
        float toXDelta = tab.ordinal() - currentTab.ordinal();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new TabSwitchAnimationListener(this, currentTab, tab));
        getTabIndicator(currentTab).startAnimation(animation);

        // Updated last because the check states, the delta and the animated indicator above all
        // use the old tab.
        currentTab = tab;
    }

    public final void initViews() {
        // Special entries get a fixed title and hide the title bar's left view.
        if (isSpecialEntry()) {
            titleBar.setTitle("选择题目");
            ((CheckedTextView) titleBar.leftView).setVisibility(View.GONE);
        }

        initTabHolders();
        showTab(currentTab);
        syncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FrogLogger2.getInstance().logClick("UniTree", "switchTree");
                showTab(Tab.SYNC);
            }
        });
        // When isGaozhongScienceTeacher holds, the sprint header gets the text_013 colour and a
        // listener that only shows a toast, so clicking it never calls showTab.
        if (UserSession.getInstance().isGaozhongScienceTeacher()) {
            sprintText.setTextColor(getResources().getColor(R.color.text_013));
            sprintText.setOnClickListener(new UnsupportedStageClickListener());
        } else {
            sprintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    FrogLogger2.getInstance().logClick("UniTree", "switchTree");
                    showTab(Tab.SPRINT);
                }
            });
        }
        paperText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FrogLogger2.getInstance().logClick("UniTree", "switchTree");
                showTab(Tab.PAPER);
            }
        });
        favoriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FrogLogger2.getInstance().logClick("UniTree", "switchTree");
                showTab(Tab.FAVORITE);
            }
        });
    }

    /**
     * Launch sources 2, 3 and 4 in the from extra count as special entries; an absent extra reads
     * as 0.
     */
    public final boolean isSpecialEntry() {
        int from = getIntent().getIntExtra("from", 0);
        return from == 2 || from == 3 || from == 4;
    }

    /**
     * Quit confirmation; the description reads the draft count at each getDesc call, and the
     * negative button is labelled 放弃.
     */
    public static class PickQuitDialog extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return "放弃作业？";
        }

        @Override
        public final String getNegativeText() {
            return "放弃";
        }

        @Override
        public final String getDesc() {
            return "已添加" + DraftStore.getInstance().getCount() + "道题目";
        }

    }
}
