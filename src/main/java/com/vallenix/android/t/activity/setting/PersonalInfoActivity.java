/*
 * Profile screen that fills the account, avatar, nickname, phase, subject and school cells from
 * UserSession in onCreate and gives each cell a click listener. When a started screen returns, the
 * request code decides which cells are re-read from UserSession. An update.avatar broadcast,
 * registered in createEventHandler, reloads the avatar, and onResume redraws the school cell's
 * new-dot indicator from AppSettings. Granted camera or gallery permissions lead on to avatar
 * clipping.
 */
package com.vallenix.android.t.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.ui.setting.ProfileSectionItemTextCell;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import unnamed.AppSettings;
import unnamed.AvatarClickListener;
import unnamed.AvatarClickListener2;
import unnamed.AvatarLoader;
import unnamed.BroadcastRegistry;
import unnamed.FrogLogger2;
import unnamed.LogoutClickListener;
import unnamed.NickNameClickListener;
import unnamed.PersonalInfoClickListener;
import unnamed.PersonalInfoPasswordListener;
import unnamed.PersonalInfoSchoolClickListener;
import unnamed.PhaseClickListener;
import unnamed.PhaseSelectClickListener;
import unnamed.UserInfoNotifier;
import unnamed.UserSession;
import unnamed.ViewId;

public class PersonalInfoActivity extends BaseActivity {
    public static final int unsetValue;
    public UserInfoNotifier.Listener listener = new UserInfoNotifier.Listener() {};
    @ViewId(R.id.cell_account_info)
    private ProfileSectionItemTextCell accountInfoCell;
    @ViewId(R.id.cell_avatar)
    private ProfileSectionItemTextCell avatarCell;
    @ViewId(R.id.btn_logout)
    private Button btnLogout;
    @ViewId(R.id.cell_edit_password)
    private ProfileSectionItemTextCell editPasswordCell;
    @ViewId(R.id.cell_nick_name)
    private ProfileSectionItemTextCell nickNameCell;
    @ViewId(R.id.cell_phase)
    private ProfileSectionItemTextCell phaseCell;
    @ViewId(R.id.cell_school)
    private ProfileSectionItemTextCell schoolCell;
    @ViewId(R.id.cell_subject)
    private ProfileSectionItemTextCell subjectCell;
    @ViewId(R.id.tv_logout_account)
    private TextView tv_logout_account;

    static {
        unsetValue = 0;
    }

    /**
     * A null phase and a phase with id 0 are both treated as unset and show the not-set text; any
     * other phase shows its name.
     */
    public final void showPhase(TeacherInfo.Phase phase) {
        if (phase == null || phase.getId() == 0) {
            this.phaseCell.setContentText(getString(R.string.homework_group_not_set));
        } else {
            this.phaseCell.setContentText(phase.getName());
        }
    }

    /**
     * Same rule as showPhase: null or id 0 shows the not-set text, otherwise the subject name is
     * shown.
     */
    public final void showSubject(TeacherInfo.Subject subject) {
        if (subject == null || subject.getId() == 0) {
            this.subjectCell.setContentText(getString(R.string.homework_group_not_set));
        } else {
            this.subjectCell.setContentText(subject.getName());
        }
    }

