/*
 * Stand-in for the app's server (which can't be had): the teacher's favorite sets. The sets of a
 * phase and subject (the default set, id 0, is there from the start), creating a set (a blank or
 * repeated name is refused), deleting sets (never the default one), and taking favorites out of a
 * set, which changes what QuestionEndpoints stores for those questions and materials.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class FavoriteEndpoints {

    /** One server's sets: teacher id, then set id, then the set as the app reads it. */
    public static final class Sets {
        public final Map<Integer, Map<Integer, JsonObject>> byTeacher = new LinkedHashMap<>();
        int lastId = 0;
    }

    private static final Map<State, Sets> SETS = new WeakHashMap<>();

    private FavoriteEndpoints() {
    }

    public static synchronized Sets of(State state) {
        return SETS.computeIfAbsent(state, s -> new Sets());
    }

    static void register(StubServer s) {
        s.route("GET", "/gandalf-favorite/android/sets", FavoriteEndpoints::list);
        s.route("POST", "/gandalf-favorite/android/sets", FavoriteEndpoints::create);
        s.route("DELETE", "/gandalf-favorite/android/sets", FavoriteEndpoints::deleteSets);
        s.route("DELETE", "/gandalf-favorite/android/sets/{id}/favorites", FavoriteEndpoints::deleteFavorites);
    }

    /** The teacher's sets, with the default set (id 0) of the phase and subject made on first use. */
    private static Map<Integer, JsonObject> setsOf(Call c, int teacherId, int phaseId, int subjectId) {
        Map<Integer, JsonObject> mine = of(c.state).byTeacher.computeIfAbsent(teacherId, t -> new LinkedHashMap<>());
        boolean hasDefault = false;
        for (JsonObject set : mine.values()) {
            if (set.get("id").getAsInt() == 0 && set.get("phaseId").getAsInt() == phaseId
                    && set.get("subjectId").getAsInt() == subjectId) {
                hasDefault = true;
            }
        }
        if (!hasDefault) {
            long now = System.currentTimeMillis();
            // Keyed below every real id so that the default sets of all phases fit in one map.
            mine.put(-(phaseId * 1000 + subjectId), StubServer.obj("id", 0, "name", "默认收藏夹", "phaseId", phaseId,
                    "subjectId", subjectId, "createdTime", now, "updatedTime", now));
        }
        return mine;
    }

    private static Object list(Call c) {
        State.Account account = c.requireUser();
        int phaseId = c.intParam("phaseId");
        int subjectId = c.intParam("subjectId");
        JsonArray list = new JsonArray();
        for (JsonObject set : setsOf(c, account.id, phaseId, subjectId).values()) {
            if (set.get("phaseId").getAsInt() == phaseId && set.get("subjectId").getAsInt() == subjectId) {
                list.add(set);
            }
        }
        return list;
    }

    private static Object create(Call c) {
        State.Account account = c.requireUser();
        JsonObject request = c.json();
        JsonElement nameElement = request.get("name");
        String name = nameElement == null || nameElement.isJsonNull() ? "" : nameElement.getAsString().trim();
        if (name.isEmpty()) {
            throw new HttpError(400, "empty name");
        }
        int phaseId = request.has("phaseId") ? request.get("phaseId").getAsInt() : 0;
        int subjectId = request.has("subjectId") ? request.get("subjectId").getAsInt() : 0;
        Map<Integer, JsonObject> mine = setsOf(c, account.id, phaseId, subjectId);
        for (JsonObject set : mine.values()) {
            if (set.get("phaseId").getAsInt() == phaseId && set.get("subjectId").getAsInt() == subjectId
                    && set.get("name").getAsString().equals(name)) {
                throw new HttpError(409, "a set of this name exists");
            }
        }
        Sets sets = of(c.state);
        int id = ++sets.lastId;
        long now = System.currentTimeMillis();
        JsonObject set = StubServer.obj("id", id, "name", name, "phaseId", phaseId, "subjectId", subjectId,
                "createdTime", now, "updatedTime", now);
        mine.put(id, set);
        return set;
    }

    private static Object deleteSets(Call c) {
        State.Account account = c.requireUser();
        Map<Integer, JsonObject> mine = of(c.state).byTeacher.computeIfAbsent(account.id, t -> new LinkedHashMap<>());
        List<Integer> deleted = new ArrayList<>();
        for (int id : ids(c.param("setIds"))) {
            if (id != 0 && mine.remove(id) != null) {
                deleted.add(id);
                for (JsonObject favorite : QuestionEndpoints.favoritesOf(c.state, account.id).values()) {
                    removeSet(favorite, id);
                }
            }
        }
        QuestionEndpoints.favoritesOf(c.state, account.id).values().removeIf(FavoriteEndpoints::inNoSet);
        return StubServer.obj("deleted", deleted.size());
    }

    private static Object deleteFavorites(Call c) {
        State.Account account = c.requireUser();
        int setId = c.id(0);
        Map<String, JsonObject> favorites = QuestionEndpoints.favoritesOf(c.state, account.id);
        int removed = 0;
        for (int id : ids(c.param("questionIds"))) {
            removed += removeSet(favorites.get("1-" + id), setId) ? 1 : 0;
        }
        for (int id : ids(c.param("materialIds"))) {
            removed += removeSet(favorites.get("2-" + id), setId) ? 1 : 0;
        }
        favorites.values().removeIf(FavoriteEndpoints::inNoSet);
        JsonObject set = of(c.state).byTeacher.getOrDefault(account.id, Map.of()).get(setId);
        if (set != null) {
            set.addProperty("updatedTime", System.currentTimeMillis());
        }
        return StubServer.obj("removed", removed);
    }

    /** Takes the set out of a stored favorite's sets; whether it was in it. */
    private static boolean removeSet(JsonObject favorite, int setId) {
        if (favorite == null || !favorite.has("favoriteSetIds")) {
            return false;
        }
        JsonArray sets = favorite.getAsJsonArray("favoriteSetIds");
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).getAsInt() == setId) {
                sets.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean inNoSet(JsonObject favorite) {
        return !favorite.has("favoriteSetIds") || favorite.getAsJsonArray("favoriteSetIds").size() == 0;
    }

    private static List<Integer> ids(String joined) {
        List<Integer> ids = new ArrayList<>();
        if (joined == null) {
            return ids;
        }
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                ids.add(Integer.parseInt(part.trim()));
            }
        }
        return ids;
    }
}
