/*
 * Works out, lazily, which questions on an exercise's sheet are real. The sheet's flat id list is
 * cut into consecutive spans by each chapter's question count, and only positive ids are kept. The
 * three arrays it fills run in parallel: for each kept question they hold its id, its position in
 * the flat list, and whether its chapter lists that position as optional. Calling getQuestionIds
 * triggers the computation; until then all three arrays are null.
 */
package unnamed;

import com.vallenix.android.t.data.homework.Exercise;
import com.vallenix.android.t.data.preview.Chapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExerciseQuestions {
    public int[] questionIds;
    public int[] questionIndexes;
    public boolean[] optionalFlags;
    public Exercise exercise;

    public ExerciseQuestions(Exercise exercise2) {
        this.exercise = exercise2;
    }

    /**
     * Only questionIds is null-checked, because computeQuestionIds sets all three arrays together.
     */
    public final int[] getQuestionIds() {
        if (this.questionIds == null) {
            computeQuestionIds();
        }
        return this.questionIds;
    }

    public final void computeQuestionIds() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        int[] questionIds1 = CommonUtils3.toIntArray(this.exercise.getSheet().getQuestionIds());
        List<Chapter> chapters = this.exercise.getSheet().getChapters();
        int i = 0;
        int i2 = 0;
        for (Chapter chapter : chapters) {
            // Chapter spans follow one another. With counts 3 and 2, the first chapter covers
            // positions 0-2 and the second covers 3-4, because i2 carries the end of each span
            // forward.
            int questionCount = chapter.getQuestionCount() + i2;
            int i3 = 0;
            for (int i5 = i2; i5 < questionCount; i5++) {
                // A span that runs past the id list is cut short without error. For example, a
                // count of 5 over 4 ids visits only positions 0-3.
                if (i5 >= 0 && i5 < questionIds1.length) {
                    int i6 = questionIds1[i5];
                    // Only positive ids are real questions
                    if (i6 > 0) {
                        i3++;
                        arrayList.add(Integer.valueOf(i6));
                        arrayList2.add(Integer.valueOf(i5));
                        boolean optional = false;
                        if (!CommonUtils3.isCollectionEmpty(chapter.getOptionals())) {
                            Iterator<Integer> iterator = chapter.getOptionals().iterator();
                            while (iterator.hasNext()) {
                                // Optionals are matched against the position in the flat list, not
                                // against the question id.
                                if (iterator.next().intValue() == i5) {
                                    optional = true;
                                    break;
                                }
                            }
                        }
                        arrayList4.add(Boolean.valueOf(optional));
                    }
                }
            }
            if (i3 > 0) {
                Chapter chapter2 = new Chapter(chapter);
                chapter2.setQuestionCount(i3);
                arrayList3.add(chapter2);
            }
            i2 = questionCount;
        }
        this.questionIds = CommonUtils3.toIntArray(arrayList);
        this.questionIndexes = CommonUtils3.toIntArray(arrayList2);
        // If no question is kept, all three arrays end up empty rather than null.
        if (CommonUtils3.isCollectionEmpty(arrayList4)) {
            this.optionalFlags = new boolean[0];
            return;
        }
        this.optionalFlags = new boolean[arrayList4.size()];
        while (true) {
            boolean[] zArr = this.optionalFlags;
            if (i < zArr.length) {
                zArr[i] = ((Boolean) arrayList4.get(i)).booleanValue();
                i++;
            } else {
                return;
            }
        }
    }
}
