/*
 * Take-photo request holding the question id and trigger function name that finishTakePhoto echoes
 * back in its script reply.
 */
package com.vallenix.android.t.web.bean;

public class TakePhotoBean extends BaseBean {
    private static final long serialVersionUID = -1369829788266206568L;
    private String questionId;
    private String trigger;

    public TakePhotoBean() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTrigger() {
        return trigger;
    }
}
