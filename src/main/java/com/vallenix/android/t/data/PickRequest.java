package com.vallenix.android.t.data;

import com.vallenix.android.t.data.homework.HomeworkScope;
import com.vallenix.android.t.data.preview.Sheet;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * The body that publishes a picked homework (CreatePickedHomeworkApi): its sheet of questions, the
 * groups, title, publish and close time (0: now, no deadline), answer mode and scope.
 */
public class PickRequest extends BaseData {
    private Sheet sheet;
    private List<Integer> groupIds;
    private String title;
    private long publishTime;
    private long closedTime;
    private int mode;
    private HomeworkScope homeworkScope;

    public Sheet getSheet() {
        return sheet;
    }

    public void setSheet(Sheet sheet) {
        this.sheet = sheet;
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

    public void setClosedTime(long closedTime) {
        this.closedTime = closedTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHomeworkScope(HomeworkScope homeworkScope) {
        this.homeworkScope = homeworkScope;
    }
}
