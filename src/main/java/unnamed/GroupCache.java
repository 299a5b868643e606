package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.favorate.data.Favorite;
import com.vallenix.android.t.favorate.data.FavoriteSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's groups and, for the teacher's phase and subject, the favorite sets and which
 * sets hold which favorites. Sets and favorites live in PreferenceTables; this keeps the list
 * last read from there and the sets the screens are working on.
 */
public final class GroupCache {

    /**
     * The set with id 0, which every teacher has.
     */
    public static FavoriteSet defaultSet;

    /**
     * The set a favorites screen is showing.
     */
    public static FavoriteSet favoriteSet;

    /**
     * The set the favorite set list last opened.
     */
    public static FavoriteSet currentFavoriteSet;

    private static List<FavoriteSet> favoriteSets;

    private GroupCache() {
    }

    public static int getPhaseId() {
        TeacherInfo.Phase phase = UserSession.getInstance().getTeacherInfo().getPhase();
        return phase == null ? 0 : phase.getId();
    }

    public static int getSubjectId() {
        TeacherInfo.Subject subject = UserSession.getInstance().getTeacherInfo().getSubject();
        return subject == null ? 0 : subject.getId();
    }

    /** The favorite sets ("groups" of favorites): more than one means a favorite picks its sets. */
    public static List<FavoriteSet> getGroups() {
        return getFavoriteSets();
    }

    /**
     * Reads the sets of the current phase and subject from the table on every call, so that sets
     * created or deleted since (which change the table) are seen at once.
     */
    public static synchronized void ensureLoaded() {
        refresh();
    }

    /**
     * Reads the sets again, for when they or the teacher's phase and subject changed.
     */
    public static synchronized void refresh() {
        favoriteSets = new ArrayList<FavoriteSet>(
                PreferenceTables.favoriteSetTable.listFavoriteSets(getPhaseId(), getSubjectId()));
        defaultSet = null;
        for (FavoriteSet set : favoriteSets) {
            if (set.getId() == 0) {
                defaultSet = set;
            }
        }
        // Until one is chosen, the favorites screens show the default set.
        if (favoriteSet == null) {
            favoriteSet = defaultSet;
        }
    }

    /**
     * Takes the server's sets of the current phase and subject (GET sets) into the table in the
     * background, then reads them again; unless forced, only while none are loaded.
     */
    public static void load(Object host, final boolean force) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (force || getFavoriteSets().isEmpty()) {
                        for (Object set : (List<?>) new ListFavoriteSetApi(getPhaseId(), getSubjectId()).execute(null, true)) {
                            PreferenceTables.favoriteSetTable.save((FavoriteSet) set);
                        }
                        refresh();
                    }
                } catch (Exception e) {
                    LogUtils.logException(GroupCache.class, e);
                }
            }
        });
    }

    public static synchronized void clear() {
        favoriteSets = null;
        defaultSet = null;
        favoriteSet = null;
        currentFavoriteSet = null;
    }

    public static synchronized List<FavoriteSet> getFavoriteSets() {
        ensureLoaded();
        return favoriteSets;
    }

    /**
     * Whether any set of the current phase and subject holds this favorite.
     */
    public static boolean isFavorited(Favorite favorite) {
        if (favorite == null) {
            return false;
        }
        FavoriteTable table = PreferenceTables.favoriteTable;
        return table.queryCount(table.buildCountSql(BaseTable.whereEquals("type", "id")), favorite.getType(),
                favorite.getId()) > 0;
    }

    /**
     * After the server accepted it: the favorite is now in the added sets and no longer in the
     * removed ones; each touched set gets the new update time.
     */
    public static void updateFavorite(Favorite favorite, List<Integer> addedSetIds, List<Integer> removedSetIds) {
        long now = System.currentTimeMillis();
        FavoriteTable table = PreferenceTables.favoriteTable;
        for (Integer setId : addedSetIds) {
            table.save(setId, favorite, now);
            touchSet(setId, now);
        }
        for (Integer setId : removedSetIds) {
            table.deleteFavorite(favorite.getType(), favorite.getId(), setId);
            touchSet(setId, now);
        }
    }

    private static void touchSet(int setId, long time) {
        FavoriteSet set = PreferenceTables.favoriteSetTable.getFavoriteSet(setId, getPhaseId(), getSubjectId());
        if (set != null) {
            set.setUpdatedTime(time);
            PreferenceTables.favoriteSetTable.save(set);
        }
    }
}
