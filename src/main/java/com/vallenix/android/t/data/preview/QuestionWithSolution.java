/*
 * Holds a question together with its solution text, solution accessories, keypoints, tags, flags,
 * source and the user's answer, on top of the fields of Question. isCorrect and isWrong compare
 * userAnswer with the inherited correctAnswer. Both return false unless a correct answer exists
 * and CommonUtils4.isAnswered2 accepts the user's answer, so an unanswered question counts as
 * neither correct nor wrong.
 */
package com.vallenix.android.t.data.preview;

import com.vallenix.android.t.data.homework.UserAnswer;

import unnamed.CommonUtils4;

public class QuestionWithSolution extends Question {

    private IdName[] flags;
    private Keypoint[] keypoints;
    private String solution;
    private Accessory[] solutionAccessories;
    private String source;
    private IdName[] tags;
    private UserAnswer userAnswer;

    /**
     * The checks short-circuit in order, so getAnswer is called only once correctAnswer is set and
     * the answer has passed isAnswered2.
     */
    public boolean isCorrect() {
        return correctAnswer != null
                && CommonUtils4.isAnswered2(userAnswer)
                && userAnswer.getAnswer().isCorrect(correctAnswer);
    }

    /**
     * Uses the answer's own isWrong rather than negating isCorrect, so the two checks can both be
     * false.
     */
    public boolean isWrong() {
        return correctAnswer != null
                && CommonUtils4.isAnswered2(userAnswer)
                && userAnswer.getAnswer().isWrong(correctAnswer);
    }

    public IdName[] getFlags() {
        return flags;
    }

    public Keypoint[] getKeypoints() {
        return keypoints;
    }

    public String getSolution() {
        return solution;
    }

    public Accessory[] getSolutionAccessories() {
        return solutionAccessories;
    }

    public String getSource() {
        return source;
    }

    public IdName[] getTags() {
        return tags;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setFlags(IdName[] flags) {
        this.flags = flags;
    }

    public void setKeypoints(Keypoint[] keypoints) {
        this.keypoints = keypoints;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSolutionAccessories(Accessory[] solutionAccessories) {
        this.solutionAccessories = solutionAccessories;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(IdName[] tags) {
        this.tags = tags;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }
}
