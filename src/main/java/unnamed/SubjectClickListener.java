/*
 * Handles a subject tap in SelectSubjectActivity. It stores the tapped subject on the activity and
 * logs a ChooseCourseFrogData event with its id. It then returns the result right away unless the
 * activity needs an update and the phase or subject differs from the session's TeacherInfo. In
 * that case it runs UpdateTeacherInfoCallback with a new TeacherInfo holding only those two ids.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.t.activity.group.SelectSubjectActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.data.frog.ChooseCourseFrogData;

public final class SubjectClickListener implements AdapterView.OnItemClickListener {
    public final SelectSubjectActivity activity;

    public SubjectClickListener(SelectSubjectActivity selectSubjectActivity) {
        this.activity = selectSubjectActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Stored first, because the log entry and every later check read activity.subject.
        this.activity.subject = (TeacherInfo.Subject) adapterView.getItemAtPosition(i);
        FrogLogger2 instance = FrogLogger2.getInstance();
        SelectSubjectActivity activity = this.activity;
        int id = activity.subject.getId();
        String[] pageNames = {"ChooseCourseCreateGroup", "chooseCourse"};
        instance.logData(new ChooseCourseFrogData(id, pageNames));
        SelectSubjectActivity activity2 = this.activity;
        if (!activity2.needUpdate) {
            activity2.returnResult();
            return;
        }
        TeacherInfo.Subject subject = activity2.subject;
        TeacherInfo teacherInfo = UserSession.getInstance().getTeacherInfo();
        SelectSubjectActivity activity3 = this.activity;
        // The same phase and subject as the session means there is nothing to send. For example,
        // phase 2 and subject 3 on both sides returns the result directly.
        if (activity3.phase == teacherInfo.getPhase().getId() && subject.getId() == teacherInfo.getSubject().getId()) {
            this.activity.returnResult();
            return;
        }
        TeacherInfo newInfo = new TeacherInfo();
        // Only the ids are filled in; both names are empty strings.
        newInfo.setPhase(new TeacherInfo.Phase(this.activity.phase, ""));
        newInfo.setSubject(new TeacherInfo.Subject(subject.getId(), ""));

        (new UpdateTeacherInfoCallback(this.activity, newInfo)).execute(this.activity);
    }
}
