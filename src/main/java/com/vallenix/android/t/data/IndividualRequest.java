package com.vallenix.android.t.data;

import com.vallenix.android.t.data.homework.HomeworkScope;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * The body that publishes a one-to-one (individual) homework (HomeworkSubmitTask): the keypoints
 * and how many questions each student gets from them, the groups, title, publish time (0: now),
 * answer mode and scope.
 */
public class IndividualRequest extends BaseData {
    private int[] keypointIds;
    private int questionCount;
    private List<Integer> groupIds;
    private String title;
    private long publishTime;
    private int mode;
    private HomeworkScope homeworkScope;

    public void setKeypointIds(int[] keypointIds) {
        this.keypointIds = keypointIds;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHomeworkScope(HomeworkScope homeworkScope) {
        this.homeworkScope = homeworkScope;
    }
}
