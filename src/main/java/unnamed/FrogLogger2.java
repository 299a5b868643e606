/*
 * Singleton that builds frog log records and sends them. Each public method checks that its page
 * and id are not blank and wraps them in a FrogData subtype, with action "/click" or "/event" and
 * extra ids. It then passes the record to logData, which logs the record and writes its URL to the
 * info log. A blank required argument drops the record silently.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.LoginRegisterActivity;
import com.vallenix.android.t.activity.portal.UserInfoEditActivity;
import com.vallenix.android.t.data.frog.GroupHomeworkFrogData;
import com.vallenix.android.t.data.frog.HomeworkFrogData;
import com.vallenix.android.t.data.frog.HomeworkReportFrogData;
import com.vallenix.android.t.data.frog.UniFrogData;
import com.vallenix.android.t.data.frog.WebFrogData;
import com.vallenix.android.t.favorate.data.frog.SubjectFrogData;
import com.vallenix.android.t.favorate.data.frog.SubjectSetCreateSetFrogData;
import com.vallenix.android.t.favorate.data.frog.SubjectSetFrogData;
import com.zensazo.android.common.frog.data.FrogData;

import java.util.HashSet;

public final class FrogLogger2 {
    /**
     * volatile is needed for the double-checked locking in getInstance: without it another thread
     * could see a partly built instance.
     */
    public static volatile FrogLogger2 instance;
    /**
     * Holds the login, registration and profile-edit activity classes, filled once when the
     * instance is created.
     */
    public HashSet<Class<?>> loginActivities;

    public static FrogLogger2 getInstance() {
        if (instance == null) {
            synchronized (FrogLogger2.class) {
                if (instance == null) {
                    FrogLogger2 logger = new FrogLogger2();
                    // The set is filled before publishing to instance, so readers never see it
                    // empty.
                    logger.loginActivities = new HashSet<>();
                    logger.loginActivities.add(LoginRegisterActivity.class);
                    logger.loginActivities.add(LoginActivity.class);
                    logger.loginActivities.add(UserInfoEditActivity.class);
                    instance = logger;
                }
            }
        }
        return instance;
    }

    public final void logData(FrogData frogData) {
        frogData.log();
        // Only the URL is written to the info log under tag "frog-log".
        LogUtils2.logInfo("frog-log", frogData.getUrl());
    }

    public final void logClick(String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new UniFrogData("/click", page, id);
        logData(frogData);
    }

    public final void logEvent(String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new UniFrogData("/event", page, id);
        logData(frogData);
    }

    /**
     * An outcome is an event whose id gets "Success" or "Fail", as "publishSuccess".
     */
    public final void logSuccess(String page, String id) {
        logEvent(page, id + "Success");
    }

    public final void logFailure(String page, String id) {
        // Example: id "publish" is logged as event "publishFail".
        logEvent(page, id + "Fail");
    }

    /**
     * Same guards as logClick, with the subject id added to the record.
     */
    public final void logClickEvent(int subjectId, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new SubjectFrogData(subjectId, "/click", page, id);
        logData(frogData);
    }

    public final void logPageEvent(int subjectId, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new SubjectFrogData(subjectId, "/event", page, id);
        logData(frogData);
    }

    /**
     * Carries both the homework id and the class id alongside page and id.
     */
    public final void logGroupHomeworkClick(int homeworkId, int class_id, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new GroupHomeworkFrogData(homeworkId, class_id, "/click", page, id);
        logData(frogData);
    }

    public final void logGroupHomeworkEvent(int homeworkId, int class_id, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new GroupHomeworkFrogData(homeworkId, class_id, "/event", page, id);
        logData(frogData);
    }

    public final void logHomeworkClick(int homeworkId, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new HomeworkFrogData(homeworkId, "/click", page, id);
        logData(frogData);
    }

    /**
     * The id is the literal "enter", so only a blank page skips logging.
     */
    public final void logHomeworkEvent(int homeworkId, String page) {
        String id = "enter";
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new HomeworkFrogData(homeworkId, "/event", page, id);
        logData(frogData);
    }

    /**
     * A homework event that also carries the course, under the "course" extra as
     * ChooseCourseFrogData logs it.
     */
    public final void logHomeworkEvent(int courseId, int homeworkId, String page, String id) {
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new HomeworkFrogData(homeworkId, "/event", page, id).extra("course", courseId);
        logData(frogData);
    }

    /**
     * With the id fixed to "ReportSolution", only a blank page prevents logging.
     */
    public final void logReportSolutionClick(int reportId, int groupId, String page) {
        String id = "ReportSolution";
        if (!CommonUtils4.isNotBlank(id) || !CommonUtils4.isNotBlank(page)) {
            return;
        }

        FrogData frogData = new HomeworkReportFrogData(reportId, groupId, "/click", id, page);
        logData(frogData);
    }

    /**
     * Records the class id and the current collection count with the fixed id "createCollection".
     */
    public final void logCreateCollectionClick(int classId, int collectionCount, String page) {
        String id = "createCollection";
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new SubjectSetCreateSetFrogData(classId, collectionCount, "/click", page, id);
        logData(frogData);
    }

    public final void logFavoriteDetailClick(int id, int questionCount, String page) {
        String strId = "FavoriteDetail";
        if (!CommonUtils4.isNotBlank(strId) || !CommonUtils4.isNotBlank(page)) {
            return;
        }

        FrogData frogData = new SubjectSetFrogData(id, questionCount, "/click", strId, page);
        logData(frogData);
    }

    /**
     * Logs entering a subject set with its question count, using the fixed id "enter".
     */
    public final void logSubjectSetEvent(int id, int questionCount, String page) {
        String eventId = "enter";
        if (!CommonUtils4.isNotBlank(page) || !CommonUtils4.isNotBlank(eventId)) {
            return;
        }

        FrogData frogData = new SubjectSetFrogData(id, questionCount, "/event", page, eventId);
        logData(frogData);
    }

    /**
     * Only id is checked; url is not validated, and the page is always "webview".
     */
    public final void logWebEvent(String url, String id) {
        if (!CommonUtils4.isNotBlank(id)) {
            return;
        }

        FrogData frogData = new WebFrogData(url, "/event", "webview", id);
        logData(frogData);
    }
}
