/*
 * Stand-in for the app's server (which can't be had): the homework-making area. The question bank
 * that the real server holds (textbook and exam outlines, their keypoint trees, the questions of
 * each keypoint with their solutions, the papers and their filters) is seeded in Bank; everything
 * else is made by the calls: the teacher's outline settings (AccountEndpoints keeps them, this class
 * names them), drafts shared with other teachers, PDF exports of a sheet (a real PDF of its
 * questions), e-mailed PDFs, and published homework. Published homework goes into
 * ReportEndpoints.Reports, where the homework list (GroupEndpoints) and the reports read it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.ReportEndpoints.Homework;
import stubserver.ReportEndpoints.Question;
import stubserver.ReportEndpoints.Reports;
import stubserver.StubServer.Call;
import stubserver.StubServer.HttpError;

public final class HomeworkEndpoints {

    /** Question types as the app's Question model numbers them. */
    static final int SINGLE_CHOICE = 1;
    static final int BLANK_FILLING = 61;
    static final int CLOZE_FILL = 64;
    /** The bank's one material: a cloze whose questions are 500101 and 500102. */
    public static final int CLOZE_MATERIAL = 5001;
    static final int ERROR_CORRECTION = 63;
    /** An error-correction (改错, type 63) material whose questions are 500201 and 500202. */
    public static final int CORRECTION_MATERIAL = 5002;
    /** A listening material with an audio accessory (its file served as /android/tarzan/hls/<id>/raw.mp3); questions 500301, 500302. */
    public static final int LISTENING_MATERIAL = 5003;
    /** A blank-filling question whose blank takes a formula ([input=type:script]). */
    public static final int FORMULA_BLANK = 500401;
    /** Questions under each leaf keypoint of a tree. */
    static final int QUESTIONS_PER_KEYPOINT = 20;
    /** The sprint (总复习) outline that a school's setting selects. */
    static final int SCHOOL_OUTLINE = 301;
    static final String SHARE_HOST = "https://api-test.host.example";

    /** A textbook version (type 1 setting) of a phase and subject, with its volumes. */
    public static final class Outline {
        public final int id;
        public final int phaseId;
        public final int subjectId;
        public final String name;
        public final Map<Integer, String> filters = new LinkedHashMap<>();

        Outline(int id, int phaseId, int subjectId, String name, Object... filters) {
            this.id = id;
            this.phaseId = phaseId;
            this.subjectId = subjectId;
            this.name = name;
            for (int i = 0; i + 1 < filters.length; i += 2) {
                this.filters.put((Integer) filters[i], (String) filters[i + 1]);
            }
        }
    }

    /** One keypoint of a tree; a leaf holds questions. */
    public static final class Keypoint {
        public final int id;
        public final String name;
        public final List<Keypoint> children = new ArrayList<>();
        public final List<Integer> questionIds = new ArrayList<>();

        public Keypoint(int id, String name) {
            this.id = id;
            this.name = name;
        }

        List<Integer> allQuestionIds() {
            List<Integer> ids = new ArrayList<>(questionIds);
            for (Keypoint child : children) {
                ids.addAll(child.allQuestionIds());
            }
            return ids;
        }
    }

    /** One question of the bank with its solution. */
    public static final class BankQuestion {
        public final int id;
        public final int type;
        public final String content;
        public final String[] options;
        public final double difficulty;
        public final JsonObject correctAnswer;
        public final String solution;
        public final Keypoint keypoint;
        /** The material the question belongs to; 0 for a question that stands alone. */
        public int materialId;

        public BankQuestion(int id, int type, String content, String[] options, double difficulty,
                JsonObject correctAnswer, String solution, Keypoint keypoint) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.options = options;
            this.difficulty = difficulty;
            this.correctAnswer = correctAnswer;
            this.solution = solution;
            this.keypoint = keypoint;
        }

        /** As the app's solutions bundle sends it (QuestionWithSolutionForApi). */
        JsonObject toJson() {
            JsonObject json = StubServer.obj("id", id, "type", type, "courseId", 2, "content", content,
                    "createdTime", 1700000000000L, "difficulty", difficulty, "shortSource", "同步练习",
                    "source", "同步练习 · " + keypoint.name, "solution", solution, "materialId", materialId);
            JsonArray accessories = new JsonArray();
            if (options != null) {
                JsonObject optionAccessory = StubServer.obj("type", 101);
                optionAccessory.add("options", StubServer.GSON.toJsonTree(options));
                accessories.add(optionAccessory);
            }
            json.add("accessories", accessories);
            json.add("correctAnswer", correctAnswer);
            JsonArray keypoints = new JsonArray();
            keypoints.add(StubServer.obj("id", keypoint.id, "name", keypoint.name));
            json.add("keypoints", keypoints);
            json.add("tags", new JsonArray());
            json.add("flags", new JsonArray());
            json.add("solutionAccessories", new JsonArray());
            return json;
        }

        /** The answer shown in the PDF's key. */
        String answerText() {
            if (correctAnswer.has("choice")) {
                return String.valueOf((char) ('A' + Integer.parseInt(correctAnswer.get("choice").getAsString())));
            }
            return correctAnswer.getAsJsonArray("blanks").get(0).getAsString();
        }
    }

    /** A paper (套卷): its filters and its chapters of questions. */
    public static final class Paper {
        public final int id;
        public final String name;
        public final String district;
        public final String paperType;
        public final Map<String, List<Integer>> chapters = new LinkedHashMap<>();

        Paper(int id, String name, String district, String paperType) {
            this.id = id;
            this.name = name;
            this.district = district;
            this.paperType = paperType;
        }

        List<Integer> questionIds() {
            List<Integer> ids = new ArrayList<>();
            for (List<Integer> chapter : chapters.values()) {
                ids.addAll(chapter);
            }
            return ids;
        }
    }

    /** A PDF export of a sheet: done when made (status 1). */
    public static final class PdfTask {
        public final int token;
        public final int teacherId;
        public final String name;
        public final List<Integer> questionIds;
        public final String pdf;

        PdfTask(int token, int teacherId, String name, List<Integer> questionIds, String pdf) {
            this.token = token;
            this.teacherId = teacherId;
            this.name = name;
            this.questionIds = questionIds;
            this.pdf = pdf;
        }
    }

    /** One server's bank and homework-making state; read and written under the server's lock. */
    public static final class Bank {
        /** The exam outline (高考考纲, 201) is one of 高中 数学. */
        static final int EXAM_PHASE = 2;
        static final int EXAM_SUBJECT = 2;
        public final List<Outline> textbooks = new ArrayList<>();
        /** The exam outline's filter specifications (FilterSpecification), by filter id. */
        public final Map<Integer, JsonObject> examSpecs = new LinkedHashMap<>();
        public final Map<Integer, BankQuestion> questions = new LinkedHashMap<>();
        /** Materials (Material: id, content, accessories, questionIds), by id. */
        public final Map<Integer, JsonObject> materials = new LinkedHashMap<>();
        /** Trees by "outlineId/filterId". */
        final Map<String, List<Keypoint>> trees = new LinkedHashMap<>();
        final Map<Integer, Keypoint> keypoints = new LinkedHashMap<>();
        public final Map<Integer, Paper> papers = new LinkedHashMap<>();
        public final List<JsonObject> paperTuples = new ArrayList<>();
        /** Drafts shared with other teachers: id to {id, nickname, sheet}. */
        public final Map<Integer, JsonObject> drafts = new LinkedHashMap<>();
        public final Map<Integer, PdfTask> pdfTasks = new LinkedHashMap<>();
        /** PDFs sent by e-mail: {teacherId, email, groupId, name, questionIds}. */
        public final List<JsonObject> emails = new ArrayList<>();

        Bank() {
            // phase 1 初中, 2 高中; subject 2 数学 (State's lists)
            textbooks.add(new Outline(101, 1, 2, "人教版", 1, "七年级上册", 2, "七年级下册"));
            textbooks.add(new Outline(102, 1, 2, "北师大版", 3, "七年级上册", 4, "七年级下册"));
            textbooks.add(new Outline(103, 2, 2, "人教A版", 5, "必修第一册", 6, "必修第二册"));
            String[][] exam = {{"11", "理科", "全国卷"}, {"12", "文科", "全国卷"}, {"13", "理科", "北京"}, {"14", "文科", "北京"}};
            for (String[] spec : exam) {
                examSpecs.put(Integer.parseInt(spec[0]), StubServer.obj("outlineId", 201, "outlineName", "高考考纲",
                        "filterId", Integer.parseInt(spec[0]), "majorName", spec[1], "proviceName", spec[2]));
            }
            String[][] chapters = {{"有理数", "正数和负数", "有理数的加减"}, {"整式的加减", "整式", "合并同类项"}};
            String[][] reviewChapters = {{"集合与常用逻辑用语", "集合", "常用逻辑用语"}, {"函数", "函数的概念", "指数函数"}};
            // each textbook's tree holds the chapters of its phase and subject
            Map<String, String[][]> chaptersOf = new LinkedHashMap<>();
            chaptersOf.put("1/2", chapters);
            chaptersOf.put(EXAM_PHASE + "/" + EXAM_SUBJECT, reviewChapters);
            for (Outline outline : textbooks) {
                for (int filterId : outline.filters.keySet()) {
                    tree(outline.id, filterId, chaptersOf.get(outline.phaseId + "/" + outline.subjectId));
                }
            }
            for (int filterId : examSpecs.keySet()) {
                tree(201, filterId, reviewChapters);
            }
            paperTuples.add(StubServer.obj("id", "110000", "name", "北京", "type", "provinceId", "filter", 1));
            paperTuples.add(StubServer.obj("id", "440000", "name", "广东", "type", "provinceId", "filter", 1));
            paperTuples.add(StubServer.obj("id", "1", "name", "期中", "type", "paperType", "filter", 2));
            paperTuples.add(StubServer.obj("id", "2", "name", "期末", "type", "paperType", "filter", 2));
            paper(1001, "北京七年级上学期期中数学", "110000", "1", 0);
            paper(1002, "北京七年级上学期期末数学", "110000", "2", 1);
            paper(1003, "广东七年级上学期期中数学", "440000", "1", 2);
            paper(1004, "广东七年级上学期期末数学", "440000", "2", 3);
            clozeMaterial();
            correctionMaterial();
            listeningMaterial();
            questions.put(FORMULA_BLANK, new BankQuestion(FORMULA_BLANK, BLANK_FILLING,
                    "[p]边长为x的正方形，面积是[input=type:script][/input]。[/p]", null, 0.4, blanks("x^{2}"),
                    "[p]正方形的面积是边长的平方。[/p]", keypoints.get(1010111)));
        }

        /** A listening material: its audio accessory and two choice questions on what is heard. */
        private void listeningMaterial() {
            Keypoint keypoint = keypoints.get(1010111);
            JsonObject material = StubServer.obj("id", LISTENING_MATERIAL, "content", "[p]听录音，回答问题。[/p]");
            JsonArray accessories = new JsonArray();
            accessories.add(StubServer.obj("type", 185, "audioId", String.valueOf(LISTENING_MATERIAL), "duration", 2));
            material.add("accessories", accessories);
            JsonArray ids = new JsonArray();
            for (int i = 0; i < 2; i++) {
                int id = LISTENING_MATERIAL * 100 + i + 1;
                BankQuestion question = new BankQuestion(id, SINGLE_CHOICE, "[p]第" + (i + 1) + "题：听到的是什么？[/p]",
                        new String[]{"苹果", "香蕉"}, 0.3, StubServer.obj("type", 201, "choice", "0"), "[p]录音说的是苹果。[/p]", keypoint);
                question.materialId = LISTENING_MATERIAL;
                questions.put(id, question);
                ids.add(id);
            }
            material.add("questionIds", ids);
            materials.put(LISTENING_MATERIAL, material);
        }

        /** An error-correction material: each question one wrong word, its answer the replacement. */
        private void correctionMaterial() {
            Keypoint keypoint = keypoints.get(1010111);
            JsonObject material = StubServer.obj("id", CORRECTION_MATERIAL, "content",
                    "[p]Yesterday I go to school and buy an apple.[/p]");
            material.add("accessories", new JsonArray());
            JsonArray ids = new JsonArray();
            // word index (from 0), source, target; operation 3 replaces the word
            Object[][] answers = {{2, "go", "went"}, {6, "buy", "bought"}};
            for (int i = 0; i < answers.length; i++) {
                int id = CORRECTION_MATERIAL * 100 + i + 1;
                JsonObject inner = StubServer.obj("index", answers[i][0], "source", answers[i][1],
                        "target", answers[i][2], "operation", 3);
                JsonObject correct = StubServer.obj("type", 206);
                JsonArray list = new JsonArray();
                list.add(inner);
                correct.add("answers", list);
                BankQuestion question = new BankQuestion(id, ERROR_CORRECTION, "", null, 0.5, correct,
                        "[p]将" + answers[i][1] + "改为" + answers[i][2] + "。[/p]", keypoint);
                question.materialId = CORRECTION_MATERIAL;
                questions.put(id, question);
                ids.add(id);
            }
            material.add("questionIds", ids);
            materials.put(CORRECTION_MATERIAL, material);
        }

        /** A cloze (完形填空, type 64) material of two blanks, each blank one question of its own. */
        private void clozeMaterial() {
            Keypoint keypoint = keypoints.get(1010111);
            JsonObject material = StubServer.obj("id", CLOZE_MATERIAL, "content",
                    "[p]小明有3个苹果，又买了2个，一共有[input=type:blank,size:4][/input]个；吃掉1个后，还剩[input=type:blank,size:4][/input]个。[/p]");
            material.add("accessories", new JsonArray());
            JsonArray ids = new JsonArray();
            String[] answers = {"5", "4"};
            for (int i = 0; i < answers.length; i++) {
                int id = CLOZE_MATERIAL * 100 + i + 1;
                BankQuestion question = new BankQuestion(id, CLOZE_FILL, "", null, 0.4, blanks(answers[i]),
                        "[p]第" + (i + 1) + "空填" + answers[i] + "。[/p]", keypoint);
                question.materialId = CLOZE_MATERIAL;
                questions.put(id, question);
                ids.add(id);
            }
            material.add("questionIds", ids);
            materials.put(CLOZE_MATERIAL, material);
        }

        /** A tree of two chapters, each of two sections that hold the questions. */
        /** The textbook whose tree holds this bank question (keypoint ids start with the outline's id). */
        Outline outlineOf(int questionId) {
            int outlineId = bankQuestion(questionId).keypoint.id / 10000;
            for (Outline outline : textbooks) {
                if (outline.id == outlineId) {
                    return outline;
                }
            }
            return null;
        }

        List<Keypoint> tree(int outlineId, int filterId, String[][] chapters) {
            String key = outlineId + "/" + filterId;
            List<Keypoint> roots = trees.get(key);
            if (roots != null) {
                return roots;
            }
            roots = new ArrayList<>();
            int base = (outlineId * 100 + filterId) * 100;
            for (int c = 0; c < chapters.length; c++) {
                Keypoint chapter = keypoint(base + 10 * (c + 1), chapters[c][0]);
                for (int s = 1; s < chapters[c].length; s++) {
                    Keypoint section = keypoint(base + 10 * (c + 1) + s, chapters[c][s]);
                    for (int i = 1; i <= QUESTIONS_PER_KEYPOINT; i++) {
                        section.questionIds.add(question(section, i).id);
                    }
                    chapter.children.add(section);
                }
                roots.add(chapter);
            }
            trees.put(key, roots);
            return roots;
        }

        private Keypoint keypoint(int id, String name) {
            Keypoint keypoint = new Keypoint(id, name);
            keypoints.put(id, keypoint);
            return keypoint;
        }

        /** Odd numbers are single choice, even ones blank filling; difficulty 0.2 to 1.0. */
        private BankQuestion question(Keypoint keypoint, int n) {
            int id = keypoint.id * 100 + n;
            double difficulty = (n % 5 + 1) / 5.0;
            BankQuestion question;
            if (n % 2 == 1) {
                int answer = n % 4;
                String[] options = {String.valueOf(n), String.valueOf(n + 1), String.valueOf(n + 2), String.valueOf(n + 3)};
                question = new BankQuestion(id, SINGLE_CHOICE,
                        "[p]【" + keypoint.name + "】第" + n + "题：下列各数中，等于" + (n + answer) + "的是（　　）[/p]",
                        options, difficulty, StubServer.obj("type", 201, "choice", String.valueOf(answer)),
                        "[p]逐一比较各选项，" + (n + answer) + "对应选项" + (char) ('A' + answer) + "。[/p]", keypoint);
            } else {
                question = new BankQuestion(id, BLANK_FILLING,
                        "[p]【" + keypoint.name + "】第" + n + "题：" + n + "与" + n + "的和是____。[/p]",
                        null, difficulty, blanks(String.valueOf(2 * n)),
                        "[p]" + n + "＋" + n + "＝" + (2 * n) + "。[/p]", keypoint);
            }
            questions.put(id, question);
            return question;
        }

        private static JsonObject blanks(String answer) {
            JsonObject json = StubServer.obj("type", 202);
            JsonArray array = new JsonArray();
            array.add(answer);
            json.add("blanks", array);
            return json;
        }

        /** A paper of four choice and three blank-filling questions of the first textbook's tree. */
        private void paper(int id, String name, String district, String paperType, int offset) {
            Paper paper = new Paper(id, name, district, paperType);
            List<Keypoint> leaves = new ArrayList<>();
            for (Keypoint chapter : tree(101, 1, null)) {
                leaves.addAll(chapter.children);
            }
            List<Integer> choices = new ArrayList<>();
            List<Integer> blanks = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                Keypoint leaf = leaves.get((offset + i) % leaves.size());
                choices.add(leaf.id * 100 + 2 * offset + 1);
            }
            for (int i = 0; i < 3; i++) {
                Keypoint leaf = leaves.get((offset + i + 1) % leaves.size());
                blanks.add(leaf.id * 100 + 2 * offset + 2);
            }
            paper.chapters.put("一、选择题", choices);
            paper.chapters.put("二、填空题", blanks);
            papers.put(id, paper);
        }

        BankQuestion bankQuestion(int id) {
            BankQuestion question = questions.get(id);
            if (question == null) {
                throw new HttpError(404, "no question " + id);
            }
            return question;
        }
    }

    private static final Map<State, Bank> BANKS = new WeakHashMap<>();

    private HomeworkEndpoints() {
    }

    public static synchronized Bank of(State state) {
        return BANKS.computeIfAbsent(state, s -> new Bank());
    }

    static void register(StubServer s) {
        // outlines and keypoint trees
        s.route("GET", "/ape-outline-keypoint/android/outlines", c -> {
            c.requireUser();
            int phaseId = c.intParam("phaseId");
            int subjectId = c.intParam("subjectId");
            JsonArray list = new JsonArray();
            for (Outline outline : of(c.state).textbooks) {
                if (outline.phaseId != phaseId || outline.subjectId != subjectId) {
                    continue;
                }
                JsonArray filters = new JsonArray();
                for (Map.Entry<Integer, String> filter : outline.filters.entrySet()) {
                    filters.add(StubServer.obj("id", filter.getKey(), "name", filter.getValue()));
                }
                JsonObject json = StubServer.obj("id", outline.id, "name", outline.name, "courseId", 2);
                json.add("filters", filters);
                list.add(json);
            }
            return list;
        });
        s.route("GET", "/ape-outline-keypoint/android/outlines/gaokao", c -> {
            c.requireUser();
            JsonArray list = new JsonArray();
            if (c.intParam("phaseId") != Bank.EXAM_PHASE || c.intParam("subjectId") != Bank.EXAM_SUBJECT) {
                return list;
            }
            for (JsonObject spec : of(c.state).examSpecs.values()) {
                list.add(spec);
            }
            return list;
        });
        s.route("PUT", "/gandalf-profile/android/user-setting/school", HomeworkEndpoints::schoolSetting);
        s.route("GET", "/gandalf-keypoint/android/keypoint-tree", c -> {
            c.requireUser();
            int outlineId = c.intParam("outlineId");
            int filterId = c.intParam("filterId");
            List<Keypoint> roots = tree(c, outlineId, filterId);
            JsonObject json = StubServer.obj("outlineId", outlineId, "filterId", filterId);
            JsonArray keypoints = new JsonArray();
            for (Keypoint root : roots) {
                keypoints.add(keypointJson(root, 0, 0));
            }
            json.add("keypoints", keypoints);
            return json;
        });
        // a keypoint's questions
        s.route("GET", "/gandalf-sphinx/android/questions/types/v2", c -> {
            c.requireUser();
            Keypoint keypoint = keypoint(c, c.intParam("keypointId"));
            JsonArray list = new JsonArray();
            boolean choice = false;
            boolean blank = false;
            for (int id : keypoint.allQuestionIds()) {
                int type = of(c.state).questions.get(id).type;
                choice |= type == SINGLE_CHOICE;
                blank |= type == BLANK_FILLING;
            }
            if (choice) {
                list.add(typeInfo("单选题", SINGLE_CHOICE));
            }
            if (blank) {
                list.add(typeInfo("填空题", BLANK_FILLING));
            }
            return list;
        });
        s.route("GET", "/gandalf-sphinx/android/questions", HomeworkEndpoints::questionPage);
        s.route("GET", "/tarzan/android/solutions/bundle", c -> {
            c.requireUser();
            JsonObject bundle = new JsonObject();
            JsonArray questions = new JsonArray();
            JsonArray materials = new JsonArray();
            for (int id : ids(c.param("ids"))) {
                BankQuestion question = of(c.state).bankQuestion(id);
                questions.add(question.toJson());
                JsonObject material = of(c.state).materials.get(question.materialId);
                if (material != null && !materials.contains(material)) {
                    materials.add(material);
                }
            }
            bundle.add("questions", questions);
            bundle.add("materials", materials);
            return new StubServer.Text("text/plain; charset=utf-8", encode(StubServer.GSON.toJson(bundle)));
        });
        s.route("GET", "/ape-group-question-stat/android/teachers/questions/stat", HomeworkEndpoints::questionStats);
        // papers
        s.route("GET", "/gandalf-paper/android/tuples", c -> {
            c.requireUser();
            int phaseId = c.intParam("phaseId");
            int subjectId = c.intParam("subjectId");
            Bank bank = of(c.state);
            JsonArray list = new JsonArray();
            // a region or paper type that some paper of this phase and subject has
            for (JsonObject tuple : bank.paperTuples) {
                String id = tuple.get("id").getAsString();
                boolean region = "provinceId".equals(tuple.get("type").getAsString());
                for (Paper paper : bank.papers.values()) {
                    Outline outline = bank.outlineOf(paper.questionIds().get(0));
                    if (outline != null && outline.phaseId == phaseId && outline.subjectId == subjectId
                            && id.equals(region ? paper.district : paper.paperType)) {
                        list.add(tuple);
                        break;
                    }
                }
            }
            return list;
        });
        s.route("GET", "/gandalf-paper/android/papers", c -> {
            c.requireUser();
            String district = c.param("provinceId");
            String paperType = c.param("paperType");
            int phaseId = c.intParam("phaseId");
            int subjectId = c.intParam("subjectId");
            JsonArray list = new JsonArray();
            for (Paper paper : of(c.state).papers.values()) {
                Outline outline = of(c.state).outlineOf(paper.questionIds().get(0));
                if (outline != null && outline.phaseId == phaseId && outline.subjectId == subjectId
                        && (district == null || district.equals(paper.district))
                        && (paperType == null || paperType.equals(paper.paperType))) {
                    double difficulty = 0;
                    for (int id : paper.questionIds()) {
                        difficulty += of(c.state).questions.get(id).difficulty * 5;
                    }
                    list.add(StubServer.obj("id", paper.id, "name", paper.name, "questionCount", paper.questionIds().size(),
                            "difficulty", difficulty / paper.questionIds().size()));
                }
            }
            return list;
        });
        s.route("GET", "/exam-paper/android/papers/{paperId}", c -> {
            c.requireUser();
            Paper paper = of(c.state).papers.get(c.id(0));
            if (paper == null) {
                throw new HttpError(404, "no paper " + c.id(0));
            }
            JsonObject json = StubServer.obj("id", paper.id, "name", paper.name, "shortName", paper.name,
                    "date", "2024-11-10", "type", Integer.parseInt(paper.paperType), "courseId", 2);
            json.add("questionIds", StubServer.GSON.toJsonTree(paper.questionIds()));
            JsonArray chapters = new JsonArray();
            for (Map.Entry<String, List<Integer>> chapter : paper.chapters.entrySet()) {
                JsonObject chapterJson = StubServer.obj("name", chapter.getKey(), "questionCount", chapter.getValue().size());
                chapterJson.add("optionals", new JsonArray());
                chapterJson.add("missings", new JsonArray());
                chapters.add(chapterJson);
            }
            json.add("chapters", chapters);
            return json;
        });
        // drafts shared with other teachers
        s.route("POST", "/gandalf/android/drafts", c -> {
            State.Account account = c.requireUser();
            JsonObject sheet = sheetOf(c, c.json().getAsJsonObject("sheet"));
            Bank bank = of(c.state);
            int id = bank.drafts.size() + 1;
            String nickname = account.userInfo.has("nickname") ? account.userInfo.get("nickname").getAsString() : "老师";
            JsonObject draft = StubServer.obj("id", id, "nickname", nickname);
            draft.add("sheet", sheet);
            bank.drafts.put(id, draft);
            return draft;
        });
        s.route("GET", "/gandalf/android/drafts/{draftId}/share-info", c -> {
            c.requireUser();
            JsonObject draft = of(c.state).drafts.get(c.id(0));
            if (draft == null) {
                throw new HttpError(404, "no draft " + c.id(0));
            }
            String url = SHARE_HOST + "/m/drafts/" + c.id(0);
            String name = draft.getAsJsonObject("sheet").get("name").getAsString();
            int count = draft.getAsJsonObject("sheet").getAsJsonArray("questionIds").size();
            return StubServer.obj("title", draft.get("nickname").getAsString() + "老师分享给你一份作业",
                    "description", name + "，共" + count + "题", "text", name + "，共" + count + "题 " + url,
                    "shareUrl", url, "jumpUrl", url, "imageUrl", SHARE_HOST + "/m/drafts/share.png",
                    "thumbUrl", SHARE_HOST + "/m/drafts/share.png", "sharedId", "draft-" + c.id(0));
        });
        // PDF export and e-mail
        s.route("POST", "/gandalf/android/teachers/{teacherId}/homeworks/pdf/export", c -> {
            State.Account account = AccountEndpoints.teacher(c);
            JsonObject sheet = sheetOf(c, c.json());
            Bank bank = of(c.state);
            int token = bank.pdfTasks.size() + 1;
            List<Integer> questionIds = ids(sheet.getAsJsonArray("questionIds"));
            String name = sheet.has("name") && !sheet.get("name").isJsonNull() ? sheet.get("name").getAsString() : "";
            bank.pdfTasks.put(token, new PdfTask(token, account.id, name, questionIds, pdf(bank, name, questionIds)));
            return new StubServer.Text("text/plain; charset=utf-8", String.valueOf(token));
        });
        s.route("GET", "/gandalf/android/teachers/{teacherId}/homeworks/pdf/{token}/status", c -> {
            PdfTask task = pdfTask(c);
            return StubServer.obj("size", task.pdf.length(), "status", 1);
        });
        s.route("GET", "/gandalf/android/teachers/{teacherId}/homeworks/pdf/{token}",
                c -> new StubServer.Text("application/pdf", pdfTask(c).pdf));
        s.route("POST", "/gandalf/android/teachers/{teacherId}/homeworks/pdf/email", c -> {
            State.Account account = AccountEndpoints.teacher(c);
            JsonObject body = c.json();
            String email = body.has("email") ? body.get("email").getAsString() : "";
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new HttpError(400, "no valid e-mail address");
            }
            JsonObject sheet = sheetOf(c, body.getAsJsonObject("sheet"));
            JsonObject sent = StubServer.obj("teacherId", account.id, "email", email,
                    "groupId", body.has("groupId") ? body.get("groupId") : null, "name", sheet.get("name"),
                    "questionIds", sheet.get("questionIds"), "sentTime", System.currentTimeMillis());
            of(c.state).emails.add(sent);
            return new JsonObject();
        });
        // publishing
        s.route("POST", "/gandalf/android/teachers/homeworks/pick/v2", c -> {
            JsonObject body = c.json();
            JsonObject sheet = sheetOf(c, body.getAsJsonObject("sheet"));
            List<Integer> questionIds = ids(sheet.getAsJsonArray("questionIds"));
            if (questionIds.isEmpty()) {
                throw new HttpError(400, "a homework needs questions");
            }
            return publish(c, body, 1, questionIds);
        });
        s.route("POST", "/gandalf/android/teachers/homeworks/individual/v2", c -> {
            JsonObject body = c.json();
            List<Integer> keypointIds = ids(body.getAsJsonArray("keypointIds"));
            int count = body.has("questionCount") ? body.get("questionCount").getAsInt() : 0;
            if (keypointIds.isEmpty() || count <= 0) {
                throw new HttpError(400, "keypoints and a question count are needed");
            }
            List<Integer> pool = new ArrayList<>();
            for (int id : keypointIds) {
                pool.addAll(keypoint(c, id).allQuestionIds());
            }
            List<Integer> picked = new ArrayList<>();
            // every count-th question of the pool, so each keypoint gives its share
            for (int i = 0; i < count && !pool.isEmpty(); i++) {
                picked.add(pool.get((int) ((long) i * pool.size() / count) % pool.size()));
            }
            return publish(c, body, 0, picked);
        });
        s.route("PUT", "/gandalf/android/teachers/homeworks/{homeworkId}/sheets/change/v2", c -> {
            Homework homework = ReportEndpoints.own(c, c.id(0));
            if (homework.status == 1) {
                throw new HttpError(412, "homework " + homework.id + " is published");
            }
            JsonObject sheet = sheetOf(c, c.json());
            homework.questions.clear();
            for (int id : ids(sheet.getAsJsonArray("questionIds"))) {
                homework.questions.add(reportQuestion(of(c.state), id));
            }
            return GroupEndpoints.homeworkJson(c, homework);
        });
        s.route("PUT", "/gandalf/android/teachers/homeworks/{homeworkId}/publish", c -> {
            Homework homework = ReportEndpoints.own(c, c.id(0));
            if (homework.status != 1) {
                homework.status = 1;
                homework.publishTime = System.currentTimeMillis();
            }
            return GroupEndpoints.homeworkJson(c, homework);
        });
    }

    /**
     * The name a user setting shows: the textbook and volume (type 1), the exam outline's major and
     * region (type 2), or the school's sprint outline. Null when the outline is unknown.
     */
    public static String displayName(State state, JsonObject setting) {
        int outlineId = setting.has("outlineId") ? setting.get("outlineId").getAsInt() : 0;
        int filterId = setting.has("filterId") ? setting.get("filterId").getAsInt() : 0;
        Bank bank = of(state);
        for (Outline outline : bank.textbooks) {
            if (outline.id == outlineId && outline.filters.containsKey(filterId)) {
                return outline.name + " " + outline.filters.get(filterId);
            }
        }
        JsonObject spec = bank.examSpecs.get(filterId);
        if (spec != null && outlineId == spec.get("outlineId").getAsInt()) {
            return spec.get("outlineName").getAsString() + "（" + spec.get("majorName").getAsString() + "，"
                    + spec.get("proviceName").getAsString() + "）";
        }
        return outlineId == SCHOOL_OUTLINE ? "总复习" : null;
    }

    /** PUT user-setting/school: the sprint outline of the teacher's school. */
    private static Object schoolSetting(Call c) {
        State.Account account = c.requireUser();
        JsonObject body = c.json();
        if (!body.has("schoolId") || body.get("schoolId").getAsInt() <= 0) {
            throw new HttpError(400, "missing schoolId");
        }
        JsonObject setting = StubServer.obj("type", 2, "outlineId", SCHOOL_OUTLINE,
                "filterId", body.get("schoolId").getAsInt());
        setting.addProperty("displayName", displayName(c.state, setting));
        account.settings.put(2, setting);
        return setting;
    }

    private static List<Keypoint> tree(Call c, int outlineId, int filterId) {
        Bank bank = of(c.state);
        List<Keypoint> roots = bank.trees.get(outlineId + "/" + filterId);
        if (roots == null && outlineId == SCHOOL_OUTLINE) {
            roots = bank.tree(outlineId, filterId % 100, new String[][]{{"数与式", "实数", "代数式"}, {"方程与不等式", "一元一次方程", "不等式"}});
        }
        if (roots == null) {
            // the outline is gone or was never set
            throw new HttpError(410, "no outline " + outlineId + "/" + filterId);
        }
        return roots;
    }

    private static JsonObject keypointJson(Keypoint keypoint, int level, int parentId) {
        JsonObject json = StubServer.obj("id", keypoint.id, "name", keypoint.name, "optional", false,
                "level", level, "parentId", parentId, "questionCount", keypoint.allQuestionIds().size(), "type", 0);
        JsonArray children = new JsonArray();
        for (Keypoint child : keypoint.children) {
            children.add(keypointJson(child, level + 1, keypoint.id));
        }
        json.add("children", children);
        return json;
    }

    private static Keypoint keypoint(Call c, int id) {
        Keypoint keypoint = of(c.state).keypoints.get(id);
        if (keypoint == null) {
            throw new HttpError(404, "no keypoint " + id);
        }
        return keypoint;
    }

    private static JsonObject typeInfo(String name, int type) {
        JsonObject json = StubServer.obj("name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        json.add("types", types);
        return json;
    }

    /**
     * GET questions: one page (pageSize) of a keypoint's questions as pick items, of the given types,
     * in the given order ("" bank order, "asc"/"desc" by difficulty), optionally without those the
     * teacher has already assigned.
     */
    private static Object questionPage(Call c) {
        State.Account account = c.requireUser();
        Bank bank = of(c.state);
        Keypoint keypoint = keypoint(c, c.intParam("keypointId"));
        List<Integer> types = ids(c.param("types"));
        boolean withoutAssigned = "true".equals(c.param("withoutAssigned"));
        List<Integer> assigned = withoutAssigned ? assignedQuestionIds(c, account.id) : Collections.emptyList();
        List<BankQuestion> list = new ArrayList<>();
        for (int id : keypoint.allQuestionIds()) {
            BankQuestion question = bank.questions.get(id);
            if ((types.isEmpty() || types.contains(question.type)) && !assigned.contains(id)) {
                list.add(question);
            }
        }
        String sort = c.param("sort");
        if ("asc".equals(sort)) {
            list.sort((a, b) -> Double.compare(a.difficulty, b.difficulty));
        } else if ("desc".equals(sort)) {
            list.sort((a, b) -> Double.compare(b.difficulty, a.difficulty));
        }
        int page = c.param("page") != null ? c.intParam("page") : 0;
        int pageSize = c.param("pageSize") != null ? c.intParam("pageSize") : 15;
        JsonArray items = new JsonArray();
        for (int i = page * pageSize; i < list.size() && i < (page + 1) * pageSize; i++) {
            JsonObject item = StubServer.obj("id", list.get(i).id, "type", 0, "materialId", 0);
            JsonArray questionIds = new JsonArray();
            questionIds.add(list.get(i).id);
            item.add("questionIds", questionIds);
            items.add(item);
        }
        return items;
    }

    /** The teacher's statistics of each question: how often assigned, answered and answered right. */
    private static Object questionStats(Call c) {
        State.Account account = c.requireUser();
        Reports reports = ReportEndpoints.of(c.state);
        JsonObject stats = new JsonObject();
        for (int id : ids(c.param("ids"))) {
            int assigned = 0;
            int answered = 0;
            int correct = 0;
            for (Homework homework : reports.homeworks.values()) {
                if (homework.teacherId != account.id) {
                    continue;
                }
                for (Question question : homework.questions) {
                    if (question.id != id) {
                        continue;
                    }
                    assigned++;
                    for (int studentId : GroupEndpoints.of(c.state).members(homework.groupId)) {
                        int status = reports.status(homework, question, studentId);
                        answered += status != 10 ? 1 : 0;
                        correct += status == 1 ? 1 : 0;
                    }
                }
            }
            stats.add(String.valueOf(id), StubServer.obj("questionId", id, "assignedCount", assigned,
                    "answerCount", answered, "correctCount", correct));
        }
        return stats;
    }

    private static List<Integer> assignedQuestionIds(Call c, int teacherId) {
        List<Integer> ids = new ArrayList<>();
        for (Homework homework : ReportEndpoints.of(c.state).homeworks.values()) {
            if (homework.teacherId == teacherId) {
                for (Question question : homework.questions) {
                    ids.add(question.id);
                }
            }
        }
        return ids;
    }

    /**
     * Publishes to each chosen group of the teacher a homework of these questions (type 1 picked,
     * 0 one-to-one); one scheduled for later stays unpublished (status 0) until then. The reply is
     * the first group's homework.
     */
    private static Object publish(Call c, JsonObject body, int type, List<Integer> questionIds) {
        State.Account account = c.requireUser();
        List<Integer> groupIds = ids(body.getAsJsonArray("groupIds"));
        if (groupIds.isEmpty()) {
            throw new HttpError(400, "请选择作业群");
        }
        String title = body.has("title") && !body.get("title").isJsonNull() ? body.get("title").getAsString().trim() : "";
        if (title.isEmpty()) {
            throw new HttpError(400, "a homework needs a title");
        }
        for (String word : GroupEndpoints.SENSITIVE_WORDS) {
            if (title.contains(word)) {
                throw new HttpError(422, "作业名称不可包含敏感信息");
            }
        }
        long now = System.currentTimeMillis();
        long publishTime = body.has("publishTime") ? body.get("publishTime").getAsLong() : 0L;
        long closedTime = body.has("closedTime") ? body.get("closedTime").getAsLong() : 0L;
        if (publishTime > now + 90L * GroupEndpoints.DAY) {
            throw new HttpError(406, "publish within 90 days");
        }
        long effective = publishTime > now ? publishTime : now;
        if (closedTime != 0 && closedTime <= effective) {
            throw new HttpError(400, "the deadline is before the publish time");
        }
        Reports reports = ReportEndpoints.of(c.state);
        Bank bank = of(c.state);
        JsonObject first = null;
        for (int groupId : groupIds) {
            GroupEndpoints.own(c, groupId);
            int id = 1;
            for (int existing : reports.homeworks.keySet()) {
                id = Math.max(id, existing + 1);
            }
            Homework homework = new Homework(id, account.id, groupId, title, type);
            homework.publishTime = effective;
            homework.closedTime = closedTime;
            homework.status = publishTime > now ? 0 : 1;
            for (int questionId : questionIds) {
                homework.questions.add(reportQuestion(bank, questionId));
            }
            reports.homeworks.put(id, homework);
            if (first == null) {
                first = GroupEndpoints.homeworkJson(c, homework);
            }
        }
        return first;
    }

    /** A bank question as a homework's report sees it: chapter is its keypoint. */
    private static Question reportQuestion(Bank bank, int questionId) {
        BankQuestion question = bank.bankQuestion(questionId);
        return new Question(question.id, question.keypoint.name, question.difficulty, question.correctAnswer);
    }

    /** A sheet (name, questionIds) whose questions are all in the bank; 400 otherwise. */
    private static JsonObject sheetOf(Call c, JsonObject sheet) {
        if (sheet == null || !sheet.has("questionIds") || !sheet.get("questionIds").isJsonArray()) {
            throw new HttpError(400, "no sheet");
        }
        for (int id : ids(sheet.getAsJsonArray("questionIds"))) {
            of(c.state).bankQuestion(id);
        }
        return sheet;
    }

    private static PdfTask pdfTask(Call c) {
        State.Account account = AccountEndpoints.teacher(c);
        PdfTask task = of(c.state).pdfTasks.get(c.id(1));
        if (task == null || task.teacherId != account.id) {
            throw new HttpError(404, "no PDF task " + c.id(1));
        }
        return task;
    }

    /**
     * A one-page PDF (PDF 1.4, Helvetica) of the sheet: each question's number, id, kind and
     * difficulty, and the answer key. Text outside ASCII is left out, as the standard font has no
     * CJK glyphs.
     */
    static String pdf(Bank bank, String name, List<Integer> questionIds) {
        List<String> lines = new ArrayList<>();
        lines.add("Homework sheet " + ascii(name) + " (" + questionIds.size() + " questions)");
        for (int i = 0; i < questionIds.size(); i++) {
            BankQuestion q = bank.bankQuestion(questionIds.get(i));
            lines.add((i + 1) + ". Question " + q.id + ", " + (q.type == SINGLE_CHOICE ? "single choice" : "blank filling")
                    + ", difficulty " + q.difficulty + ", answer: " + q.answerText());
        }
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String ascii(String text) {
        StringBuilder out = new StringBuilder();
        for (char ch : (text == null ? "" : text).toCharArray()) {
            if (ch >= 32 && ch < 127) {
                out.append(ch);
            }
        }
        return out.toString().trim();
    }

    /**
     * The solutions bundle as the app's native decoder reads it (the Apetex stand-in): the JSON's
     * UTF-8 bytes each XOR 0x5A, in Base64.
     */
    static String encode(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 0x5A);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** Comma-separated ids; none for a missing or blank parameter. */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Integer.parseInt(part.trim()));
                }
            }
        }
        return ids;
    }

    static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                ids.add(element.getAsInt());
            }
        }
        return ids;
    }
}
