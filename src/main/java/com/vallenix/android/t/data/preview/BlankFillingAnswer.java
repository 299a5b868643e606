/*
 * Fill-in-the-blank answer held as an array of strings, one per blank. isDone needs every blank
 * filled, while isAnswered only needs the array to be non-empty. Correctness is judged blank by
 * blank against a reference answer whose entries may list alternatives separated by "/". equals
 * and hashCode compare the raw arrays instead, so they do not accept alternatives.
 */
package com.vallenix.android.t.data.preview;

import java.util.Arrays;

import unnamed.CommonUtils5;
import unnamed.CommonUtils4;
import unnamed.LogUtils;

/**
 * 填空回答
 */
public class BlankFillingAnswer extends Answer {

    private static final String SPLIT_CHAR = "/";

    private String[] blanks;


    public BlankFillingAnswer() {
        super();
        this.type = BLANK_FILLING_TYPE;
    }

    public BlankFillingAnswer(String[] blanks) {
        this();
        this.setBlanks(blanks);
    }


    @SuppressWarnings("MagicConstant")
    @Override
    public boolean isDone() {
        if (CommonUtils5.isEmptyArray(blanks)) {
            return false;
        }
        for (String s : blanks) {
            if (CommonUtils4.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isAnswered() {
        return !CommonUtils5.isEmptyArray(blanks);
    }


    /**
     * 判断这条答案是否对这道题是对的判断
     */
    @Override
    public boolean isCorrect(Answer correctAnswer) {
        if (!(correctAnswer instanceof BlankFillingAnswer)) {
            LogUtils.logException(this, new Exception("correct answer type error!"));
            return true;
        }
        BlankFillingAnswer blankAnswer = (BlankFillingAnswer) correctAnswer;
        // Grading happens only when the reference has every blank filled and this answer has at
        // least one blank; otherwise the answer counts as neither correct nor wrong.
        if (isAnswered(blankAnswer)) {
            return isAnswerCorrect(blankAnswer);
        }
        return false;
    }

    /**
     * Mirrors isCorrect, so while ungraded both methods return false rather than opposite values.
     */
    @Override
    public boolean isWrong(Answer correctAnswer) {
        BlankFillingAnswer blankAnswer = (BlankFillingAnswer) correctAnswer;
        if (isAnswered(blankAnswer)) {
            return !isAnswerCorrect(blankAnswer);
        }
        return false;
    }

    /**
     * 正确答案是否已填写完整, 并且这个回答是否已经回答过.
     */
    private boolean isAnswered(BlankFillingAnswer correctAnswer) {
        if (correctAnswer == null || !correctAnswer.isDone()) {
            return false;
        }
        return isAnswered();
    }

    @SuppressWarnings("all")
    private boolean isAnswerCorrect(BlankFillingAnswer correctBlankAnswer) {

        // A differing number of blanks fails at once; otherwise position i of this answer is
        // checked against position i of the reference.
        if (blanks.length != correctBlankAnswer.blanks.length) {
            return false;
        }

        for (int i = 0; i < blanks.length; i++) {
            if (!isBlankCorrect(correctBlankAnswer.blanks[i], blanks[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 正确答案中可用 "/" 分隔多个可接受的写法, 回答与其中之一相同即为正确
     */
    public static boolean isBlankCorrect(String correctBlank, String blank) {
        // Example: correctBlank "colour/color" splits into two entries. "color" matches the second
        // and gives true, while "Color" does not, because equals is case-sensitive.
        String[] correctArray = correctBlank.split(SPLIT_CHAR);
        int index = -1;

        if (CommonUtils5.isEmptyArray(correctArray)) {
            return false;
        }

        for (int i = 0; i < correctArray.length; i++) {
            // Pieces from split are never null, so a null blank finds no match and the result is
            // false.
            if (blank == null ? correctArray[i] == null : blank.equals(correctArray[i])) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }

    public int getBlankCount() {
        return blanks.length;
    }

    public String[] getBlanks() {
        return blanks;
    }

    /**
     * Uses Arrays.hashCode on the same array that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return blanks != null ? Arrays.hashCode(blanks) : 0;
    }

    /**
     * Writes only the first slot. An array of length 1 is created when none exists; otherwise
     * position 0 of the existing array is replaced and the other blanks are kept.
     */
    public void setBlank(String blank) {
        if (blanks == null) {
            blanks = new String[1];
        }
        blanks[0] = blank;
    }

    public void setBlanks(String[] blanks) {
        this.blanks = blanks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BlankFillingAnswer)) {
            return false;
        }
        BlankFillingAnswer that = (BlankFillingAnswer) o;
        if (!Arrays.equals(blanks, that.blanks)) {
            return false;
        }
        return true;
    }
}
