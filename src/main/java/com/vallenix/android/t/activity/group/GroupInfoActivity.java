/*
 * Shows one homework group's details (id, name, description, bulletin, rank, member and homework
 * counts) and has a separate confirm mode that is chosen by the "confirm" intent extra. onCreate
 * reads the group as JSON, first from saved state and otherwise from the intent. It then attaches
 * click listeners to the cells, and in confirm mode it reshapes the title bar and hides the
 * member, history and dismiss sections. Each onResume reloads the group from UniPrefStore by id
 * and fetches the bulletin, and outside confirm mode it also runs the share-visibility and
 * group-info requests. The dismiss dialog's answer comes back as a DIALOG_BUTTON_CLICKED
 * broadcast, which onReceive2 turns into a HomeworkUpdateCallback.
 */
package com.vallenix.android.t.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Bulletin;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.GroupMeta;
import com.vallenix.android.t.data.GroupRank;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.setting.ProfileSectionItemTextCell;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackAndTextBar;
import com.zensazo.android.common.navibar.BackBar;

import java.lang.ref.Reference;
import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.ApiTask;
import unnamed.BroadcastRegistry;
import unnamed.BulletinClickListener;
import unnamed.CommonUtils4;
import unnamed.EditIntroClickListener;
import unnamed.EditTitleClickListener;
import unnamed.FrogLogger2;
import unnamed.GroupBulletinBaseApi;
import unnamed.GroupInfoCallback;
import unnamed.GroupMembersClickListener;
import unnamed.GroupRankClickListener;
import unnamed.HomeworkUpdateCallback;
import unnamed.JsonUtils;
import unnamed.LegacyBaseActivity;
import unnamed.LogUtils;
import unnamed.ShareClickListener;
import unnamed.ShareHelper;
import unnamed.ShareVisibilityCallback;
import unnamed.UserSession;
import unnamed.ViewId;

public class GroupInfoActivity extends BaseActivity {

