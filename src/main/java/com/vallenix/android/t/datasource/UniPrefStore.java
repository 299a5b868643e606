/*
 * Reads and writes app preferences in two scopes: per-user data in the user prefs and user-keyed
 * tables, and app-wide settings in the common prefs. Per-user table access finds the user through
 * currentUserId, which yields -1 when no one is logged in, so such writes land under id -1. Groups
 * are kept as one JSON list under "group.list" and changed by reading, modifying and rewriting it.
 * Draft homeworks live in draftTable; they are replaced as a whole on save and returned newest
 * first.
 */
package com.vallenix.android.t.datasource;

import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.exception.NotLoginException;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BasePrefStore;
import unnamed.CodedException;
import unnamed.CommonUtils4;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PrefTableHelper;
import unnamed.PreferenceTables;
import unnamed.PrefTable;
import unnamed.PrefTable2;
import unnamed.StringUtils;
import unnamed.UserPrefs;
import unnamed.UserSession;

public final class UniPrefStore extends UserPrefs {

    /**
     * Writes into the current user's rows of the table; with no login the value goes under user id
     * -1.
     */
    public static void putUserLong(PrefTable2 prefTable, String key, long value) {
        PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor)prefTable.edit(currentUserId());
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The NotLoginException is logged rather than rethrown, so callers never see it and get -1
     * instead.
     */
    public static int currentUserId() {
        try {
            return UserSession.getInstance().getUserIdOrThrow();
        } catch (NotLoginException exception) {
            LogUtils.logException("UniPrefStore", exception);
            return -1;
        }
    }

    /**
     * The instance lives in the static UserPrefs.uniPrefStore field, and creation is guarded by a
     * lock on UserPrefs.class.
     */
    public static UniPrefStore getInstance() {
        if (UserPrefs.uniPrefStore == null) {
            synchronized (UserPrefs.class) {
                if (UserPrefs.uniPrefStore == null) {
                    UserPrefs.uniPrefStore = new UniPrefStore();
                }
            }
        }
        return UserPrefs.uniPrefStore;
    }

    public static String joinKey(String first, String second) {
        return StringUtils.join(first, ".", second);
    }

    /**
     * Returns 0 both when the key is absent and when the stored text is not a number; for "abc"
     * the parse error is logged and 0 comes back.
     */
    public static long getLongValue(PrefTable2 prefTable, String key) {
        String val = prefTable.getValue(currentUserId(), key);
        if (val != null) {
            try {
                return Long.parseLong(val);
            } catch (Exception e) {
                LogUtils.logException("PrefIdTable", e);
            }
        }
        return 0;
    }

    /**
     * A null list is ignored, so passing null never clears the stored groups.
     */
    public final void saveGroupList(List<Group> list) {
        if (list == null) {
            return;
        }
        PrefTableHelper.putString(getUserPrefs(), "group.list", JsonUtils.toJson(list,
                new TypeToken<List<Group>>() {
                }));
    }

    /**
     * Kept in the user prefs as a long, unlike setLastLoginTime, which stores its time as a string
     * in the common prefs.
     */
    public final void setLastHomeSyncTime(long time) {
        PrefTable prefTable = getUserPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putLong("last.time.home.sync", time);
        editor.commit();
    }

    /**
     * Written with JsonUtils.serialize, while getNewAppVersionInfo reads it back with
     * JsonUtils.fromJson.
     */
    public final void saveNewAppVersionInfo(NewAppVersionVO info) {
        PrefTable prefTable = getCommonPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putString("key.new.app.version.info", JsonUtils.serialize(info));
        editor.commit();
    }

    /**
     * Replaces the whole stored list; getRequestPermissionList reads it back.
     */
    public final void saveRequestPermissionList(final List<String> list) {
        PrefTable prefTable = getCommonPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putString("key.have.request.permission.list", JsonUtils.toJson(list,
                new TypeToken<List<String>>() {
                }));
        editor.commit();
    }

    public final void setShouldShowAgreementRedDot(Boolean shouldShow) {
        PrefTable prefTable = getCommonPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putBoolean("key.should.show.red.dot.agreement", shouldShow);
        editor.commit();
    }

    public final void setShouldShowChildPrivacyRedDot(Boolean shouldShow) {
        PrefTable prefTable = getCommonPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putBoolean("key.should.show.red.dot.child.privacy", shouldShow);
        editor.commit();
    }

    public final void setShouldShowPrivacyRedDot(Boolean shouldShow) {
        PrefTable prefTable = getCommonPrefs();
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putBoolean("key.should.show.red.dot.privacy", shouldShow);
        editor.commit();
    }

    /**
     * The query's selection is "id=?", and the user id goes to queryList. Each stored value is
     * parsed as a DraftHomework; entries that fail to parse are skipped silently, so one bad draft
     * does not hide the rest.
     */
    public final List<DraftHomework> getDraftHomeworks() {
        int userId = currentUserId();
        List<DraftHomework> list = new ArrayList<>();
        for (CodedException codedException : (List<CodedException>) PreferenceTables.draftTable.queryList(
                PreferenceTables.draftTable.query(
                        PreferenceTables.draftTable.getTableName(), String.format("%s=?", new Object[]{"id"}),
                        null, 0),
                PreferenceTables.draftTable.entryReader, userId)) {
            try {
                list.add(JsonUtils.fromJson(codedException.value, DraftHomework.class));
            } catch (Exception e) {
            }
        }
        Collections.sort(list, new DraftHomeworkComparator());
        return list;
    }

