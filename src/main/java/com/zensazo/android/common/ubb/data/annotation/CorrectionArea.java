/*
 * Holds one correction mark on text. It covers a span between an up and a down ubb position and
 * stores its bounds, source and target strings, an operation code and a check state, plus an
 * optional question number. contains tests whether a position falls inside the span, inclusive at
 * both ends. isCanceled and isValidQuestionIndex interpret the stored codes.
 */
package com.zensazo.android.common.ubb.data.annotation;

import com.zensazo.android.common.data.BaseData;

import unnamed.BlankBounds;
import unnamed.LayoutMetrics;
import unnamed.UbbPositionProvider;

public class CorrectionArea extends BaseData implements UbbPositionProvider{
    public enum CorrectState {
        /**
         * Each state carries a fixed int code from 0 to 6; getState returns that code, which here
         * equals the ordinal.
         */
        UNKNOWN(0), CORRECT(1), RIGHT(2), WRONG(3), NOTFIND(4),
        NOTANSWER(5), DISABLED(6);
        private int state;

        private CorrectState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public enum CorrectOperation {
        /**
         * Codes start at -1, so each getValue is one less than the ordinal; the area stores this
         * int value in operation, not the enum itself.
         */
        NOTANSWERED(-1), CANCEL(0), INSERT(1), DELETE(2), REPLACE(3);
        private int operation;

        private CorrectOperation(int operation) {
            this.operation = operation;
        }

        public int getValue() {
            return operation;
        }
    }

    private int operation;
    private LayoutMetrics upUbbPosition;
    private LayoutMetrics downUbbPosition;
    private BlankBounds fRect;
    private String source;
    private String target;
    private int index;
    private CorrectState state = CorrectState.UNKNOWN;
    /**
     * -1 means no question number, and isValidQuestionIndex tests for exactly that value.
     */
    private int questionIndex = -1;
    private boolean isQuestionIndexShown;

    public CorrectionArea() {
    }

    public boolean contains(LayoutMetrics position) {
        // Inclusive at both ends: a position for which isSameRank holds against either bound
        // counts as inside. If either bound is unset, the result is false rather than an
        // exception.
        return upUbbPosition != null
                && downUbbPosition != null
                && (position.isBetterThan(upUbbPosition) || position.isSameRank(upUbbPosition))
                && (downUbbPosition.isBetterThan(position) || downUbbPosition.isSameRank(position));
    }

    @Override
    public LayoutMetrics getDownUbbPosition() {
        return downUbbPosition;
    }

    public int getIndex() {
        return index;
    }

    public int getOperation() {
        return operation;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public String getSource() {
        return source;
    }

    public CorrectState getState() {
        return state;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public LayoutMetrics getUpUbbPosition() {
        return upUbbPosition;
    }

    public BlankBounds getfRect() {
        return fRect;
    }

    public boolean isCanceled() {
        // Compares the stored int with CANCEL's code 0, so an area whose operation was never set,
        // and so defaults to 0, also reads as canceled.
        return operation == CorrectOperation.CANCEL.getValue();
    }

    public boolean isQuestionIndexShown() {
        return isQuestionIndexShown;
    }

    public boolean isValidQuestionIndex() {
        return questionIndex != -1;
    }

    public void setDownUbbPosition(LayoutMetrics downUbbPosition) {
        this.downUbbPosition = downUbbPosition;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsQuestionIndexShown(boolean isQuestionIndexShown) {
        this.isQuestionIndexShown = isQuestionIndexShown;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(CorrectState state) {
        this.state = state;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUpUbbPosition(LayoutMetrics upUbbPosition) {
        this.upUbbPosition = upUbbPosition;
    }

    public void setfRect(BlankBounds fRect) {
        this.fRect = fRect;
    }


}