    /**
     * Installed only in confirm mode, where the left button is hidden. The right button there logs
     * "finish" and goes to the home screen instead of back to the previous screen.
     */
    public BackBar.BackBarDelegateAdapter backBarDelegate = new BackBar.BackBarDelegateAdapter() {

        @Override
        public final void onRightClick(CheckedTextView view) {
            FrogLogger2.getInstance().logClick(GroupInfoActivity.this.getPageName(),
                    "finish");
            ActivityUtils.startHome(GroupInfoActivity.this);
        }
    };


    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.group_created_tip)
    private TextView groupCreatedTip;

    @ViewId(R.id.group_id)
    private TextView groupId;

    @ViewId(R.id.cell_group_name)
    private ProfileSectionItemTextCell groupName;

    @ViewId(R.id.cell_group_desc)
    private ProfileSectionItemTextCell groupDesc;

    /**
     * Stays false until the first bulletin request answers, and both answer paths of loadBulletin
     * set it to true.
     */
    public boolean bulletinLoaded = false;
    /**
     * Holds the last fetched bulletin text, which may be blank. It is passed to the bulletin
     * editor when loadBulletin runs with editAfterLoad.
     */
    public String bulletinContent;
    @ViewId(R.id.cell_group_bulletin)
    private ProfileSectionItemTextCell groupBulletin;

    //rank
    @ViewId(R.id.section_and_cell_rank)
    private View sectionAndGroupRankView;

    @ViewId(R.id.cell_rank)
    private ProfileSectionItemTextCell groupRank;

    public List<GroupRank> rankList;

    //members
    @ViewId(R.id.section_and_cell_members)
    private View sectionAndGroupMembersView;

    @ViewId(R.id.cell_members)
    private ProfileSectionItemTextCell groupMemebers;



    //history
    @ViewId(R.id.section_and_cell_history)
    private View sectionAndGroupHomeworkHistoryView;

    @ViewId(R.id.cell_group_homework_history)
    private ProfileSectionItemTextCell groupHomeworkHistory;

    //dismiss
    @ViewId(R.id.section_and_cell_dismiss_group)
    private View sectionAndDismissGroupView;

    @ViewId(R.id.cell_dismiss_group)
    private TextView textDismissGroup;

    @ViewId(R.id.share_group_info)
    private TextView shareGroupInfo;

    /**
     * Replaced on every onResume by the stored copy with the same id. A null value, after parsing
     * or after that lookup, makes the activity finish.
     */
    public Group group;

    /**
     * Read in onCreate from the intent extra "confirm" and false when the extra is absent. It
     * decides the title bar layout, back-press handling, which requests onResume sends, and the
     * page name.
     */
    public boolean isConfirmMode;

    /**
     * onDestroy clears this helper's activityRef, so the helper can no longer reach the destroyed
     * activity.
     */
    public ShareHelper pendingRequest;

    /**
     * Confirmation dialog for dismissing the group, with its title and description taken from
     * string resources. Its button click reaches onReceive2 as a broadcast.
     */
    public static class DismissGroupDialog extends AlertDialogFragment {

        @Override
        public final String getTitle() {
            return getResString(R.string.homework_group_dismiss_title);
        }

        @Override
        public final String getDesc() {
            return getResString(R.string.homework_group_dismiss_desc);
        }
    }

    /**
     * Static so code outside the class can fill in the counts. A null meta leaves the member and
     * homework counts as they were.
     */
    public static void showGroupMeta(GroupInfoActivity activity, GroupMeta meta) {
        if (meta != null) {
            activity.groupMemebers.setContentText(String.valueOf(meta.getTotalMemberCount()));
            activity.groupHomeworkHistory.setContentText(String.valueOf(meta.getTotalHomeworkCount()));
        }
    }

    @Override
    public final void onBackPressed() {
        // In confirm mode the back press is ignored, so the user must leave through the right-hand
        // "return" button.
        if (!isConfirmMode) {
            FrogLogger2.getInstance().logClick(getPageName(), "back");
            super.onBackPressed();
        }
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        // Without this registration, dialog button broadcasts would never reach onReceive2 and the
        // dismiss confirmation would do nothing.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any base-class setup that runs there already sees the
        // right mode and getPageName result.
        isConfirmMode = getIntent().getBooleanExtra("confirm", false);
        super.onCreate(savedInstanceState);
        try {
            // Saved state takes priority over the intent, so a recreated activity keeps the group
            // written by onSaveInstanceState. A parse exception is only logged and leaves group
            // null, which the next check turns into finish().
            if (savedInstanceState != null) {
                group = JsonUtils.fromJson(savedInstanceState.getString("group"), Group.class);
            } else {
                group = JsonUtils.fromJson(getIntent().getStringExtra("group"), Group.class);
            }
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }

        if (group == null) {
            finish();
            return;
        }

        groupId.setText(getString(R.string.homework_group_id) + group.getId());
        groupName.setOnClickListener(new EditTitleClickListener(this));
        groupDesc.setOnClickListener(new EditIntroClickListener(this));

        groupBulletin.getDescView().setVisibility(View.VISIBLE);
        groupBulletin.setOnClickListener(new BulletinClickListener(this));
        groupRank.setOnClickListener(new GroupRankClickListener(this));
        groupMemebers.setOnClickListener(new GroupMembersClickListener(this));
        groupHomeworkHistory.setOnClickListener(new unnamed.GroupInfoClickListener(this));
        // Two different classes share the name GroupInfoClickListener: the one from the unnamed
        // package handles the history cell, and this same-package one handles the dismiss text.
        textDismissGroup.setOnClickListener(new com.vallenix.android.t.activity.group.GroupInfoClickListener(this));
        shareGroupInfo.setOnClickListener(new ShareClickListener(this));

        // Confirm mode swaps the back button for a right-side text button driven by
        // backBarDelegate. It shows the "created" tip and enlarges the id text to 15dp.
        if (isConfirmMode) {
            titleBar.setTitle(getString(R.string.homework_create_group));
            ((CheckedTextView) titleBar.leftView).setVisibility(View.GONE);
            titleBar.setRightText(getString(R.string.return_homework_group));
            titleBar.setDelegate(backBarDelegate);
            groupCreatedTip.setVisibility(View.VISIBLE);
            groupId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            sectionAndGroupMembersView.setVisibility(View.GONE);
            sectionAndGroupHomeworkHistoryView.setVisibility(View.GONE);
            sectionAndDismissGroupView.setVisibility(View.GONE);
        } else {
            if (group != null) {
                titleBar.setTitle(group.getName());
            }
            groupCreatedTip.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the weak link lets any still-running share request finish without touching this
        // activity.
        if (pendingRequest != null) {
            Reference reference = pendingRequest.activityRef;
            if (reference != null) {
                reference.clear();
            }
            pendingRequest = null;
        }
    }

    /**
     * Requests the bulletin for this group and the current user. A blank result is routed to the
     * same no-bulletin path as an empty answer, so both outcomes mark bulletinLoaded. With
     * editAfterLoad true, the editor opens after the text is shown; onResume passes false so that
     * only the text is refreshed.
     */
    public final void loadBulletin(final boolean editAfterLoad) {

        new GroupBulletinBaseApi(group.getId(), UserSession.getInstance().getUserId2()) {
            @Override
            public final Class<? extends ApiTask> getLoadingClass() {
                return LegacyBaseActivity.class;
            }

            @Override
            public final void onSuccess(Object data) {
                Bulletin bulletin = (Bulletin) data;
                bulletinLoaded = true;
                bulletinContent = bulletin.getContent();
                // A blank bulletin counts as no bulletin, so the cell shows the "no bulletin"
                // placeholder instead of whitespace.
                if (CommonUtils4.isBlank(bulletinContent)) {
                    onNoBulletin();
                } else {
                    groupBulletin.setDescText(bulletinContent);
                    if (editAfterLoad) {
                        ActivityUtils.startEditGroupBulletin(GroupInfoActivity.this, group.getId(), bulletinContent);
                    }
                }
            }

            @Override
            public final void onNoBulletin() {
                bulletinLoaded = true;
                groupBulletin.setDescText(GroupInfoActivity.this.getResources().getString(R.string.homework_group_no_bulletin));
                if (editAfterLoad) {
                    // Passes whatever bulletinContent holds at this point, which may be blank or
                    // null, so the editor starts from that value.
                    ActivityUtils.startEditGroupBulletin(GroupInfoActivity.this, group.getId(), bulletinContent);
                }
            }
        }.call(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading by id picks up changes such as a renamed group made in other screens. If the
        // group is no longer stored, the activity closes.
        group = UniPrefStore.getInstance().getGroupById(group.getId());
        if (group == null) {
            finish();
            return;
        }
        groupName.setContentText(group.getName());
        loadBulletin(false);
        // Confirm mode skips the share-visibility and group-info requests, because their sections
        // are hidden or unused in that layout.
        if (!isConfirmMode) {
            new ShareVisibilityCallback(this, group.getId()).call(this);
            new GroupInfoCallback(this, group.getId()).call(this);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current group as JSON under "group", which onCreate reads back before the
        // intent extra.
        outState.putString("group", group.writeJson());
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            boolean handled = false;
            // Reacts only when the dialog class is DismissGroupDialog and the sender hash equals
            // this activity's hashCode (0 if the extra is missing). This way, clicks from dialogs
            // opened by other screens are ignored.
            if (DismissGroupDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) &&
                    hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                handled = true;
            }
            if (handled) {
                new HomeworkUpdateCallback(this, this.group.getId()).call(this);
            }
        } else {
            // Other actions go to the base class. A DIALOG_BUTTON_CLICKED broadcast is fully
            // consumed here even when it is not for this activity.
            super.onReceive2(intent);
        }
    }

    /**
     * Static accessors give outside listeners and callbacks access to these private views.
     */
    public static ProfileSectionItemTextCell getBulletinCell(GroupInfoActivity activity) {
        return activity.groupBulletin;
    }



    public static View getRankSectionView(GroupInfoActivity activity) {
        return activity.sectionAndGroupRankView;
    }





    @Override
    public final int getLayoutResId() {
            return R.layout.activity_group_info;
        }



    @Override
    public final String getPageName() {
        // This name is used in click logging, so confirm-mode and normal-mode events are logged
        // under different pages.
        return isConfirmMode ? "ConfirmCreateGroup" : "GroupInfo";
    }
}