    /**
     * Parses the whole stored list on every call. Null elements are skipped, the first matching id
     * wins, and the result is null when none matches.
     */
    public final Group getGroupById(int groupId) {
        for (Group group : getGroups()) {
            if (group != null && group.getId() == groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * A missing key reads as an empty string. Whenever the parser returns null, the result is a
     * new empty list, so callers never receive null.
     */
    public final List<Group> getGroups() {
        String groupListStr = getUserPrefs().getString("group.list", "");
        List<Group> list = (List) JsonUtils.fromJson(groupListStr,
                new TypeToken<List<Group>>() {
                });
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Parses the full JSON list just to count it.
     */
    public final int getGroupCount() {
        return getGroups().size();
    }

    /**
     * Builds a key rather than reading a stored value: joinKey combines the prefix with the course
     * id, and appendUserId then adds the user id from UserSession.
     */
    public final String getPaperFilterTuple(int courseId) {
        return appendUserId(joinKey("paper.filter.tuple", String.valueOf(courseId)),
                UserSession.getInstance().getUserId());
    }

    public final boolean isPrivacyAgreementAccepted() {
        return getCommonPrefs().getBoolean("key.is.user.privacy.agreement.accept",
                false);
    }

    /**
     * Launch-time setup (AppInitializer) waits for the privacy agreement, so it runs at launch only
     * once the agreement has been accepted.
     */
    public final boolean shouldInitOnLaunch() {
        return isPrivacyAgreementAccepted();
    }

    /**
     * Device details (ids, phone state) may be read only after the privacy agreement is accepted.
     */
    public final boolean isDeviceInfoAccessAllowed() {
        return isPrivacyAgreementAccepted();
    }

    /**
     * The individual-question mode opens once the teacher has published a homework; the count
     * of published homeworks ("publish.homework.count") starts again at each new version.
     */
    public final int getIndividualQuestionCount() {
        // Returns 0 when the count was never stored.
        return getCommonPrefs().getInt("publish.homework.count", 0);
    }

    /**
     * Stored as the decimal text of the time, so 1500 becomes "1500", through PrefTableHelper
     * rather than the editor steps.
     */
    public final void setLastLoginTime(long time) {
        PrefTableHelper.putString(getCommonPrefs(), "last.login.time", String.valueOf(time));
    }

    /**
     * Crash reports go to Bugly only after the user has accepted the privacy agreement.
     */
    public final boolean isBuglyEnabled() {
        return isPrivacyAgreementAccepted();
    }

    /**
     * The salt for signing requests made before login is the "salt" entry of the common-prefs JSON
     * "nologin.switch"; null removes it, so signing falls back to its default salt.
     */
    public final void setSaltToken(String saltToken) {
        if (saltToken == null) {
            PrefTableHelper.remove(getCommonPrefs(), "nologin.switch");
        } else {
            com.google.gson.JsonObject config = new com.google.gson.JsonObject();
            config.addProperty("salt", saltToken);
            PrefTableHelper.putString(getCommonPrefs(), "nologin.switch", config.toString());
        }
    }

    /**
     * A blank stored value skips parsing, and a null parse result becomes a new empty list, so the
     * return is never null.
     */
    public final List<String> getRequestPermissionList() {
        List<String> list = null;
        String jsonStr = getCommonPrefs().getString("key.have.request.permission.list", "");
        if (CommonUtils4.isNotBlank(jsonStr)) {
            list = JsonUtils.fromJson(jsonStr, new TypeToken<List<String>>() {
            });
        }
        return list != null ? list : new ArrayList();
    }

    public final TeacherInfo getTeacherHomeworkInfo() {
        return PrefTableHelper.readJson(getUserPrefs(), "login.user.homework.info",
                TeacherInfo.class);
    }

    /**
     * Clears and commits all of the current user's draft rows first, so drafts absent from the
     * list are deleted, and an empty list leaves none. Each draft is then written under
     * "draft.homework_" plus its draft id, with currentUserId resolved again for each write.
     */
    public final void saveDraftHomeworks(List<DraftHomework> draftHomeworks) {
        PrefTable2.PrefEditor editor = (PrefTable2.PrefEditor)PreferenceTables.draftTable.edit(currentUserId());
        editor.clear();
        editor.commit();
        for (DraftHomework draftHomework : draftHomeworks) {
            putUserString(PreferenceTables.draftTable, StringUtils.concat("draft.homework_", draftHomework.getDraftId()), draftHomework.writeJson());
        }
    }

    /**
     * Replaces the first stored group with the same id or, if none matches, appends it, then
     * rewrites the whole list. A null group changes nothing.
     */
    public final void saveGroup(Group group) {
        if (group != null) {
            List<Group> groups = getGroups();
            boolean contains = false;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null && groups.get(i).getId() == group.getId()) {
                    groups.set(i, group);
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                groups.add(group);
            }
            saveGroupList(groups);
        }
    }

    /**
     * Delegates to PrefTableHelper with the current user id, which is -1 when no one is logged in.
     */
    public static void putUserString(PrefTable2 prefTable, String key, String value) {
        PrefTableHelper.putUserString(prefTable, currentUserId(), key, value);
    }

    public static String appendUserId(String key, int userId) {
        return joinKey(key, String.valueOf(userId));
    }

    /**
     * Malformed JSON yields null instead of an exception.
     */
    public final NewAppVersionVO getNewAppVersionInfo() {
        try {
            return JsonUtils.fromJson(getCommonPrefs().getString("key.new.app.version.info",
                    ""), NewAppVersionVO.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
