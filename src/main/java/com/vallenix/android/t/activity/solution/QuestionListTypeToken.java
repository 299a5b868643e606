/*
 * Captures the generic type List<QuestionWithSolution> for Gson, so restoreState can read saved
 * question lists back with their element type.
 */
package com.vallenix.android.t.activity.solution;

import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionListTypeToken extends TypeToken<List<QuestionWithSolution>> {
}
