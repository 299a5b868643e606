/*
 * Shown after a group is created and published: it parses the group from the intent's "group" JSON
 * extra, fills in the group name and a labelled group id, and sets up student invitation. The
 * title bar's right button logs a "close" click and opens home. Back presses are ignored, so that
 * button is the only way out.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TitleBar;

import unnamed.FrogLogger2;
import unnamed.InviteStudentClickListener;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.ViewId;

public class GroupInfoAfterPublishActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private TitleBar titleBar;

    @ViewId(R.id.group_name)
    private TextView textGroupName;

    @ViewId(R.id.group_id)
    private TextView textGroupId;

    @ViewId(R.id.invite_student)
    private TextView textInviteStudent;

    public Group group;
    public ShareHelper dataLoader;
    /**
     * The right button starts the home screen rather than just finishing, and logs the click under
     * this page's name first.
     */
    public TitleBar.TitleBarDelegateAdapter titleBarListener = new TitleBar.TitleBarDelegateAdapter() {
        @Override
        public final void onRightClick(CheckedTextView right) {
            FrogLogger2.getInstance().logClick(getPageName(), "close");
            ActivityUtils.startHome(GroupInfoAfterPublishActivity.this);
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_group_info_after_publish;
    }

    @Override
    public final String getPageName() {
        return "CreateGroupSuccess";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parse failure finishes and returns before any view is touched, so the lines below run
        // only when parsing did not throw.
        try {
            group = JsonUtils.fromJson(
                    getIntent().getStringExtra("group"),
                    Group.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }
        titleBar.setDelegate(titleBarListener);
        textGroupName.setText(group.getName());
        // For a group id of 1234 the label reads "作业群号：1234".
        textGroupId.setText(StringUtils.newBuilder("作业群号：").append(group.getId()).toString());
        textInviteStudent.setOnClickListener(new InviteStudentClickListener(this));
    }

    /**
     * Left empty so the back key does nothing; the title bar close button is the exit.
     */
    @Override
    public final void onBackPressed() {
        // 不允许back
    }
}
