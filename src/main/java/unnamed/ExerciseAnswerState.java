/*
 * Plain mutable holder, with no methods, for progress through an answer sheet; counters and the
 * index range start at zero, and ids starts at null.
 */
package unnamed;

import java.util.ArrayList;

public final class ExerciseAnswerState {
    public AnswerSheet sheet;
    public int index;
    public int count;
    public boolean flag;
    public int answeredCount;
    public int correctCount;
    public int wrongCount;
    public int[] ids = null;
    public int startIndex = 0;
    public int endIndex = 0;
    public final ArrayList items = new ArrayList();
}
