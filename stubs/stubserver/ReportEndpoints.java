/*
 * Stand-in for the app's server (which can't be had): the homework report area. A published
 * homework's report (pick or individual), who has finished it, one student's exercise and
 * exercise report, the students' answers per question, and the teacher's comments (grading) on
 * them. Every report is computed here from the answers stored in Reports: the students' side is
 * not in this app, so their answers are stored through Reports.submit (a test, or the README's
 * start, plays the students), and the teacher's comments through the app's own PUT.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class ReportEndpoints {

    /** Answer types as the app's Answer model numbers them. */
    public static final int CHOICE = 201;
    public static final int BLANK_FILLING = 202;
    public static final int IMAGE = 205;

    /** One question of a homework: its id, chapter, difficulty and correct answer. */
    public static final class Question {
        public final int id;
        public final String chapter;
        public final double difficulty;
        /** The correct answer as the app's Answer model reads it ("type" plus its fields). */
        public final JsonObject correctAnswer;

        public Question(int id, String chapter, double difficulty, JsonObject correctAnswer) {
            this.id = id;
            this.chapter = chapter;
            this.difficulty = difficulty;
            this.correctAnswer = correctAnswer;
        }

        int answerType() {
            return correctAnswer.get("type").getAsInt();
        }

        /** The question's kind in a report (QuestionReport.TYPE_*). */
        int reportType() {
            switch (answerType()) {
                case CHOICE:
                    return 1;
                case IMAGE:
                    return 2;
                case BLANK_FILLING:
                    return 3;
                case 206:
                    return 4;
                default:
                    return 100;
            }
        }
    }

    /** A homework as its report sees it. */
    public static final class Homework {
        public final int id;
        public final int teacherId;
        public final int groupId;
        public final String title;
        /** 1 a pick homework, any other an individual one. */
        public final int type;
        public int status = 1;
        public long publishTime = System.currentTimeMillis();
        public long closedTime;
        public final List<Question> questions = new ArrayList<>();

        public Homework(int id, int teacherId, int groupId, String title, int type) {
            this.id = id;
            this.teacherId = teacherId;
            this.groupId = groupId;
            this.title = title;
            this.type = type;
        }

        Question question(int questionId) {
            for (Question q : questions) {
                if (q.id == questionId) {
                    return q;
                }
            }
            throw new HttpError(404, "no question " + questionId + " in homework " + id);
        }

        /** The chapter names in the order their questions come. */
        List<String> chapters() {
            List<String> names = new ArrayList<>();
            for (Question q : questions) {
                if (!names.contains(q.chapter)) {
                    names.add(q.chapter);
                }
            }
            return names;
        }
    }

    /** One student's finished homework: the answer to each question and the time taken. */
    public static final class Submission {
        public final Map<Integer, JsonObject> answers = new LinkedHashMap<>();
        public final Map<Integer, Integer> times = new LinkedHashMap<>();
        public int elapsedTime;
        public long submittedTime = System.currentTimeMillis();
    }

    /** One server's report state; read and written under the server's lock on its State. */
    public static final class Reports {
        public final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
        /** Students by group: id to nickname, in the order they joined. */
        public final Map<Integer, Map<Integer, String>> students = new LinkedHashMap<>();
        /** homework -> student -> submission. */
        public final Map<Integer, Map<Integer, Submission>> submissions = new LinkedHashMap<>();
        /** homework -> question -> student -> the teacher's comment (UserAnswerComment). */
        public final Map<Integer, Map<Integer, Map<Integer, JsonObject>>> comments = new LinkedHashMap<>();

        public Homework homework(int id) {
            Homework homework = homeworks.get(id);
            if (homework == null) {
                throw new HttpError(404, "no homework " + id);
            }
            return homework;
        }

        public void addStudent(int groupId, int studentId, String nickname) {
            students.computeIfAbsent(groupId, g -> new LinkedHashMap<>()).put(studentId, nickname);
        }

        Map<Integer, String> studentsOf(Homework homework) {
            Map<Integer, String> members = students.get(homework.groupId);
            return members != null ? members : new LinkedHashMap<>();
        }

        /**
         * The students' side: the student hands in the homework with these answers (question id
         * to the Answer JSON), each taking secondsEach.
         */
        public Submission submit(int homeworkId, int studentId, Map<Integer, JsonObject> answers, int secondsEach) {
            Homework homework = homework(homeworkId);
            if (!studentsOf(homework).containsKey(studentId)) {
                throw new IllegalArgumentException("student " + studentId + " is not in group " + homework.groupId);
            }
            Submission submission = new Submission();
            for (Map.Entry<Integer, JsonObject> answer : answers.entrySet()) {
                homework.question(answer.getKey());
                submission.answers.put(answer.getKey(), answer.getValue());
                submission.times.put(answer.getKey(), secondsEach);
                submission.elapsedTime += secondsEach;
            }
            submissions.computeIfAbsent(homeworkId, h -> new LinkedHashMap<>()).put(studentId, submission);
            return submission;
        }

        Submission submission(int homeworkId, int studentId) {
            Map<Integer, Submission> byStudent = submissions.get(homeworkId);
            return byStudent != null ? byStudent.get(studentId) : null;
        }

        JsonObject comment(int homeworkId, int questionId, int studentId) {
            Map<Integer, Map<Integer, JsonObject>> byQuestion = comments.get(homeworkId);
            Map<Integer, JsonObject> byStudent = byQuestion != null ? byQuestion.get(questionId) : null;
            return byStudent != null ? byStudent.get(studentId) : null;
        }

        /**
         * The status of a student's answer as AnswerReport numbers it: 10 not answered, 1 right,
         * -1 wrong; a photo answer is 12 (waiting for the teacher) until a comment grades it
         * 1, 0 (half right) or -1.
         */
        int status(Homework homework, Question question, int studentId) {
            Submission submission = submission(homework.id, studentId);
            JsonObject answer = submission != null ? submission.answers.get(question.id) : null;
            if (answer == null) {
                return 10;
            }
            if (question.answerType() == IMAGE) {
                JsonObject comment = comment(homework.id, question.id, studentId);
                int graded = comment != null && comment.has("status") ? comment.get("status").getAsInt() : -2;
                return graded == 1 || graded == 0 || graded == -1 ? graded : 12;
            }
            return sameAnswer(question.correctAnswer, answer) ? 1 : -1;
        }
    }

    /** The marks on photo answers (SVG images) and the voice comments' pieces, by their ids. */
    public static final class Media {
        public final Map<String, String> svgs = new LinkedHashMap<>();
        public final Map<Integer, String> resources = new LinkedHashMap<>();
        int lastSvgId = 5000;
        int lastResourceId = 8000;
    }

    private static final Map<State, Reports> REPORTS = new WeakHashMap<>();
    private static final Map<State, Media> MEDIA = new WeakHashMap<>();

    public static synchronized Media media(State state) {
        return MEDIA.computeIfAbsent(state, s -> new Media());
    }

    private ReportEndpoints() {
    }

    /** The report state of the server that holds this State. */
    public static synchronized Reports of(State state) {
        return REPORTS.computeIfAbsent(state, s -> new Reports());
    }

    static void register(StubServer s) {
        s.route("GET", "/gandalf/android/teachers/groups/{groupId}/homeworks/{homeworkId}/report/pick",
                c -> pickReport(c, homeworkOf(c, c.id(0), c.id(1))));
        s.route("GET", "/gandalf/android/teachers/groups/{groupId}/homeworks/{homeworkId}/report/individual",
                c -> individualReport(c, homeworkOf(c, c.id(0), c.id(1))));
        s.route("GET", "/gandalf/android/teachers/groups/{groupId}/homeworks/{homeworkId}/sreports",
                c -> studentReports(c, homeworkOf(c, c.id(0), c.id(1))));
        s.route("GET", "/gandalf/android/teachers/groups/{groupId}/homeworks/{homeworkId}/questions/report",
                c -> questionReports(c, homeworkOf(c, c.id(0), c.id(1))));
        // One homework, as a push message or a link to its report reads it (HomeworkRequest).
        s.route("GET", "/gandalf/android/teachers/homeworks/{homeworkId}",
                c -> GroupEndpoints.homeworkJson(c, own(c, c.id(0))));
        s.route("DELETE", "/gandalf/android/teachers/homeworks/{homeworkId}", c -> {
            Homework homework = own(c, c.id(0));
            Reports reports = of(c.state);
            reports.homeworks.remove(homework.id);
            reports.submissions.remove(homework.id);
            reports.comments.remove(homework.id);
            return new JsonObject();
        });
        s.route("GET", "/exercises", c -> exercise(c, own(c, c.intParam("homeworkId")), c.intParam("studentId")));
        s.route("GET", "/gandalf/android/exercise-reports",
                c -> exerciseReport(c, own(c, c.intParam("homeworkId")), c.intParam("studentId")));
        s.route("GET", "/gandalf/android/homeworks/{homeworkId}/questions/{questionId}/answer-reports", c -> {
            Homework homework = own(c, c.id(0));
            Question question = homework.question(c.id(1));
            JsonObject reports = new JsonObject();
            for (int studentId : ids(c, "studentIds")) {
                reports.add(String.valueOf(studentId), answerReport(c, homework, question, studentId));
            }
            return reports;
        });
        s.route("GET", "/gandalf/android/homeworks/{homeworkId}/students/{studentId}/answer-reports", c -> {
            Homework homework = own(c, c.id(0));
            JsonObject reports = new JsonObject();
            for (int questionId : ids(c, "questionIds")) {
                reports.add(String.valueOf(questionId), answerReport(c, homework, homework.question(questionId), c.id(1)));
            }
            return reports;
        });
        s.route("GET", "/gandalf-comment/android/teachers/{teacherId}/homeworks/{homeworkId}/questions/{questionId}/comments", c -> {
            AccountEndpoints.teacher(c);
            Homework homework = own(c, c.id(1));
            JsonObject comments = new JsonObject();
            for (int studentId : ids(c, "studentIds")) {
                JsonObject comment = of(c.state).comment(homework.id, c.id(2), studentId);
                if (comment != null) {
                    comments.add(String.valueOf(studentId), comment);
                }
            }
            return comments;
        });
        s.route("GET", "/gandalf-comment/android/teachers/{teacherId}/homeworks/{homeworkId}/students/{studentId}/comments", c -> {
            AccountEndpoints.teacher(c);
            Homework homework = own(c, c.id(1));
            JsonObject comments = new JsonObject();
            for (int questionId : ids(c, "questionIds")) {
                JsonObject comment = of(c.state).comment(homework.id, questionId, c.id(2));
                if (comment != null) {
                    comments.add(String.valueOf(questionId), comment);
                }
            }
            return comments;
        });
        // A student's photo answer, by its image id (a picture made from the id).
        s.route("GET", "/gandalf/android/homeworks/{homeworkId}/students/{studentId}/answer-images/{imageId}", c -> {
            Homework homework = of(c.state).homework(c.id(0));
            Submission submission = handedIn(c, homework, c.id(1));
            for (JsonObject answer : submission.answers.values()) {
                for (JsonElement image : answer.has("images") ? answer.getAsJsonArray("images") : new JsonArray()) {
                    if (image.getAsJsonObject().get("imageId").getAsString().equals(String.valueOf(c.id(2)))) {
                        return new StubServer.Text("image/bmp", MediaEndpoints.picture(c.id(2)));
                    }
                }
            }
            throw new HttpError(404, "no image " + c.id(2) + " in the answers of student " + c.id(1));
        });
        // The marks drawn on photo answers, uploaded as SVG images, and read back by their ids.
        s.route("POST", "/android/ape/images/batch", c -> {
            c.requireUser();
            Media media = media(c.state);
            JsonArray images = new JsonArray();
            for (String[] part : parts(c)) {
                if (!part[0].equals("images[]")) {
                    continue;
                }
                String imageId = "svg" + (++media.lastSvgId);
                media.svgs.put(imageId, part[1]);
                images.add(StubServer.obj("imageId", imageId, "width", 0, "height", 0, "format", "svg",
                        "size", part[1].length(), "createdTime", System.currentTimeMillis()));
            }
            if (images.size() == 0) {
                throw new HttpError(400, "no images[] part");
            }
            return images;
        });
        s.route("GET", "/android/ape/svgs/batch", c -> {
            JsonArray svgs = new JsonArray();
            for (String imageId : c.requireParam("imageIds").split(",")) {
                String svg = media(c.state).svgs.get(imageId.trim());
                svgs.add(svg == null ? null : java.util.Base64.getEncoder().encodeToString(
                        svg.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            return svgs;
        });
        // The voice comments' pieces.
        s.route("POST", "/android/ape/resources", c -> {
            c.requireUser();
            Media media = media(c.state);
            for (String[] part : parts(c)) {
                if (part[0].equals("resource")) {
                    int resourceId = ++media.lastResourceId;
                    media.resources.put(resourceId, part[1]);
                    return StubServer.obj("resourceId", String.valueOf(resourceId), "format", "m4a",
                            "size", part[1].length(), "createdTime", System.currentTimeMillis());
                }
            }
            throw new HttpError(400, "no resource part");
        });
        s.route("DELETE", "/android/ape/resources/{resourceId}", c -> {
            c.requireUser();
            if (media(c.state).resources.remove(c.id(0)) == null) {
                throw new HttpError(404, "no resource " + c.id(0));
            }
            return new JsonObject();
        });
        s.route("PUT", "/gandalf-comment/android/homeworks/{homeworkId}/questions/{questionId}/students/{studentId}/comment", c -> {
            Homework homework = own(c, c.id(0));
            Question question = homework.question(c.id(1));
            int studentId = c.id(2);
            Reports reports = of(c.state);
            if (reports.submission(homework.id, studentId) == null
                    || !reports.submission(homework.id, studentId).answers.containsKey(question.id)) {
                throw new HttpError(404, "student " + studentId + " has not answered question " + question.id);
            }
            JsonObject comment = c.json();
            comment.addProperty("updatedTime", System.currentTimeMillis());
            reports.comments.computeIfAbsent(homework.id, h -> new LinkedHashMap<>())
                    .computeIfAbsent(question.id, q -> new LinkedHashMap<>()).put(studentId, comment);
            return comment;
        });
    }

    /** The parts of a multipart form: field name and content, in order. */
    static List<String[]> parts(Call c) {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            throw new HttpError(400, "not a multipart form");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        List<String[]> parts = new ArrayList<>();
        for (String part : c.body().split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.add(new String[]{name, content});
        }
        return parts;
    }

    /** The homework, which must be the signed-in teacher's and in the group the path names. */
    static Homework homeworkOf(Call c, int groupId, int homeworkId) {
        Homework homework = own(c, homeworkId);
        if (homework.groupId != groupId) {
            throw new HttpError(404, "homework " + homeworkId + " is not in group " + groupId);
        }
        return homework;
    }

    /** The homework, which must be the signed-in teacher's (403 otherwise). */
    static Homework own(Call c, int homeworkId) {
        State.Account account = c.requireUser();
        Homework homework = of(c.state).homework(homeworkId);
        if (homework.teacherId != account.id) {
            throw new HttpError(403, "not this teacher's homework");
        }
        return homework;
    }

    /** A comma-separated list of ids; none when the parameter is absent. */
    static List<Integer> ids(Call c, String name) {
        List<Integer> ids = new ArrayList<>();
        String value = c.param(name);
        if (value != null && !value.isEmpty()) {
            for (String id : value.split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    static double rate(int correct, int judged) {
        return judged == 0 ? 0 : (double) correct / judged;
    }

    /** The fields every report starts with (BaseHomeworkReport). */
    static JsonObject baseReport(Call c, Homework homework) {
        Reports reports = of(c.state);
        Map<Integer, String> students = reports.studentsOf(homework);
        int finished = 0;
        for (int studentId : students.keySet()) {
            if (reports.submission(homework.id, studentId) != null) {
                finished++;
            }
        }
        return StubServer.obj("title", homework.title, "homeworkId", homework.id, "groupId", homework.groupId,
                "publishTime", homework.publishTime, "type", homework.type,
                "accomplishStudentCount", finished, "totalStudentCount", students.size());
    }

    static Object pickReport(Call c, Homework homework) {
        Reports reports = of(c.state);
        JsonObject report = baseReport(c, homework);
        JsonArray questionReports = new JsonArray();
        int correctAll = 0;
        int judgedAll = 0;
        double difficulty = 0;
        Map<String, int[]> chapters = new LinkedHashMap<>();
        for (Question question : homework.questions) {
            int answers = 0;
            int correct = 0;
            int judged = 0;
            int uncommented = 0;
            for (int studentId : reports.studentsOf(homework).keySet()) {
                int status = reports.status(homework, question, studentId);
                if (status == 10) {
                    continue;
                }
                answers++;
                if (status == 12) {
                    uncommented++;
                    continue;
                }
                judged++;
                if (status == 1) {
                    correct++;
                }
            }
            correctAll += correct;
            judgedAll += judged;
            difficulty += question.difficulty;
            int[] chapter = chapters.computeIfAbsent(question.chapter, k -> new int[4]);
            chapter[0] += correct;
            chapter[1] += judged;
            chapter[2]++;
            chapter[3] += question.answerType() == IMAGE ? 0 : 1;
            questionReports.add(StubServer.obj("questionId", question.id, "type", question.reportType(),
                    "answerCount", answers, "correctCount", correct, "uncommentedCount", uncommented,
                    "correctRate", rate(correct, judged)));
        }
        JsonArray chapterReports = new JsonArray();
        for (Map.Entry<String, int[]> chapter : chapters.entrySet()) {
            int[] n = chapter.getValue();
            chapterReports.add(StubServer.obj("name", chapter.getKey(), "correctRate", rate(n[0], n[1]),
                    "questionCount", n[2], "judgeableQuestionCount", n[3]));
        }
        report.addProperty("correctRate", rate(correctAll, judgedAll));
        report.addProperty("difficulty", homework.questions.isEmpty() ? 0 : difficulty / homework.questions.size());
        report.add("chapterReports", chapterReports);
        report.add("questionReports", questionReports);
        return report;
    }

    /**
     * How the group answered each asked question (QuestionReportInfo by its type): a choice
     * question's students by the option they picked ("-1" not answered), the others' students by
     * the status of their answers.
     */
    static Object questionReports(Call c, Homework homework) {
        Reports reports = of(c.state);
        JsonObject infos = new JsonObject();
        for (int questionId : ids(c, "ids")) {
            Question question = homework.question(questionId);
            Map<String, JsonArray> lists = new LinkedHashMap<>();
            if (question.reportType() != 1) {
                for (String key : new String[]{"correctUserStats", "partlyCorrectUserStats", "incorrectUserStats",
                        "uncommentUserStats", "unansweredUserStats"}) {
                    lists.put(key, new JsonArray());
                }
            }
            int answers = 0;
            int correct = 0;
            for (Map.Entry<Integer, String> student : reports.studentsOf(homework).entrySet()) {
                int status = reports.status(homework, question, student.getKey());
                answers += status == 10 ? 0 : 1;
                correct += status == 1 ? 1 : 0;
                List<String> keys = new ArrayList<>();
                if (question.reportType() == 1) {
                    Submission submission = reports.submission(homework.id, student.getKey());
                    JsonObject answer = submission != null ? submission.answers.get(question.id) : null;
                    for (String choice : answer == null ? new String[]{"-1"} : answer.get("choice").getAsString().split(",")) {
                        keys.add(choice.trim());
                    }
                } else {
                    keys.add(status == 10 ? "unansweredUserStats" : status == 12 ? "uncommentUserStats"
                            : status == 1 ? "correctUserStats" : status == 0 ? "partlyCorrectUserStats" : "incorrectUserStats");
                }
                for (String key : keys) {
                    lists.computeIfAbsent(key, k -> new JsonArray())
                            .add(StubServer.obj("studentId", student.getKey(), "nickname", student.getValue()));
                }
            }
            JsonObject info = StubServer.obj("questionId", question.id, "type", question.reportType(),
                    "answerCount", answers, "correctCount", correct);
            JsonObject target = info;
            if (question.reportType() == 1) {
                target = new JsonObject();
                info.add("answerStatsWithId", target);
            }
            for (Map.Entry<String, JsonArray> list : lists.entrySet()) {
                target.add(list.getKey(), list.getValue());
            }
            infos.add(String.valueOf(question.id), info);
        }
        return infos;
    }

    /**
     * Each chapter: how many students stand at each capacity level, 0 to 5, a student's level
     * being the share of the chapter's questions answered right, in fifths.
     */
    static Object individualReport(Call c, Homework homework) {
        Reports reports = of(c.state);
        JsonObject report = baseReport(c, homework);
        JsonArray chapterReports = new JsonArray();
        for (String chapter : homework.chapters()) {
            JsonObject capacityMap = new JsonObject();
            for (int studentId : reports.studentsOf(homework).keySet()) {
                if (reports.submission(homework.id, studentId) == null) {
                    continue;
                }
                int correct = 0;
                int count = 0;
                for (Question question : homework.questions) {
                    if (question.chapter.equals(chapter)) {
                        count++;
                        correct += reports.status(homework, question, studentId) == 1 ? 1 : 0;
                    }
                }
                String level = String.valueOf((int) Math.round(5.0 * rate(correct, count)));
                capacityMap.addProperty(level, capacityMap.has(level) ? capacityMap.get(level).getAsInt() + 1 : 1);
            }
            chapterReports.add(StubServer.obj("name", chapter, "capacityMap", capacityMap));
        }
        report.add("chapterReports", chapterReports);
        return report;
    }

    /** One student's result (SHRWithUserMeta); status 2 once handed in, 0 before. */
    static JsonObject studentReport(Call c, Homework homework, int studentId, String nickname) {
        Reports reports = of(c.state);
        Submission submission = reports.submission(homework.id, studentId);
        int correct = 0;
        int judged = 0;
        double difficulty = 0;
        for (Question question : homework.questions) {
            int status = reports.status(homework, question, studentId);
            if (status != 10 && status != 12) {
                judged++;
                correct += status == 1 ? 1 : 0;
            }
            difficulty += question.difficulty;
        }
        return StubServer.obj("userId", studentId, "nickname", nickname, "remark", null,
                "elapsedTime", submission != null ? submission.elapsedTime : 0,
                "correctRate", rate(correct, judged), "correctCount", correct,
                "answerCount", submission != null ? submission.answers.size() : 0,
                "difficulty", homework.questions.isEmpty() ? 0 : difficulty / homework.questions.size(),
                "status", submission != null ? 2 : 0,
                "accomplishTime", submission != null ? submission.submittedTime : 0);
    }

    static Object studentReports(Call c, Homework homework) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> student : of(c.state).studentsOf(homework).entrySet()) {
            list.add(studentReport(c, homework, student.getKey(), student.getValue()));
        }
        return list;
    }

    static Submission handedIn(Call c, Homework homework, int studentId) {
        Submission submission = of(c.state).submission(homework.id, studentId);
        if (submission == null) {
            throw new HttpError(404, "student " + studentId + " has not handed in homework " + homework.id);
        }
        return submission;
    }

    /** The student's exercise: the homework's sheet and the student's answers (Exercise). */
    static Object exercise(Call c, Homework homework, int studentId) {
        Submission submission = handedIn(c, homework, studentId);
        JsonArray questionIds = new JsonArray();
        JsonArray chapters = new JsonArray();
        for (String chapter : homework.chapters()) {
            int count = 0;
            for (Question question : homework.questions) {
                if (question.chapter.equals(chapter)) {
                    questionIds.add(question.id);
                    count++;
                }
            }
            JsonObject chapterJson = StubServer.obj("name", chapter, "questionCount", count);
            // The app copies each chapter's optionals list, so it is always sent, empty here.
            chapterJson.add("optionals", new JsonArray());
            chapters.add(chapterJson);
        }
        JsonObject sheet = StubServer.obj("type", 3, "name", homework.title);
        sheet.add("chapters", chapters);
        sheet.add("questionIds", questionIds);
        JsonObject userAnswers = new JsonObject();
        for (int i = 0; i < questionIds.size(); i++) {
            int questionId = questionIds.get(i).getAsInt();
            JsonObject answer = submission.answers.get(questionId);
            if (answer != null) {
                userAnswers.add(String.valueOf(questionId), userAnswer(submission, questionId, i));
            }
        }
        JsonObject exercise = StubServer.obj("id", homework.id);
        exercise.add("sheet", sheet);
        exercise.add("userAnswers", userAnswers);
        return exercise;
    }

    static JsonObject userAnswer(Submission submission, int questionId, int questionIndex) {
        JsonObject userAnswer = StubServer.obj("questionId", questionId, "questionIndex", questionIndex,
                "time", submission.times.getOrDefault(questionId, 0));
        userAnswer.add("answer", submission.answers.get(questionId));
        return userAnswer;
    }

    /** The student's exercise report (ExerciseReport), its answers in the sheet's order. */
    static Object exerciseReport(Call c, Homework homework, int studentId) {
        Reports reports = of(c.state);
        Submission submission = handedIn(c, homework, studentId);
        JsonArray answers = new JsonArray();
        int correct = 0;
        double difficulty = 0;
        List<Question> ordered = new ArrayList<>();
        for (String chapter : homework.chapters()) {
            for (Question question : homework.questions) {
                if (question.chapter.equals(chapter)) {
                    ordered.add(question);
                }
            }
        }
        for (Question question : ordered) {
            int status = reports.status(homework, question, studentId);
            correct += status == 1 ? 1 : 0;
            difficulty += question.difficulty;
            answers.add(StubServer.obj("questionId", question.id, "status", status, "correct", status == 1));
        }
        JsonObject report = StubServer.obj("type", homework.type, "createdTime", submission.submittedTime,
                "id", homework.id + "-" + studentId, "name", homework.title,
                "difficulty", ordered.isEmpty() ? 0 : difficulty / ordered.size(),
                "questionCount", ordered.size(), "answerCount", submission.answers.size(),
                "correctCount", correct, "elapsedTime", submission.elapsedTime);
        report.add("answers", answers);
        return report;
    }

    /** One student's answer to one question with the correct answer (UserAnswerReport). */
    static JsonObject answerReport(Call c, Homework homework, Question question, int studentId) {
        Reports reports = of(c.state);
        Submission submission = reports.submission(homework.id, studentId);
        int status = reports.status(homework, question, studentId);
        JsonObject report = StubServer.obj("questionId", question.id, "status", status, "correct", status == 1);
        report.add("correctAnswer", question.correctAnswer);
        int index = homework.questions.indexOf(question);
        report.add("userAnswer", submission != null && submission.answers.containsKey(question.id)
                ? userAnswer(submission, question.id, index) : JsonNull.INSTANCE);
        return report;
    }

    /** Choices and blanks compare by their text, other answers as a whole. */
    static boolean sameAnswer(JsonObject correct, JsonObject given) {
        JsonElement a = correct.deepCopy();
        JsonElement b = given.deepCopy();
        if (correct.has("blanks") && given.has("blanks")) {
            JsonArray x = correct.getAsJsonArray("blanks");
            JsonArray y = given.getAsJsonArray("blanks");
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!x.get(i).getAsString().trim().equals(y.get(i).getAsString().trim())) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }
}
