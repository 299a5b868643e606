/*
 * Comment on one answer. It holds a status drawn from the STATUS_ constants, a string-to-string
 * scratches map, a list of Voice clips each with an id and duration, and an update time.
 * getAnswerStatus converts the comment status into an answer status code.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

import java.util.List;
import java.util.Map;

public class UserAnswerComment extends BaseData {

    public static final int STATUS_RIGHT = 1;

    public static final int STATUS_HALF_RIGHT = 0;

    public static final int STATUS_WRONG = -1;

    public static final int STATUS_UNCOMMENT = -2;

    /**
     * Voice clip reference made of an id and a duration. The public fields and the setters write
     * the same values.
     */
    public static class Voice extends BaseData {

        public String voiceId;

        public long duration;

        public long getDuration() {
            return duration;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }
    }

    /**
     * Starts as STATUS_UNCOMMENT (-2), so a new comment reads as not yet marked until setStatus
     * runs or the field is written directly.
     */
    public int status = STATUS_UNCOMMENT;

    public Map<String, String> scratches;

    public List<Voice> voices;

    public long updatedTime;

    /**
     * 把批改状态转换为答题状态码
     */
    public int getAnswerStatus() {
        // Right, half right and wrong keep their own values (1, 0 and -1). STATUS_UNCOMMENT and
        // any value outside the four constants both fall through to 12. For example, a status of 5
        // yields 12, and -2 also yields 12.
        switch (status) {
            case UserAnswerComment.STATUS_HALF_RIGHT:
                return 0;
            case UserAnswerComment.STATUS_RIGHT:
                return 1;
            case UserAnswerComment.STATUS_WRONG:
                return -1;
            case UserAnswerComment.STATUS_UNCOMMENT:
            default:
                return 12;
        }
    }

    public Map<String, String> getScratches() {
        return scratches;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public List<Voice> getVoices() {
        return voices;
    }

    public void setScratches(Map<String, String> scratches) {
        this.scratches = scratches;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoices(List<Voice> voices) {
        this.voices = voices;
    }

}
