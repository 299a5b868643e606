/*
 * Frog data for the given pages carrying the quiz title under the "quiz" key.
 */
package com.vallenix.android.t.data.frog;

public class QuizFrogData extends UniFrogData {
    public QuizFrogData(String quizTexTitle, String... pages) {
        super(pages);
        extra("quiz", quizTexTitle);
    }
}
