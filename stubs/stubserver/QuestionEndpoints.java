/*
 * Stand-in for the app's server (which can't be had): the questions and solutions area. The stats
 * of questions (ListQuestionMetaApi), computed from the answers stored in the reports area, and
 * the favorite sets a question or material is in (PutFavoriteSetApi), stored per teacher. The
 * questions themselves and their solutions bundle are served by HomeworkEndpoints' bank.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class QuestionEndpoints {

    /** What the teachers favorited: teacher id, then "type-id", then the request as stored. */
    static final class Favorites {
        final Map<Integer, Map<String, JsonObject>> byTeacher = new LinkedHashMap<>();
    }

    private static final Map<State, Favorites> FAVORITES = new WeakHashMap<>();

    private QuestionEndpoints() {
    }

    static synchronized Favorites favorites(State state) {
        return FAVORITES.computeIfAbsent(state, s -> new Favorites());
    }

    /** What this teacher has favorited, keyed "type-id". */
    public static Map<String, JsonObject> favoritesOf(State state, int teacherId) {
        Map<String, JsonObject> mine = favorites(state).byTeacher.get(teacherId);
        return mine != null ? mine : new LinkedHashMap<String, JsonObject>();
    }

    static void register(StubServer s) {
        s.route("GET", "/tarzan/android/questions/meta/stat", QuestionEndpoints::metas);
        s.route("POST", "/tarzan/android/questions/meta/stat", QuestionEndpoints::metas);
        s.route("PUT", "/gandalf-favorite/android/favorite-sets", QuestionEndpoints::putFavoriteSets);
    }

    /**
     * For each question id: how many of the answers handed in for it (in any homework) there are,
     * and how many of them are right.
     */
    private static Object metas(Call c) {
        c.requireUser();
        ReportEndpoints.Reports reports = ReportEndpoints.of(c.state);
        JsonObject metas = new JsonObject();
        for (int id : HomeworkEndpoints.ids(c.param("ids"))) {
            int answered = 0;
            int correct = 0;
            for (ReportEndpoints.Homework homework : reports.homeworks.values()) {
                for (ReportEndpoints.Question question : homework.questions) {
                    if (question.id != id) {
                        continue;
                    }
                    for (int studentId : reports.studentsOf(homework).keySet()) {
                        int status = reports.status(homework, question, studentId);
                        answered += status != 10 ? 1 : 0;
                        correct += status == 1 ? 1 : 0;
                    }
                }
            }
            metas.add(String.valueOf(id), StubServer.obj("id", id, "answerCount", answered, "correctCount", correct));
        }
        return metas;
    }

    /**
     * Puts a question or material (type and id) into the given favorite sets of the teacher's phase
     * and subject; an empty list takes it out of all of them. Answers with what is now stored.
     */
    private static Object putFavoriteSets(Call c) {
        State.Account account = c.requireUser();
        JsonObject request = c.json();
        if (!request.has("type") || !request.has("id")) {
            throw new HttpError(400, "missing type or id");
        }
        String key = request.get("type").getAsInt() + "-" + request.get("id").getAsInt();
        Map<String, JsonObject> mine = favorites(c.state).byTeacher.computeIfAbsent(account.id, t -> new LinkedHashMap<>());
        JsonElement sets = request.get("favoriteSetIds");
        if (sets == null || !sets.isJsonArray() || ((JsonArray) sets).size() == 0) {
            mine.remove(key);
        } else {
            JsonObject stored = request.deepCopy();
            stored.addProperty("updatedTime", System.currentTimeMillis());
            mine.put(key, stored);
        }
        return StubServer.obj("favorited", mine.containsKey(key), "count", mine.size());
    }
}
