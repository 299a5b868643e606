package unnamed;

import com.vallenix.android.t.data.TeacherInfo;

import java.util.Comparator;

/**
 * Subjects in the order of their ids, as the server numbers them.
 */
public final class SubjectComparator implements Comparator<TeacherInfo.Subject> {
    @Override
    public int compare(TeacherInfo.Subject a, TeacherInfo.Subject b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
