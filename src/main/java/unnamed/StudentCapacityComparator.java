package unnamed;

import com.vallenix.android.t.data.Student;

import java.util.Comparator;

/**
 * Members by capacity, highest first; members without a capacity (negative) come last, in name
 * order as StudentPinyinComparator gives it.
 */
public final class StudentCapacityComparator implements Comparator<Student> {
    private final StudentPinyinComparator byName = new StudentPinyinComparator();

    @Override
    public int compare(Student a, Student b) {
        int order = Double.compare(b.getCapacity(), a.getCapacity());
        return order != 0 ? order : byName.compare(a, b);
    }
}
