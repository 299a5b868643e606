package unnamed;

import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Logs the user out on this device: the signed-in user, profile and teacher info are dropped from
 * memory and from the user prefs (so UserSession reads no user any more), the group cache and the
 * session cookies are cleared, and the app goes to the login screen in place of the pages opened
 * so far. The saved account stays, so login offers it again.
 */
public final class LogoutManager {

    private static volatile LogoutManager instance;

    public static final String[] USER_KEYS = {"login.user", "login.user.info", "login.user.homework.info",
            "login.user.outline.info", "group.list"};

    public static LogoutManager getInstance() {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager();
                }
            }
        }
        return instance;
    }

    public final void logout(YtkActivity activity) {
        clearSession();
        SessionHelper.getInstance().redirectToLogin(activity);
    }

    public final void clearSession() {
        UniMemStore memStore = UniMemStore.getInstance();
        memStore.user = null;
        memStore.userInfo = null;
        memStore.teacherInfo = null;
        memStore.userSetting = null;
        memStore.groupRanks = null;
        memStore.students.clear();
        PrefTable userPrefs = UniPrefStore.getInstance().getUserPrefs();
        for (String key : USER_KEYS) {
            PrefTableHelper.remove(userPrefs, key);
        }
        GroupCache.clear();
        CookieStoreProvider.getInstance().removeAll();
    }
}
