package unnamed;

import java.util.List;

/**
 * Fills the blanks of a cloze material with answers: each blank shows the student's answer,
 * marked right (1) or wrong (2) against the correct one, or the correct answer when the student
 * gave none.
 */
public final class BlankMatcher {
    /** The blank views of the material, in slot order. */
    public List<QuestionView> clozeList;
    /** The first slot the answers are for. */
    public final int offset;

    public BlankMatcher(int offset) {
        this.offset = offset;
    }

    /**
     * correct[i] and user[i] are the answers of slot offset + i; a null user answer leaves the
     * correct one shown unjudged.
     */
    public void setAnswers(String[] correct, String[] user) {
        if (clozeList == null || correct == null) {
            return;
        }
        for (int i = 0; i < correct.length && offset + i < clozeList.size(); i++) {
            QuestionView view = clozeList.get(offset + i);
            String answer = user == null || i >= user.length ? null : user[i];
            if (answer == null) {
                view.setAnswer(correct[i] == null ? "" : correct[i], 3);
            } else {
                view.setAnswer(answer, answer.trim().equals(correct[i] == null ? "" : correct[i].trim()) ? 1 : 2);
            }
        }
    }
}
