package unnamed;

import com.vallenix.android.t.data.TeacherInfo;

/**
 * Saving the teacher's exam region (quiz, with its major): the teacher-info update, reported
 * under this name.
 */
public final class UpdateQuizApi extends ApiCallback {

    public UpdateQuizApi(TeacherInfo teacherInfo) {
        super(teacherInfo);
    }
}
