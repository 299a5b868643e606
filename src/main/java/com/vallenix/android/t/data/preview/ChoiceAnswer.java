/*
 * Choice answer stored as a single string. It is complete once that string is not blank, and it
 * equals another ChoiceAnswer only when the strings match, with null matching null.
 */
package com.vallenix.android.t.data.preview;

import unnamed.CommonUtils4;
import unnamed.StringUtils;

public class ChoiceAnswer extends Answer {
    private String choice;

    public ChoiceAnswer() {
        this.type = CHOICE_TYPE;
    }

    public ChoiceAnswer(String choice) {
        this();
        this.choice = choice;
    }

    /**
     * The array goes through CommonUtils4.sortedUnique before CommonUtils4.joinInts builds the
     * stored string, so equals compares the processed string, not the raw array.
     */
    public ChoiceAnswer(int[] choices) {
        this();
        choices = CommonUtils4.sortedUnique(choices);
        this.choice = CommonUtils4.joinInts(choices);
    }

    public String getChoice() {
        return choice;
    }

    @SuppressWarnings("MagicConstant")
    @Override
    public boolean isDone() {
        return CommonUtils4.isNotBlank(choice);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChoiceAnswer)) {
            return false;
        }
        ChoiceAnswer that = (ChoiceAnswer) o;
        if (choice != null ? !choice.equals(that.choice) : that.choice != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return choice != null ? choice.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("choice : ").append(choice).toString();
    }
}
