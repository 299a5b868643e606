/*
 * Error-correction answer made of InnerAnswer edits, each holding a position index, source and
 * target text and an operation code from CorrectionArea.CorrectOperation. Completion looks only at
 * the first edit. equals treats two answers as matching when any edit of one equals any edit of
 * the other, and InnerAnswer.equals accepts "/"-separated alternatives in the argument's target.
 * getDesc builds readable Chinese text for the edits.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import unnamed.CommonUtils3;

/**
 * 改错题回答
 */
public class ErrorCorrectionAnswer extends Answer {

    // 目前只支持选一个
    private List<InnerAnswer> answers;

    public ErrorCorrectionAnswer() {
        super();
        this.type = ERROR_CORRECTION_TYPE;
    }

    /**
     * answers is always null at this point, so a new list is created and holds exactly the given
     * edit; a null edit leaves answers null, which isAnswered and isDone report as false.
     */
    public ErrorCorrectionAnswer(InnerAnswer innerAnswer) {
        this();
        if (innerAnswer != null) {
            if (answers == null) {
                answers = new ArrayList<>();
            }
            answers.clear();
            // 目前只支持用户选择一个点的纠错
            answers.add(innerAnswer);
        }
    }

    public List<InnerAnswer> getAnswers() {
        return answers;
    }

    /**
     * 改错题只要回答了一个点的修改就认为是完成了. 具体点的修改内容通过其它方式检查 {@link #isDone()}
     */
    @Override
    public boolean isAnswered() {
        return !CommonUtils3.isCollectionEmpty(answers);
    }

    /**
     * 改错题并不需要回答完全正确，所以在这个函数里，不需要判断正确性
     * 且目前只支持选择一个点的纠错，所以这里只需要判断answers中的第一项
     */
    @Override
    public boolean isDone() {
        return answers != null && answers.size() > 0 && answers.get(0).isDone();
    }

    /**
     * True when any edit here and any edit in the other ErrorCorrectionAnswer share an index,
     * whatever their operations or text. Any other Answer type, or an empty list on either side,
     * gives false.
     */
    public boolean isSameIndex(Answer errorAnswer) {
        if (errorAnswer instanceof ErrorCorrectionAnswer) {
            ErrorCorrectionAnswer ec = (ErrorCorrectionAnswer) errorAnswer;
            if (CommonUtils3.isCollectionEmpty(answers) || CommonUtils3.isCollectionEmpty(ec.getAnswers())) {
                return false;
            }
            for (InnerAnswer instance1 : answers) {
                for (InnerAnswer instance2 : ec.getAnswers()) {
                    if (instance1.getIndex() == instance2.getIndex()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorCorrectionAnswer)) {
            return false;
        }
        ErrorCorrectionAnswer that = (ErrorCorrectionAnswer) o;

        // Two empty or null lists count as equal, and one empty with one non-empty never does. Two
        // non-empty lists match on the first pair of equal edits found.
        boolean thisEmpty = CommonUtils3.isCollectionEmpty(answers);
        boolean thatEmpty = CommonUtils3.isCollectionEmpty(that.getAnswers());
        if (thisEmpty && thatEmpty) {
            return true;
        } else if (!thisEmpty && !thatEmpty) {
            for (InnerAnswer instance1 : answers) {
                for (InnerAnswer instance2 : that.getAnswers()) {
                    if (instance1 != null && instance1.equals(instance2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the InnerAnswer hashes, which use only index and operation, so edits that
        // differ only in text contribute equal values.
        if (answers == null) {
            return super.hashCode();
        }
        int result = 0;
        for (InnerAnswer answer : answers) {
            result = 31 * result + answer.hashCode();
        }
        return result;
    }

    /**
     * 各个答案的描述, 以"或"连接
     */
    public String getDesc() {

        // Example: a REPLACE of "a" by "b" followed by a DELETE of "c" gives "将a改为b或将c删除"; null
        // entries after the first are skipped.
        if (CommonUtils3.isCollectionEmpty(answers)) {
            return "";
        }

        StringBuilder desc = new StringBuilder();
        desc.append(answers.get(0).getDesc());

        for (int i = 1; i < answers.size(); i++) {
            if (answers.get(i) != null) {
                desc.append("或");
                desc.append(answers.get(i).getDesc());
            }
        }
        return desc.toString();
    }

    @Getter
    public static class InnerAnswer extends BaseData {

        /**
         * Position of the edited spot; isSameIndex and equals compare edits by it.
         */
        private int index;
        private String source;
        private String target;
        private int operation;

        public void setAnswer(int index, String source, String target, int operation) {
            this.index = index;
            this.source = source;
            this.target = target;
            this.operation = operation;
        }

        /**
         * An edit is done only when its operation value is greater than the CANCEL value.
         */
        public boolean isDone() {
            return operation > CorrectionArea.CorrectOperation.CANCEL.getValue();
        }

        public String getDesc() {
            if (operation == CorrectionArea.CorrectOperation.REPLACE.getValue()) {
                return String.format("将%s改为%s", source, target);
            } else if (operation == CorrectionArea.CorrectOperation.INSERT.getValue()) {
                return String.format("在%s之前添加%s", source, target);
            } else if (operation == CorrectionArea.CorrectOperation.DELETE.getValue()) {
                return String.format("将%s删除", source);
            } else {
                return "";
            }
        }

        @Override
        public int hashCode() {
            // Text fields are left out because equals can accept differing targets for the same
            // edit, and equal edits must share a hash.
            int result = 31 * 17 + index;
            result = 31 * result + operation;
            return result;
        }

        /**
         * The argument's target may hold alternatives: with correctTarget "is/was", a target of
         * "was" matches. Identical references, including both null, match at once.
         */
        private boolean isTargetEqual(String correctTarget) {
            if (target == correctTarget) {
                return true;
            }
            if (target == null || correctTarget == null) {
                return false;
            }

            // 正确答案中可用 "/" 分隔多个可接受的写法
            String[] targets = correctTarget.split("/");
            for (String t : targets) {
                if (target.equals(t)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InnerAnswer)) {
                return false;
            }
            InnerAnswer that = (InnerAnswer) o;
            if (index != that.index || operation != that.operation) {
                return false;
            }
            // Once index and operation agree, REPLACE and INSERT also compare this target against
            // the argument's alternatives, so the argument should be the reference edit. DELETE
            // and CANCEL match without looking at text, and other operations match only the same
            // instance.
            if (operation == CorrectionArea.CorrectOperation.REPLACE.getValue()
                    || operation == CorrectionArea.CorrectOperation.INSERT.getValue()) {
                return isTargetEqual(that.getTarget());
            } else if (operation == CorrectionArea.CorrectOperation.DELETE.getValue()) {
                return true;
            } else if (operation == CorrectionArea.CorrectOperation.CANCEL.getValue()) {
                return true;
            } else {
                return false;
            }

        }

    }
}
