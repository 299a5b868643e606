/*
 * Stand-in for the app's server (which can't be had): the exam regions (quizzes) and the course
 * books that the homework settings screens (QuizSelectActivity, CourseBookSelectActivity) list,
 * made from the phases, subjects and provinces that State holds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.StubServer.HttpError;

final class SelectEndpoints {

    private SelectEndpoints() {
    }

    static void register(StubServer s) {
        // One exam region a province; regions without the arts/science split reset the major (1).
        s.route("GET", "/tarzan/android/quizzes", c -> {
            if (!c.state.phases.containsKey(c.intParam("phaseId"))) {
                throw new HttpError(404, "no such phase");
            }
            JsonArray list = new JsonArray();
            for (JsonObject province : c.state.provinces) {
                String name = province.get("name").getAsString();
                int majorType = name.startsWith("上海") || name.startsWith("浙江") ? 1 : 0;
                list.add(StubServer.obj("id", province.get("id").getAsInt(), "name", name,
                        "shortName", name.substring(0, 2), "majorType", majorType));
            }
            return list;
        });
        // Two volumes of each subject the phase teaches.
        s.route("GET", "/tarzan/android/course-books", c -> {
            int phaseId = c.intParam("phaseId");
            int subjectId = c.intParam("subjectId");
            if (!c.state.phaseSubjects.getOrDefault(phaseId, List.of()).contains(subjectId)) {
                throw new HttpError(404, "no such subject in this phase");
            }
            String prefix = c.state.phases.get(phaseId) + c.state.subjects.get(subjectId);
            JsonArray list = new JsonArray();
            list.add(StubServer.obj("id", phaseId * 1000 + subjectId * 10 + 1, "name", prefix + "（上册）"));
            list.add(StubServer.obj("id", phaseId * 1000 + subjectId * 10 + 2, "name", prefix + "（下册）"));
            return list;
        });
    }
}
