/*
 * Builds the list of marked correction areas for an error-correction question and hands it to a
 * UniUbbView. rebuildCorrectionAreas grades each blank with computeCorrectState, picks the
 * standard or user answer through buildCorrectionArea and labels it with its question number. It
 * then sorts the list and gives it back to the view if the view is still alive. getCorrectionRect
 * reads back the bounds of the numbered areas from that same list, which is cleared and refilled
 * in place.
 */
package unnamed;

import android.util.Pair;

import com.vallenix.android.t.data.preview.ErrorCorrectionAnswer;
import com.vallenix.android.t.ui.question.UniUbbView;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea.CorrectState;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CorrectionAreaBuilder {

    /**
     * Weak, so the builder does not keep the view alive; both fields stay null when the
     * constructor gets a null view.
     */
    public WeakReference<UniUbbView> viewRef;

    public List<CorrectionArea> correctionAreas;

    public CorrectionAreaBuilder(UniUbbView view) {
        if (view != null) {
            this.viewRef = new WeakReference(view);
            this.correctionAreas = view.getCorrectionAreaList();
        }

    }

    /**
     * Counts only areas whose question index is not -1. For question indexes [-1, 0, 1] and index
     * 1, the count reaches 1 at the third area, whose rect is returned. The bound check uses the
     * full list size, so an index past the numbered areas yields null.
     */
    public final BlankBounds getCorrectionRect(int index) {
        if (CommonUtils3.isCollectionEmpty(this.correctionAreas)) {
            return null;
        } else {
            if (index >= 0 && index < this.correctionAreas.size()) {
                int count = -1;

                for (CorrectionArea area : this.correctionAreas) {
                    if (area.getQuestionIndex() != -1 && ++count == index) {
                        return area.getfRect();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Grades the user's correction against each standard alternative, always comparing with the
     * user's first inner answer. An alternative graded RIGHT ends the loop at once. Otherwise
     * WRONG beats NOTFIND if any alternative had the same index but a different operation or
     * target. A null or unfinished user answer gives NOTANSWER.
     */
    public static CorrectState computeCorrectState(ErrorCorrectionAnswer standAnswer,
                                                   ErrorCorrectionAnswer userAnswer) {
        if (userAnswer != null && userAnswer.isDone()) {
            boolean hasWrong = false;
            Iterator standAnswerIterator = standAnswer.getAnswers().iterator();

            while (standAnswerIterator.hasNext()) {
                ErrorCorrectionAnswer.InnerAnswer standAns = (ErrorCorrectionAnswer.InnerAnswer) standAnswerIterator.next();
                ErrorCorrectionAnswer.InnerAnswer userAns = (ErrorCorrectionAnswer.InnerAnswer) ((List) userAnswer.getAnswers()).get(0);
                CorrectState state;
                if (userAns != null && userAns.isDone()) {
                    // An index mismatch counts as NOTFIND for this alternative, not as WRONG.
                    if (standAns.getIndex() == userAns.getIndex()) {
                        if (standAns.getOperation() != userAns.getOperation()) {
                            state = CorrectState.WRONG;
                        } else {
                            int operation = standAns.getOperation();
                            if (operation == CorrectionArea.CorrectOperation.REPLACE.getValue() || operation ==
                                    CorrectionArea.CorrectOperation.INSERT.getValue()) {
                                // For a standard target "is/was", a user target "was" matches the
                                // second piece and gives RIGHT; if isNotBlank rejects the standard
                                // target, valid stays false.
                                boolean valid = false;
                                if (CommonUtils4.isNotBlank(standAns.getTarget())) {
                                    // any of the "/"-separated alternatives is accepted
                                    String[] targets = standAns.getTarget().split("/");
                                    if (targets != null) {
                                        for (String stand : targets) {
                                            if (stand.equals(userAns.getTarget())) {
                                                valid = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                state = valid ? CorrectState.RIGHT : CorrectState.WRONG;
                            } else if (operation == CorrectionArea.CorrectOperation.DELETE.getValue()) {
                                state = CorrectState.RIGHT;
                            } else {
                                state = CorrectState.NOTFIND;
                            }
                        }
                    } else {
                        state = CorrectState.NOTFIND;
                    }
                } else {
                    state = CorrectState.NOTANSWER;
                }

                if (state == CorrectState.RIGHT) {
                    return state;
                }

                if (state == CorrectState.WRONG) {
                    hasWrong = true;
                }
            }

            return hasWrong ? CorrectState.WRONG : CorrectState.NOTFIND;
        } else {
            return CorrectState.NOTANSWER;
        }
    }

    /**
     * Copies only the first inner answer's index, source, target and operation into a new area, so
     * the answer needs at least one inner answer.
     */
    public final CorrectionArea buildCorrectionArea(ErrorCorrectionAnswer answer) {
        ErrorCorrectionAnswer.InnerAnswer innerAnswer =
                (ErrorCorrectionAnswer.InnerAnswer) answer.getAnswers().get(0);
        CorrectionArea area = new CorrectionArea();
        area.setIndex(innerAnswer.getIndex());
        area.setSource(innerAnswer.getSource());
        area.setTarget(innerAnswer.getTarget());
        area.setOperation(innerAnswer.getOperation());
        return area;
    }

    /**
     * Returns without touching the list unless standAnswers and paraIndexList are non-empty, all
     * three lists have equal sizes and the area list exists. userAnswers must not be null, since
     * its size is read. Each paraIndexList entry pairs a question index with whether that number
     * is shown.
     */
    public final void rebuildCorrectionAreas(List standAnswers, List userAnswers, List
            paraIndexList, List disabledList, boolean isHavePassedCount) {
        if (CommonUtils3.isCollectionEmpty(standAnswers) || CommonUtils3.isCollectionEmpty
                (paraIndexList) || standAnswers.size() != paraIndexList.size() || standAnswers.size
                ()
                != userAnswers.size() || this.correctionAreas == null) {
            return;
        }

        this.correctionAreas.clear();

        for (int i = 0; i < standAnswers.size(); ++i) {
            ErrorCorrectionAnswer standAnswer = (ErrorCorrectionAnswer)
                    standAnswers.get(i);
            ErrorCorrectionAnswer userAnswer = (ErrorCorrectionAnswer) userAnswers.get(i);
            Pair<Integer, Boolean> index = (Pair) paraIndexList.get(i);
            if (standAnswer != null && !CommonUtils3.isCollectionEmpty(standAnswer.getAnswers())) {
                CorrectState curState = computeCorrectState(standAnswer, userAnswer);
                // RIGHT or WRONG shows what the user did; NOTFIND or NOTANSWER shows the standard
                // answer.
                CorrectionArea area = curState != CorrectState.RIGHT && curState != CorrectState
                        .WRONG ?
                        buildCorrectionArea(standAnswer) : buildCorrectionArea(userAnswer);
                area.setQuestionIndex((Integer) index.first);
                area.setIsQuestionIndexShown((Boolean) index.second);
                CorrectState targetState;
                // A position in disabledList (matched as a boxed int) overrides the computed
                // state: RIGHT when isHavePassedCount is set, DISABLED otherwise.
                if (disabledList.contains(i)) {
                    if (isHavePassedCount) {
                        targetState = CorrectState.RIGHT;
                    } else {
                        targetState = CorrectState.DISABLED;
                    }
                } else {
                    targetState = curState;
                }

                area.setState(targetState);
                if (area.isQuestionIndexShown() && area.isValidQuestionIndex()) {
                    // Labels are one-based, so question index 2 becomes (3). NOTFIND and NOTANSWER
                    // replace the target with (n) and the fixed 未找出 text. A delete shows only (n),
                    // and other operations put (n) before the existing target, so an insert of
                    // "the" at index 2 reads "(3) the".
                    int questionNum = area.getQuestionIndex() + 1;
                    if (targetState != CorrectState.RIGHT && targetState != CorrectState.WRONG &&
                            targetState != CorrectState.DISABLED) {
                        if (targetState == CorrectState.NOTFIND || targetState == CorrectState
                                .NOTANSWER) {
                            area.setTarget(String.format("(%d) %s", new Object[]{questionNum,
                                    "未找出"}));
                        }
                    } else if (area.getOperation() == CorrectionArea.CorrectOperation.INSERT.getValue()) {
                        area.setTarget(String.format("(%d) %s", new Object[]{questionNum, area
                                .getTarget()}));
                    } else if (area.getOperation() == CorrectionArea.CorrectOperation.DELETE.getValue()) {
                        area.setTarget(String.format("(%d)", new Object[]{questionNum}));
                    } else {
                        area.setTarget(String.format("(%d) %s", new Object[]{questionNum, area
                                .getTarget()}));
                    }
                }

                this.correctionAreas.add(area);
                // Checks the computed state, not the overridden one, so even a disabled NOTFIND
                // blank also gets the user's mark added as a separate WRONG area, on which no
                // question index is set.
                if (curState == CorrectState.NOTFIND) {
                    area = buildCorrectionArea(userAnswer);
                    area.setState(CorrectState.WRONG);
                    this.correctionAreas.add(area);
                }
            }
        }

        // Sorting after all additions puts the extra WRONG areas in comparator order; the view is
        // updated only if it has not been collected.
        Collections.sort(this.correctionAreas, new CorrectionAreaIndexComparator());
        if (this.viewRef.get() != null) {
            ((UniUbbView) this.viewRef.get()).setCorrectionAreaList(this.correctionAreas);
        }

    }
}
