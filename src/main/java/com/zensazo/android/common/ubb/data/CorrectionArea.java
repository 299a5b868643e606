/*
 * Holds one correction span in UBB content, bounded by an upper and a lower UbbPosition, with an
 * operation code, source and target text, a grading state, an optional question index and a
 * rectangle. The CorrectOperation and CorrectState enums map each case to an int; operation is
 * stored as that raw int and tested against CANCEL.getValue(). Positions are only compared, never
 * moved, here.
 */
package com.zensazo.android.common.ubb.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.UbbArea;
import unnamed.UbbPosition;
import unnamed.UbbRect;

public class CorrectionArea extends BaseData implements UbbArea {
    private int index;
    private UbbPosition upUbbPosition;
    private UbbPosition downUbbPosition;


    /**
     * Holds a CorrectOperation value; it starts at 0, equal to CANCEL, so isCanceled is true until
     * setOperation stores another value.
     */
    private int operation;
    private String source;
    private String target;
    private CorrectState state = CorrectState.UNKNOWN;

    /**
     * -1 means no question index; isValidQuestionIndex checks for exactly this value.
     */
    private int questionIndex = -1;
    private boolean isQuestionIndexShown;

    private UbbRect fRect;

    @Override
    public UbbPosition getUpUbbPosition() {
        return upUbbPosition;
    }

    public void setUpUbbPosition(UbbPosition upUbbPosition) {
        this.upUbbPosition = upUbbPosition;
    }

    @Override
    public UbbPosition getDownUbbPosition() {
        return downUbbPosition;
    }

    public void setDownUbbPosition(UbbPosition downUbbPosition) {
        this.downUbbPosition = downUbbPosition;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public CorrectState getState() {
        return state;
    }

    public void setState(CorrectState state) {
        this.state = state;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public boolean isQuestionIndexShown() {
        return isQuestionIndexShown;
    }

    public void setIsQuestionIndexShown(boolean isQuestionIndexShown) {
        this.isQuestionIndexShown = isQuestionIndexShown;
    }

    /**
     * Both ends are inclusive: a position equal to either bound counts as inside. Returns false
     * whenever either bound is unset; the argument itself must be non-null.
     */
    public boolean contain(UbbPosition ubbPosition) {
        return upUbbPosition != null && downUbbPosition != null &&
                (ubbPosition.isAfter(upUbbPosition) || ubbPosition.isSamePosition(upUbbPosition)) &&
                (downUbbPosition.isAfter(ubbPosition) || downUbbPosition.isSamePosition(ubbPosition));
    }

    public boolean isCanceled() {
        return this.operation == CorrectOperation.CANCEL.getValue();
    }

    public boolean isValidQuestionIndex() {
        return questionIndex != -1;
    }

    public UbbRect getfRect() {
        return fRect;
    }

    public void setfRect(UbbRect fRect) {
        this.fRect = fRect;
    }

    /**
     * NOTANSWERED is -1, so the codes run from -1 to 3.
     */
    public enum  CorrectOperation {
        NOTANSWERED(-1),
        CANCEL(0),
        INSERT(1),
        DELETE(2),
        REPLACE(3);
        private int operation;

        CorrectOperation(int operation) {
            this.operation = operation;
        }

        public final int getValue() {
            return operation;
        }
    }

    /**
     * Values 0 to 6 in declaration order; getState returns the code, not the ordinal-based name.
     */
    public enum CorrectState {
        UNKNOWN(0),
        CORRECT(1),
        RIGHT(2),
        WRONG(3),
        NOTFIND(4),
        NOTANSWER(5),
        DISABLED(6);
        private int state;
        CorrectState(int state) {
            this.state = state;
        }
        public final int getState() {
            return state;
        }
    }
}
