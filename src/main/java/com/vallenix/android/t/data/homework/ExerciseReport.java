/*
 * Describes one exercise attempt: question, answer and correct counts, elapsed time, a numeric
 * difficulty and the per-question AnswerReport array. parseDifficulty turns the numeric difficulty
 * into a Difficulty constant. Each constant carries a drawable resource id for the icon of that
 * level.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.data.BaseData;

public class ExerciseReport extends BaseData {

    /**
     * A value must be strictly greater than a threshold to move up a level, so a value equal to a
     * threshold stays on the lower level.
     */
    private static final float THRESHOLD_EASY_NORMAL = 2.6f;
    private static final float THRESHOLD_NORMAL_DIFFICULT = 4.6f;

    private int type;

    private long createdTime;

    private String id;

    private String name;

    private double difficulty;

    private int questionCount;

    private int answerCount;

    private int correctCount;

    private int elapsedTime;

    private String difficultyInterval;

    private AnswerReport[] answers;

    public int getAnswerCount() {
        return answerCount;
    }

    public AnswerReport[] getAnswers() {
        return answers;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The higher threshold is tested first so that large values are not caught as NORMAL. For
     * example, 5.0 gives DIFFICULT, 4.6 exactly gives NORMAL, 3.0 gives NORMAL, and 2.6 exactly
     * gives EASY. Double.compare ranks NaN above every other value, so NaN yields DIFFICULT.
     */
    public Difficulty parseDifficulty() {
        if (Double.compare(difficulty, THRESHOLD_NORMAL_DIFFICULT) > 0) {
            return Difficulty.DIFFICULT;
        }
        if (Double.compare(difficulty, THRESHOLD_EASY_NORMAL) > 0) {
            return Difficulty.NORMAL;
        }
        return Difficulty.EASY;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public String getDifficultyInterval() {
        return difficultyInterval;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getType() {
        return type;
    }

    /**
     * The constructor binds each level to its icon drawable, and getResId hands that resource id
     * to the view layer.
     */
    public enum Difficulty {
        EASY(R.drawable.icon_easy),
        NORMAL(R.drawable.icon_normal),
        DIFFICULT(R.drawable.icon_difficult);

        private int resId;

        Difficulty(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }
}
