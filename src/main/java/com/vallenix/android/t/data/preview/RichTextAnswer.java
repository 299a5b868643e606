/*
 * Each new instance is tagged RICH_TEXT_TYPE; isDone reports whether the text passes
 * CommonUtils4.isNotBlank.
 */
package com.vallenix.android.t.data.preview;

import unnamed.CommonUtils4;

/**
 * 主观题的文字答案 (type 203).
 */
public class RichTextAnswer extends Answer {
    private String answer;

    public RichTextAnswer() {
        this.type = RICH_TEXT_TYPE;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public boolean isDone() {
        return CommonUtils4.isNotBlank(answer);
    }
}
