/*
 * Serves both creating a group and editing an existing group's name and description; the mode
 * depends on whether the "group" extra parses to a Group. onCreate fills the two length-limited
 * editors and focuses one of them, and the finish text gets an EditGroupNameDescClickListener. The
 * static submitNewGroup and submitGroupUpdate check the trimmed name and hand a Group to a
 * callback object that runs the request. In create mode, leaving with back can delete a draft
 * named by the intent.
 */
package com.vallenix.android.t.activity.group;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import unnamed.FrogLogger2;
import unnamed.DraftStore;
import unnamed.EditGroupNameDescCallback;
import unnamed.EditGroupNameDescClickListener;
import unnamed.GroupSaveCallback;
import unnamed.InputValidator;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.UserSession;
import unnamed.ViewId;

public class EditGroupNameDescActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.finish)
    private TextView textFinish;
    @ViewId(R.id.group_name)
    private EditText groupNameEdit;
    @ViewId(R.id.group_desc)
    private EditText groupDescEdit;
    /**
     * Null means create mode; it is set only from the "group" extra.
     */
    public Group group;
    /**
     * Read from edit_desc; it only decides which field gets focus.
     */
    public boolean editDesc;
    /**
     * Read from the intent only if parsing the group does not throw. Otherwise these keep false
     * and 0, and back deletes no draft.
     */
    public boolean deleteDraft;
    public long draftId;

    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        if (group == null) {
            FrogLogger2.getInstance().logClick("EditProfileCreateGroup", "back");
            // Deletes only when the caller asked for it and supplied an id; -1 is the value for a
            // missing draft_id.
            if (deleteDraft && draftId != -1) {
                DraftStore.getInstance().deleteDraft(draftId);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editDesc = getIntent().getBooleanExtra("edit_desc", false);

        try {
            // A throw here skips the two draft reads below, leaving them at their field defaults.
            group = JsonUtils.fromJson(getIntent().getStringExtra("group"), Group.class);
            draftId = getIntent().getLongExtra("draft_id", -1);
            deleteDraft = getIntent().getBooleanExtra("delete_draft", false);
        } catch (Exception e) {
            LogUtils.logException(this, e);
        }

        if (group == null) {
            FrogLogger2.getInstance().logEvent("EditProfileCreateGroup", "enter");
            titleBar.setTitle(getString(R.string.homework_create_group));
        } else {
            titleBar.setTitle(getString(R.string.homework_group_update_info));
        }

        // Removes the EditText background drawable.
        groupNameEdit.setBackgroundResource(0);
        // Names are capped at 16 characters and descriptions at 200; the filters also cut the text
        // set just below to those lengths.
        groupNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        if (group != null) {
            groupNameEdit.setText(group.getName());
        }

        groupDescEdit.setBackgroundResource(0);
        groupDescEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        if (group != null) {
            groupDescEdit.setText(group.getDesc());
        }

        if (editDesc) {
            groupDescEdit.requestFocus();
        } else {
            groupNameEdit.requestFocus();
        }

        textFinish.setOnClickListener(new EditGroupNameDescClickListener(this));
    }

    public static void submitNewGroup(final EditGroupNameDescActivity activity) {
        String name = activity.groupNameEdit.getText().toString().trim();
        // Invalid names stop here and no request is made.
        if (!InputValidator.validateGroupName(activity, name)) {
            return;
        }

        Group group = new Group();
        group.setName(name);
        group.setDesc(activity.groupDescEdit.getText().toString().trim());
        // The owner carries the current user's id and an empty name.
        Group.Teacher owner = new Group.Teacher(UserSession.getInstance().getUser().getId(), "");
        group.setOwner(owner);

        // GroupSaveCallback receives the activity as well as the group and is executed with the
        // activity.
        new GroupSaveCallback(activity, group).execute(activity);
    }

    public static void submitGroupUpdate(final EditGroupNameDescActivity activity) {
        String name = activity.groupNameEdit.getText().toString().trim();
        if (!InputValidator.validateGroupName(activity, name)) {
            return;
        }
        // Changes the shared activity.group before the request runs, so the in-memory group holds
        // the new values whatever the server answers.
        activity.group.setName(name);
        activity.group.setDesc(activity.groupDescEdit.getText().toString().trim());
        new EditGroupNameDescCallback(activity, activity.group).execute(activity);
    }

    @Override
    public String getPageName() {
        return "EditProfileCreateGroup";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_edit_namedesc;
    }
}
