package unnamed;

import com.vallenix.android.t.data.Student;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Members by the name shown for them (remark, else nickname), in Chinese (pinyin) order.
 */
public final class StudentPinyinComparator implements Comparator<Student> {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(Student a, Student b) {
        String nameA = a.getDisplayName() != null ? a.getDisplayName() : "";
        String nameB = b.getDisplayName() != null ? b.getDisplayName() : "";
        return collator.compare(nameA, nameB);
    }
}
