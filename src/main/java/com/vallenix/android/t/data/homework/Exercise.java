package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.Sheet;
import com.zensazo.android.common.data.BaseData;

import java.util.Map;

/**
 * A student's exercise: the sheet of questions and the student's answers keyed by question id.
 */
public class Exercise extends BaseData {

    private int id;
    private Sheet sheet;
    private Map<Integer, UserAnswer> userAnswers;

    public int getId() {
        return id;
    }

    public Sheet getSheet() {
        return sheet;
    }

    public Map<Integer, UserAnswer> getUserAnswers() {
        return userAnswers;
    }
}
