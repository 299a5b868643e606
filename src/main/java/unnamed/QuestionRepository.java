/*
 * A lazily created singleton for question data. It reads question meta and report info from the
 * caches in UniMemStore, builds QuestionWithSolution arrays from a solution API payload, gives a
 * display name for each question type code, and replaces the student list held in UniMemStore.
 */
package unnamed;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.homework.QuestionReportInfo;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.QuestionMeta;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;
import com.vallenix.android.t.datasource.PersistentStore;
import com.vallenix.android.t.datasource.UniMemStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QuestionRepository extends FocusUtils {

    public static QuestionRepository instance;

    /**
     * Returns null for null or empty ids, or for a missing or empty payload. Otherwise it returns
     * one element per id, in the order given, so duplicate ids give duplicate entries. Each id
     * must be in the payload, because its question is used at once. An id absent from the
     * materials map leaves the material null.
     */
    public static QuestionWithSolution[] toQuestionWithSolutions(int[] iArr, SolutionListApiData solutionListApiData) {
        if (iArr == null || iArr.length == 0) {
            return null;
        }
        if (solutionListApiData != null && !solutionListApiData.getQuestionWithSolutions().isEmpty()) {
            Map<Integer, Material> materials = solutionListApiData.getMaterials();
            ArrayList list = new ArrayList();
            for (int questionId : iArr) {
                SolutionListApiData.QuestionWithSolutionForApi question = solutionListApiData.getQuestionWithSolution(questionId);
                Material material = materials.get(question.getMaterialId());
                QuestionWithSolution questionWithSolution = new QuestionWithSolution();
                questionWithSolution.setId(question.getId());
                questionWithSolution.setContent(question.getContent());
                questionWithSolution.setShortSource(question.getShortSource());
                questionWithSolution.setType(question.getType());
                questionWithSolution.setDifficulty(question.getDifficulty());
                questionWithSolution.setCreatedTime(question.getCreatedTime());
                questionWithSolution.setCorrectAnswer(question.getCorrectAnswer());
                questionWithSolution.setAccessories(question.getAccessories());
                questionWithSolution.setSolution(question.getSolution());
                questionWithSolution.setSource(question.getSource());
                questionWithSolution.setKeypoints(question.getKeypoints());
                questionWithSolution.setTags(question.getTags());
                questionWithSolution.setFlags(question.getFlags());
                questionWithSolution.setSolutionAccessories(question.getSolutionAccessories());
                questionWithSolution.setMaterial(material);
                list.add(questionWithSolution);
            }
            return (QuestionWithSolution[]) list.toArray(new QuestionWithSolution[0]);
        }
        return null;
    }


    public static QuestionRepository getInstance() {
        if (instance == null) {
            synchronized (QuestionRepository.class) {
                if (instance == null) {
                    instance = new QuestionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Reads from the in-memory questionMetaCache by id. The cache result must not be null, since
     * its hit flag is read at once.
     */
    public QuestionMeta getQuestionMeta(int id) {
        PersistentStore.CacheResult meta = UniMemStore.getInstance().questionMetaCache.get(id);
        // Null when the store reports no value (hit is false).
        return meta.hit ? (QuestionMeta) meta.value : null;
    }

    /**
     * Works like getQuestionMeta but uses questionReportCache, and returns null when hit is false.
     */
    public QuestionReportInfo getQuestionReportInfo(int id) {
        PersistentStore.CacheResult info = UniMemStore.getInstance().questionReportCache.get(id);
        return info.hit ? (QuestionReportInfo) info.value : null;
    }

    /**
     * Codes up to 1000 go to CommonUtils4, and a null there becomes "". Codes 1001 to 1003 have
     * fixed listening-question labels. Code 1004 depends on the signed-in teacher, whose info must
     * not be null: subject id 3 returns "阅读理解", and any other subject, or none, returns "材料题".
     * Every other code returns "".
     */
    public String getQuestionTypeName(int i) {
        if (i <= 1000) {
            String questionTypeName = CommonUtils4.getQuestionTypeName(i);
            return questionTypeName == null ? "" : questionTypeName;
        }
        switch (i) {
            case 1001:
                return "听力单选题";
            case 1002:
                return "听力材料题";
            case 1003:
                return "听力填空题";
            case 1004:
                TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
                if (teacherInfo.getSubject() != null && teacherInfo.getSubject().getId() == 3) {
                    return "阅读理解";
                }
                return "材料题";
            default:
                return "";
        }
    }

    /**
     * Stores the given list reference as the shared student list in UniMemStore, replacing any
     * earlier one.
     */
    public void setStudents(List<Student> list) {
        UniMemStore.getInstance().students = list;
    }
}
