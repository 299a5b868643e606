/*
 * Stand-in for the app's server (which can't be had): the groups area. A teacher's groups
 * (classes): create, rename, dismiss, the latest notice, the members and their remark names, the
 * invitation's share info, the group's homework history, a student's recent homework, and the
 * capacity reports (each student's capacity, its weekly curve and the group's ranking). Members
 * join from the students' app, which is not this app: Groups.join stores them (a test, or the
 * README's start, plays the students). Membership is kept in ReportEndpoints' student lists, so
 * the homework reports see the same members; homework is the one ReportEndpoints keeps. A
 * student's capacity is computed from the answers stored there: the share of right answers
 * (0-100) over every judged answer handed in for the group's homework up to that time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.ReportEndpoints.Homework;
import stubserver.ReportEndpoints.Question;
import stubserver.ReportEndpoints.Reports;
import stubserver.ReportEndpoints.Submission;
import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class GroupEndpoints {

    /** Most groups one teacher may keep; one more is refused with 412. */
    public static final int GROUP_LIMIT = 20;
    /**
     * Words the server refuses in a group's name, description or notice and a remark name (422):
     * the list that the app ships as its asset sensitive_words.txt, one word a line, read from the
     * working folder (the repository's root, where the build and the start command run).
     */
    public static final List<String> SENSITIVE_WORDS = sensitiveWords();
    static final long DAY = 24L * 3600 * 1000;
    static final long WEEK = 7 * DAY;
    /** Weeks a capacity curve covers, the newest first. */
    static final int CURVE_WEEKS = 17;
    static final String SHARE_HOST = "https://api-test.host.example";

    /** One group. */
    public static final class Group {
        public final int id;
        public final int ownerId;
        public String name;
        public String desc;
        public final long createdTime = System.currentTimeMillis();
        /** The latest notice; null until one is posted. */
        public String bulletin;

        Group(int id, int ownerId, String name, String desc) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.desc = desc;
        }
    }

    /** A student as the students' app registered them. */
    public static final class Student {
        public final int id;
        public final String nickname;
        public final String avatarId;
        public final long createdTime = System.currentTimeMillis();

        Student(int id, String nickname, String avatarId) {
            this.id = id;
            this.nickname = nickname;
            this.avatarId = avatarId;
        }
    }

    /** One server's group state; read and written under the server's lock on its State. */
    public static final class Groups {
        public final Map<Integer, Group> groups = new LinkedHashMap<>();
        public final Map<Integer, Student> students = new HashMap<>();
        /** teacher -> student -> remark name. */
        public final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();
        private int lastGroupId = 100000;
        private final State state;

        Groups(State state) {
            this.state = state;
        }

        /** A group of the teacher, as POST groups stores it. */
        public Group add(int ownerId, String name, String desc) {
            Group group = new Group(++lastGroupId, ownerId, name, desc);
            groups.put(group.id, group);
            return group;
        }

        /** The students' side: the student joins the group (as its app does with the group id). */
        public void join(int groupId, int studentId, String nickname, String avatarId) {
            if (!groups.containsKey(groupId)) {
                throw new IllegalArgumentException("no group " + groupId);
            }
            students.put(studentId, new Student(studentId, nickname, avatarId));
            ReportEndpoints.of(state).addStudent(groupId, studentId, nickname);
        }

        /** Member ids in the order they joined. */
        public List<Integer> members(int groupId) {
            Map<Integer, String> members = ReportEndpoints.of(state).students.get(groupId);
            return members != null ? new ArrayList<>(members.keySet()) : new ArrayList<>();
        }

        String remark(int teacherId, int studentId) {
            Map<Integer, String> byStudent = remarks.get(teacherId);
            return byStudent != null ? byStudent.get(studentId) : null;
        }
    }

    private static final Map<State, Groups> GROUPS = new WeakHashMap<>();

    private GroupEndpoints() {
    }

    /** The group state of the server that holds this State. */
    public static synchronized Groups of(State state) {
        return GROUPS.computeIfAbsent(state, Groups::new);
    }

    static void register(StubServer s) {
        s.route("GET", "/gandalf/android/teachers/groups", c -> {
            State.Account account = c.requireUser();
            JsonArray list = new JsonArray();
            for (Group group : of(c.state).groups.values()) {
                if (group.ownerId == account.id) {
                    list.add(groupJson(c, group));
                }
            }
            return list;
        });
        s.route("POST", "/gandalf/android/groups", GroupEndpoints::create);
        s.route("PUT", "/gandalf/android/groups/{groupId}", c -> {
            Group group = own(c, c.id(0));
            JsonObject update = c.json();
            String name = text(update, "name");
            String desc = text(update, "desc");
            requireName(name);
            checkWords(name, desc);
            group.name = name;
            group.desc = desc;
            return groupJson(c, group);
        });
        s.route("DELETE", "/gandalf/android/groups/{groupId}", c -> {
            Group group = own(c, c.id(0));
            Reports reports = ReportEndpoints.of(c.state);
            // Dismissing takes the group's homework and membership with it.
            List<Integer> homeworkIds = new ArrayList<>();
            for (Homework homework : reports.homeworks.values()) {
                if (homework.groupId == group.id) {
                    homeworkIds.add(homework.id);
                }
            }
            for (int id : homeworkIds) {
                reports.homeworks.remove(id);
                reports.submissions.remove(id);
                reports.comments.remove(id);
            }
            reports.students.remove(group.id);
            of(c.state).groups.remove(group.id);
            return new JsonObject();
        });
        s.route("GET", "/gandalf/android/groups/{groupId}/meta", c -> {
            Group group = own(c, c.id(0));
            return StubServer.obj("totalMemberCount", of(c.state).members(group.id).size(),
                    "totalHomeworkCount", homeworksOf(c, group.id).size());
        });
        s.route("GET", "/gandalf/android/teachers/{teacherId}/groups/{groupId}/bulletins/latest", c -> {
            AccountEndpoints.teacher(c);
            Group group = own(c, c.id(1));
            if (group.bulletin == null) {
                throw new HttpError(404, "no bulletin");
            }
            return StubServer.obj("content", group.bulletin);
        });
        s.route("POST", "/gandalf/android/teachers/{teacherId}/groups/{groupId}/bulletins", c -> {
            AccountEndpoints.teacher(c);
            Group group = own(c, c.id(1));
            String content = text(c.json(), "content");
            checkWords(content);
            group.bulletin = content != null ? content : "";
            return StubServer.obj("content", group.bulletin);
        });
        s.route("GET", "/gandalf/android/groups/{groupId}/members", c -> {
            Group group = own(c, c.id(0));
            JsonArray list = new JsonArray();
            for (int studentId : of(c.state).members(group.id)) {
                list.add(studentJson(c, group, studentId));
            }
            return list;
        });
        s.route("DELETE", "/gandalf/android/groups/{groupId}/members/", c -> {
            Group group = own(c, c.id(0));
            Map<Integer, String> members = ReportEndpoints.of(c.state).students.get(group.id);
            for (String id : c.requireParam("memberIds").split(",")) {
                if (members != null) {
                    members.remove(Integer.parseInt(id.trim()));
                }
            }
            return new JsonObject();
        });
        s.route("PUT", "/gandalf/android/students/{studentId}/remark", c -> {
            State.Account account = c.requireUser();
            int studentId = c.id(0);
            if (!teaches(c, account.id, studentId)) {
                throw new HttpError(404, "student " + studentId + " is in none of this teacher's groups");
            }
            String remark = text(c.json(), "remark");
            checkWords(remark);
            Map<Integer, String> byStudent = of(c.state).remarks.computeIfAbsent(account.id, t -> new HashMap<>());
            if (remark == null || remark.trim().isEmpty()) {
                byStudent.remove(studentId);
            } else {
                byStudent.put(studentId, remark);
            }
            return StubServer.obj("remark", remark != null ? remark : "");
        });
        s.route("GET", "/gandalf/android/teachers/groups/{groupId}/invitation/info", c -> {
            Group group = own(c, c.id(0));
            String url = SHARE_HOST + "/m/groups/join?groupId=" + group.id;
            return StubServer.obj("title", "邀请你加入作业群「" + group.name + "」",
                    "description", "群号：" + group.id,
                    "text", "加入我的作业群「" + group.name + "」，群号：" + group.id + " " + url,
                    "shareUrl", url, "jumpUrl", url,
                    "imageUrl", SHARE_HOST + "/m/groups/join.png", "thumbUrl", SHARE_HOST + "/m/groups/join.png",
                    "sharedId", "group-" + group.id);
        });
        s.route("GET", "/gandalf/android/teachers/homeworks", GroupEndpoints::homeworkList);
        s.route("GET", "/gandalf/android/teachers/{teacherId}/groups/{groupId}/students/{studentId}/reports", c -> {
            AccountEndpoints.teacher(c);
            Group group = own(c, c.id(1));
            int studentId = c.id(2);
            if (!of(c.state).members(group.id).contains(studentId)) {
                throw new HttpError(410, "student " + studentId + " is not in group " + group.id);
            }
            long cursorTime = c.param("cursorTime") != null ? Long.parseLong(c.param("cursorTime")) : 0L;
            int limit = c.param("limit") != null ? c.intParam("limit") : 15;
            JsonArray list = new JsonArray();
            for (Homework homework : homeworksOf(c, group.id)) {
                if (list.size() < limit && (cursorTime == 0 || homework.publishTime < cursorTime)) {
                    JsonObject report = ReportEndpoints.studentReport(c, homework, studentId,
                            of(c.state).students.containsKey(studentId) ? of(c.state).students.get(studentId).nickname : "");
                    report.addProperty("title", homework.title);
                    report.addProperty("homeworkId", homework.id);
                    report.addProperty("questionCount", homework.questions.size());
                    report.addProperty("publishTime", homework.publishTime);
                    report.addProperty("type", homework.type);
                    list.add(report);
                }
            }
            return list;
        });
        s.route("GET", "/ape-group-user-report/android/groups/{groupId}/student-reports", c -> {
            Group group = own(c, c.id(0));
            long now = System.currentTimeMillis();
            JsonObject reports = new JsonObject();
            for (int studentId : of(c.state).members(group.id)) {
                Double capacity = capacity(c, group.id, studentId, now);
                if (capacity != null) {
                    Double lastWeek = capacity(c, group.id, studentId, now - WEEK);
                    reports.add(String.valueOf(studentId), StubServer.obj("userId", studentId, "capacity", capacity,
                            "lastWeekCapacity", lastWeek != null ? lastWeek : -1.0));
                }
            }
            return reports;
        });
        s.route("GET", "/ape-group-user-report/android/groups/{groupId}/ranks", c -> {
            Group group = own(c, c.id(0));
            long now = System.currentTimeMillis();
            List<JsonObject> rows = new ArrayList<>();
            for (int studentId : of(c.state).members(group.id)) {
                Double capacity = capacity(c, group.id, studentId, now);
                if (capacity != null) {
                    Student student = of(c.state).students.get(studentId);
                    String remark = of(c.state).remark(group.ownerId, studentId);
                    JsonObject member = StubServer.obj("id", studentId,
                            "avatarId", student != null ? student.avatarId : null,
                            "nameCard", StubServer.obj("name", remark != null ? remark
                                    : student != null ? student.nickname : String.valueOf(studentId)));
                    rows.add(StubServer.obj("member", member, "score", (double) Math.round(capacity)));
                }
            }
            rows.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < rows.size(); i++) {
                // Equal scores share a rank: 90, 90, 80 rank 1, 1, 3.
                boolean tie = i > 0 && rows.get(i).get("score").getAsDouble() == rows.get(i - 1).get("score").getAsDouble();
                rows.get(i).addProperty("rank", tie ? rows.get(i - 1).get("rank").getAsInt() : i + 1);
                list.add(rows.get(i));
            }
            return list;
        });
        s.route("GET", "/ape-group-user-report/android/groups/{groupId}/user-curves", c -> {
            Group group = own(c, c.id(0));
            int limit = c.param("limit") != null ? c.intParam("limit") : CURVE_WEEKS;
            JsonObject curves = new JsonObject();
            for (String id : c.requireParam("userIds").split(",")) {
                int studentId = Integer.parseInt(id.trim());
                if (of(c.state).members(group.id).contains(studentId)) {
                    JsonObject curve = new JsonObject();
                    curve.add("userPoints", userPoints(c, group.id, studentId, Math.min(limit, CURVE_WEEKS)));
                    curves.add(String.valueOf(studentId), curve);
                }
            }
            return curves;
        });
        s.route("GET", "/ape-group-user-report/android/groups/{groupId}/group-curve", c -> {
            Group group = own(c, c.id(0));
            JsonArray points = new JsonArray();
            long now = System.currentTimeMillis();
            for (int week = 0; week < CURVE_WEEKS; week++) {
                long time = now - week * WEEK;
                double sum = 0;
                double max = 0;
                int count = 0;
                for (int studentId : of(c.state).members(group.id)) {
                    Double capacity = capacity(c, group.id, studentId, time);
                    if (capacity != null) {
                        sum += capacity;
                        max = Math.max(max, capacity);
                        count++;
                    }
                }
                if (count > 0) {
                    points.add(StubServer.obj("averageCapacity", sum / count, "maxCapacity", max,
                            "date", date(time), "timeStamp", time));
                }
            }
            JsonObject curve = new JsonObject();
            curve.add("groupPoints", points);
            return curve;
        });
    }

    /** POST groups: a Group with name, desc and owner (the signed-in teacher). */
    static Object create(Call c) {
        State.Account account = c.requireUser();
        JsonObject request = c.json();
        String name = text(request, "name");
        String desc = text(request, "desc");
        requireName(name);
        Groups groups = of(c.state);
        int owned = 0;
        for (Group group : groups.groups.values()) {
            owned += group.ownerId == account.id ? 1 : 0;
        }
        if (owned >= GROUP_LIMIT) {
            throw new HttpError(412, "a teacher keeps at most " + GROUP_LIMIT + " groups");
        }
        checkWords(name, desc);
        return groupJson(c, groups.add(account.id, name, desc != null ? desc : ""));
    }

    /**
     * GET teachers/homeworks: the teacher's published homework, newest first, 15 (limit) a page.
     * With groupId only that group's, the page starting after the homework cursorId; without, the
     * page starting after (cursorTime, cursorId).
     */
    static Object homeworkList(Call c) {
        State.Account account = c.requireUser();
        String groupParam = c.param("groupId");
        long cursorTime = c.param("cursorTime") != null ? Long.parseLong(c.param("cursorTime")) : 0L;
        int cursorId = c.param("cursorId") != null ? c.intParam("cursorId") : 0;
        int limit = c.param("limit") != null ? c.intParam("limit") : 15;
        List<Homework> homeworks = new ArrayList<>();
        for (Homework homework : ReportEndpoints.of(c.state).homeworks.values()) {
            if (homework.teacherId == account.id
                    && (groupParam == null || homework.groupId == Integer.parseInt(groupParam))) {
                homeworks.add(homework);
            }
        }
        sortNewestFirst(homeworks);
        int start = 0;
        if (cursorId != 0) {
            start = homeworks.size();
            for (int i = 0; i < homeworks.size(); i++) {
                Homework h = homeworks.get(i);
                boolean after = groupParam != null || cursorTime == 0 ? h.id == cursorId
                        : h.publishTime == cursorTime && h.id == cursorId;
                if (after) {
                    start = i + 1;
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < homeworks.size() && list.size() < limit; i++) {
            list.add(homeworkJson(c, homeworks.get(i)));
        }
        return list;
    }

    /** The group's homework, newest first. */
    static List<Homework> homeworksOf(Call c, int groupId) {
        List<Homework> homeworks = new ArrayList<>();
        for (Homework homework : ReportEndpoints.of(c.state).homeworks.values()) {
            if (homework.groupId == groupId) {
                homeworks.add(homework);
            }
        }
        sortNewestFirst(homeworks);
        return homeworks;
    }

    static void sortNewestFirst(List<Homework> homeworks) {
        homeworks.sort((a, b) -> a.publishTime != b.publishTime ? Long.compare(b.publishTime, a.publishTime)
                : Integer.compare(b.id, a.id));
    }

    /**
     * A homework as the Homework model reads it. endStatus: 5 without a deadline, 1 open, 2 closing
     * within a day, 3 closed.
     */
    static JsonObject homeworkJson(Call c, Homework homework) {
        Reports reports = ReportEndpoints.of(c.state);
        Group group = of(c.state).groups.get(homework.groupId);
        long now = System.currentTimeMillis();
        int endStatus = homework.closedTime == 0 ? 5
                : homework.closedTime <= now ? 3 : homework.closedTime - now < DAY ? 2 : 1;
        List<Integer> members = of(c.state).members(homework.groupId);
        int finished = 0;
        int uncommented = 0;
        int correct = 0;
        int judged = 0;
        for (int studentId : members) {
            if (reports.submission(homework.id, studentId) == null) {
                continue;
            }
            finished++;
            for (Question question : homework.questions) {
                int status = reports.status(homework, question, studentId);
                uncommented += status == 12 ? 1 : 0;
                if (status != 10 && status != 12) {
                    judged++;
                    correct += status == 1 ? 1 : 0;
                }
            }
        }
        JsonObject meta = StubServer.obj("finishedStudentCount", finished, "totalStudentCount", members.size(),
                "uncommentedCount", uncommented, "correctRate", ReportEndpoints.rate(correct, judged));
        JsonObject json = StubServer.obj("id", homework.id, "title", homework.title, "type", homework.type,
                "status", homework.status, "endStatus", endStatus, "publishTime", homework.publishTime,
                "closedTime", homework.closedTime, "questionCount", homework.questions.size());
        json.add("group", group != null ? StubServer.obj("id", group.id, "name", group.name)
                : StubServer.obj("id", homework.groupId));
        json.add("meta", meta);
        return json;
    }

    /**
     * The student's capacity at the time: 100 times the right answers over the judged answers of
     * the homework handed in by then; null before any judged answer.
     */
    static Double capacity(Call c, int groupId, int studentId, long time) {
        Reports reports = ReportEndpoints.of(c.state);
        int correct = 0;
        int judged = 0;
        for (Homework homework : reports.homeworks.values()) {
            Submission submission = homework.groupId == groupId ? reports.submission(homework.id, studentId) : null;
            if (submission == null || submission.submittedTime > time) {
                continue;
            }
            for (Question question : homework.questions) {
                int status = reports.status(homework, question, studentId);
                if (status != 10 && status != 12) {
                    judged++;
                    correct += status == 1 ? 1 : 0;
                }
            }
        }
        return judged == 0 ? null : 100.0 * correct / judged;
    }

    /** The student's capacity at the end of each of the last weeks that have one, newest first. */
    static JsonArray userPoints(Call c, int groupId, int studentId, int weeks) {
        JsonArray points = new JsonArray();
        long now = System.currentTimeMillis();
        for (int week = 0; week < weeks; week++) {
            long time = now - week * WEEK;
            Double capacity = capacity(c, groupId, studentId, time);
            if (capacity != null) {
                points.add(StubServer.obj("capacity", capacity, "date", date(time), "timeStamp", time));
            }
        }
        return points;
    }

    static String date(long time) {
        return new SimpleDateFormat("MM/dd").format(new Date(time));
    }

    /** A group as the Group model reads it. */
    static JsonObject groupJson(Call c, Group group) {
        State.Account owner = c.state.accounts.get(group.ownerId);
        String nickname = owner != null && owner.userInfo.has("nickname") ? owner.userInfo.get("nickname").getAsString() : "";
        JsonObject json = StubServer.obj("id", group.id, "name", group.name, "desc", group.desc,
                "createdTime", group.createdTime);
        json.add("owner", StubServer.obj("id", group.ownerId, "nickname", nickname));
        return json;
    }

    /** A member as the Student model reads it, with the teacher's remark name. */
    static JsonObject studentJson(Call c, Group group, int studentId) {
        Student student = of(c.state).students.get(studentId);
        String remark = of(c.state).remark(group.ownerId, studentId);
        // As student-reports: -1 where no judged answer was handed in by then.
        long now = System.currentTimeMillis();
        Double capacity = capacity(c, group.id, studentId, now);
        Double lastWeek = capacity(c, group.id, studentId, now - WEEK);
        JsonObject json = StubServer.obj("studentId", studentId,
                "nickname", student != null ? student.nickname : ReportEndpoints.of(c.state).students.get(group.id).get(studentId),
                "avatarId", student != null ? student.avatarId : null,
                "createdTime", student != null ? student.createdTime : 0L,
                "capacity", capacity != null ? capacity : -1.0, "lastWeekCapacity", lastWeek != null ? lastWeek : -1.0);
        json.add("remark", StubServer.obj("remark", remark != null ? remark : ""));
        return json;
    }

    /** The group, which must be the signed-in teacher's: 404 when there is none, 403 when another's. */
    static Group own(Call c, int groupId) {
        State.Account account = c.requireUser();
        Group group = of(c.state).groups.get(groupId);
        if (group == null) {
            throw new HttpError(404, "no group " + groupId);
        }
        if (group.ownerId != account.id) {
            throw new HttpError(403, "not this teacher's group");
        }
        return group;
    }

    static boolean teaches(Call c, int teacherId, int studentId) {
        for (Group group : of(c.state).groups.values()) {
            if (group.ownerId == teacherId && of(c.state).members(group.id).contains(studentId)) {
                return true;
            }
        }
        return false;
    }

    static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static void requireName(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new HttpError(400, "missing name");
        }
    }

    private static List<String> sensitiveWords() {
        java.nio.file.Path file = java.nio.file.Paths.get("src/main/assets/sensitive_words.txt");
        try {
            List<String> words = new ArrayList<>();
            for (String line : java.nio.file.Files.readAllLines(file, java.nio.charset.StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
            return words;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no " + file.toAbsolutePath() + ": start the stand-in from the repository's root", e);
        }
    }

    /** 422 when any of the texts holds a sensitive word. */
    static void checkWords(String... texts) {
        for (String text : texts) {
            for (String word : SENSITIVE_WORDS) {
                if (text != null && text.contains(word)) {
                    throw new HttpError(422, "sensitive content");
                }
            }
        }
    }
}
