/*
 * Per-question statistics: an id, an answer count, a correct count and a mostWrongAnswer of the
 * abstract type Answer.
 */
package com.vallenix.android.t.data.preview;

import com.zensazo.android.common.data.BaseData;

import lombok.Getter;

public class QuestionMeta extends BaseData {
    @Getter
    private int id;
    @Getter
    private int answerCount;
    @Getter
    private int correctCount;
    @Getter
    private Answer mostWrongAnswer;
}