    /**
     * teacherInfo is dereferenced without a null check, so callers pass the session's TeacherInfo.
     * Without a school the cell shows the select prompt instead of a name.
     */
    public final void showSchool(TeacherInfo teacherInfo) {
        if (!teacherInfo.hasSchool()) {
            this.schoolCell.setContentText(getString(R.string.tip_select_please));
        } else {
            this.schoolCell.setContentText(teacherInfo.getSchoolName());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked, so the matching cells re-read UserSession even when the
        // started screen was cancelled. Code 7 refreshes the nickname, 11 refreshes phase, subject
        // and school together, 12 only the subject and 14 only the school; any other code only
        // reaches super.
        if (requestCode == 7) {
            // The nickname falls back to the fixed default given here, the same one onCreate uses.
            this.nickNameCell.setContentText(UserSession.getInstance().getUserInfo().getNickname("小猿老师"));
        } else if (requestCode == 11) {
            TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
            showPhase(teacherInfo.getPhase());
            showSubject(teacherInfo.getSubject());
            showSchool(teacherInfo);
        } else if (requestCode == 12) {
            showSubject(UserSession.getInstance().getTeacherInfo().getSubject());
        } else if (requestCode == 14) {
            showSchool(UserSession.getInstance().getTeacherInfo());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        // The click is logged under UserInfo, matching getPageName, before the normal back
        // handling.
        FrogLogger2.getInstance().logClick("UserInfo", "back");
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getResources().getString(com.vallenix.android.teacher.R.string.app_name);
        String account = UserSession.getInstance().getAccount();
        // The account text is prefixed with one full-width space.
        this.accountInfoCell.setContentText("　" + account);
        // The avatar is drawn into the cell's content view; onReceiveIntent repeats this load when
        // the avatar changes.
        AvatarLoader.load(this, this.avatarCell.getContentView());
        this.nickNameCell.setContentText(UserSession.getInstance().getUserInfo().getNickname("小猿老师"));
        // Email accounts get no password cell; it is GONE, so the row takes no space.
        if (ApeRegUtils.detectAccountType(account) == ApeRegUtils.AccountType.EMAIL) {
            this.editPasswordCell.setVisibility(View.GONE);
        }
        // Phase, subject and school go through the same show methods that onActivityResult uses,
        // so both paths render unset values alike.
        TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
        showPhase(teacherInfo.getPhase());
        showSubject(teacherInfo.getSubject());
        showSchool(teacherInfo);
        // The avatar image and the surrounding cell get separate listeners; because the image has
        // its own click listener, taps on it are consumed there and do not reach the cell's
        // listener.
        this.avatarCell.getContentView().setOnClickListener(new AvatarClickListener(this));
        this.avatarCell.setOnClickListener(new AvatarClickListener2(this));
        this.nickNameCell.setOnClickListener(new NickNameClickListener(this));
        this.editPasswordCell.setOnClickListener(new PersonalInfoPasswordListener(this));
        this.phaseCell.setOnClickListener(new PhaseSelectClickListener(this));
        this.subjectCell.setOnClickListener(new PhaseClickListener(this));
        this.schoolCell.setOnClickListener(new PersonalInfoSchoolClickListener(this));
        this.btnLogout.setOnClickListener(new LogoutClickListener(this));
        this.tv_logout_account.setOnClickListener(new PersonalInfoClickListener(this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All results must be PERMISSION_GRANTED. An empty result array leaves allGranted false.
        int length = grantResults.length;
        boolean allGranted = length > 0;
        for (int index = 0; index < length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                continue;
            }
        }
        // The camera path and the gallery path both go on to avatar clipping.
        if (allGranted && requestCode == UserInfoNotifier.REQUEST_TAKE_PICTURE) {
            ActivityUtils.startClipAvatar(this, "take.picture");
        }
        // This check is separate from the camera case; when any permission was denied, neither
        // branch runs and nothing starts.
        if (allGranted && requestCode == UserInfoNotifier.REQUEST_CHOOSE_PICTURE) {
            ActivityUtils.startClipAvatar(this, "choose.picture");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Passing 0 removes the indicator. SchoolSettingActivity.onCreate clears hasSettingTip, so
        // coming back from the school screen drops the new dot here.
        this.schoolCell.setIndicator(AppSettings.getInstance().hasSettingTip() ? R.drawable.shape_new_dot_middle : 0);
    }

    @Override
    public final void onReceiveIntent(Intent intent) {
        // Only the update.avatar action reloads the avatar; every intent is still passed to super.
        if (intent.getAction().equals("update.avatar")) {
            AvatarLoader.load(this, this.avatarCell.getContentView());
        }
        super.onReceiveIntent(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.profile_activity_personal_info;
    }

    @Override
    public final String getPageName() {
        return "UserInfo";
    }

    @Override
    public final BroadcastRegistry createEventHandler() {
        // The parent's handler is kept and this activity is added as the receiver for
        // update.avatar, which is what routes that broadcast to onReceiveIntent.
        BroadcastRegistry createEventHandler = super.createEventHandler();
        createEventHandler.addReceiver("update.avatar", this);
        return createEventHandler;
    }
}
