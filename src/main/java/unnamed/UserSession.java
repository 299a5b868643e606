/*
 * Process-wide holder for the signed-in user's session data. Reads go through the in-memory
 * UniMemStore. For teacher and user info they fall back to JSON stored in the user preferences and
 * keep what they load in memory. Setters write both memory and preferences. The id getters that
 * redirect send the current activity to the home or welcome screen when no user is present, unless
 * that activity is the login screen.
 */
package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.User;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.t.data.homework.OutlineInfo;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.exception.NotLoginException;
import com.vallenix.android.t.util.ActivityUtils;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class UserSession extends FocusUtils {

    /**
     * Lazily creates the single instance, taking the class lock only while the instance is still
     * null.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public static UserSession instance;

    public final Integer getUserId2() {
        User user = UniMemStore.getInstance().getUser();
        // Returns null when no user is in memory, with no redirect, unlike the other id getters.
        return user != null ? Integer.valueOf(user.getId()) : null;
    }

    public final int getUserIdOrThrow() throws NotLoginException {
        Integer userId = this.getUserId2();
        if (userId == null) {
            // The redirect happens before the exception is thrown. It is skipped on the login
            // screen or when no current activity is set.
            YtkActivity activity = Accounts.getInstance().currentActivity;
            if (activity != null && !(activity instanceof LoginActivity)) {
                ActivityUtils.startHomeOrWelcome(activity);
            }
            throw new NotLoginException();
        } else {
            return userId;
        }
    }

    /**
     * The signed-in user's id, or 0 (after the same redirect) when no one is signed in.
     */
    public final int getUserId() {
        return getUserIdOrZero();
    }

    /**
     * Performs the same redirect as getUserIdOrThrow but reports a missing user as 0 instead of
     * throwing, so callers must treat 0 as signed out.
     */
    public final int getUserIdOrZero() {
        Integer userId = this.getUserId2();
        if (userId == null) {
            YtkActivity activity = Accounts.getInstance().currentActivity;
            if (activity != null && !(activity instanceof LoginActivity)) {
                ActivityUtils.startHomeOrWelcome(activity);
            }
            return 0;
        } else {
            return userId;
        }
    }

    public final boolean isTeacherInfoComplete() {
        // Called only to load user info into memory; its return value is discarded.
        this.getUserInfo();
        TeacherInfo teacherInfo = this.getTeacherInfo();

        // Complete means the phase and the subject are both present with non-zero ids and a major
        // is set.
        return teacherInfo.getPhase() != null && teacherInfo.getPhase().getId() != 0
            && teacherInfo.getSubject() != null && teacherInfo.getSubject().getId() != 0
            && teacherInfo.getMajor() != null;

    }

    public final boolean isGaozhongScienceTeacher() {
        TeacherInfo teacherInfo = this.getTeacherInfo();
        // Dereferences phase and subject without null checks, so it expects both to be set. Only
        // subject ids 12 and 13 qualify.
        return teacherInfo.getPhase().isGaozhong()
                && (teacherInfo.getSubject().getId() == 13 || teacherInfo.getSubject().getId() == 12);
    }

    /**
     * The review keypoints (总复习考点) follow the teacher's quiz, so their tab is hidden while the
     * teacher has no quiz set.
     */
    public final boolean isReviewTabHidden() {
        return getTeacherInfo().getQuiz() == null;
    }

    public final TeacherInfo getTeacherInfo() {
        UniMemStore memStore = UniMemStore.getInstance();
        // Loads from preferences only while memory holds null. If preferences also yield null,
        // null stays in memory and the next call tries again.
        if (memStore.teacherInfo == null) {
            memStore.teacherInfo = UniPrefStore.getInstance().getTeacherHomeworkInfo();
        }
        TeacherInfo teacherInfo = memStore.teacherInfo;
        // Never returns null. The empty TeacherInfo fallback is returned but not stored, so it is
        // never cached.
        return teacherInfo != null ? teacherInfo : new TeacherInfo();
    }

    public final void setTeacherInfo(TeacherInfo teacherInfo) {
        UniMemStore memStore = UniMemStore.getInstance();
        memStore.teacherInfo = teacherInfo;
        // Memory is updated before preferences. teacherInfo must be non-null because its JSON is
        // written.
        PrefTableHelper.putString(UniPrefStore.getInstance().getUserPrefs(), "login.user.homework.info", teacherInfo.writeJson());
    }

    public final boolean isLoggedIn() {
        return this.getUser() != null;
    }

    public final User getUser() {
        return UniMemStore.getInstance().getUser();
    }

    public final UserInfo getUserInfo() {
        UniMemStore memStore = UniMemStore.getInstance();
        if (memStore.userInfo == null) {
            // The same lazy load as for teacher info, parsing the stored JSON into a UserInfo.
            memStore.userInfo = PrefTableHelper.readJson(UniPrefStore.getInstance().getUserPrefs(), "login.user.info", UserInfo.class);
        }
        UserInfo userInfo = memStore.userInfo;
        return userInfo != null ? userInfo : new UserInfo();

    }

    public final void setUserInfo(UserInfo userInfo) {
        UniMemStore memStore = UniMemStore.getInstance();
        memStore.userInfo = userInfo;
        PrefTableHelper.putString(UniPrefStore.getInstance().getUserPrefs(), "login.user.info", userInfo.writeJson());
    }

    public final void setUser(User user) {
        UniMemStore.getInstance().user = user;
        // user must be non-null because its JSON is written, so this setter cannot clear the user.
        PrefTableHelper.putString(UniPrefStore.getInstance().getUserPrefs(), "login.user", user.writeJson());
    }

    public final void setLoginType(ApeRegUtils.LoginType loginType) {
        UserPrefs preferences = UniPrefStore.getInstance();
        // Null removes the stored login type. Otherwise its integer value is stored in the common
        // preferences, not the per-user ones.
        if (loginType == null) {
            PrefTableHelper.remove(preferences.getCommonPrefs(), "user.login.type");
        } else {
            int value = loginType.getValue();
            PrefTableHelper.putInt(preferences.getCommonPrefs(), "user.login.type", value);
        }
    }

    public final void setOutlineInfo(OutlineInfo outlineInfo) {
        PrefTableHelper.putString(UniPrefStore.getInstance().getUserPrefs(), "login.user.outline.info", outlineInfo.writeJson());
    }

    /**
     * Unlike getTeacherInfo and getUserInfo, there is no empty fallback here; callers get whatever
     * PrefTableHelper returns.
     */
    public final OutlineInfo getOutlineInfo() {
        return PrefTableHelper.readJson(UniPrefStore.getInstance().getUserPrefs(), "login.user.outline.info", OutlineInfo.class);
    }

    public final void clearPassword() {
        PrefTable preferences = UniPrefStore.getInstance().getCommonPrefs();
        // The editor field is read only after ensureEditor. The password is overwritten with an
        // empty string and committed, not removed.
        preferences.ensureEditor();
        PrefTable.PrefsEditor edit = preferences.editor;
        edit.putString("user.password", "");
        edit.commit();
    }

    public final String getAccount() {
        return UniPrefStore.getInstance().getCommonPrefs().getString("user.account", "");
    }
}
