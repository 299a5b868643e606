/*
 * Describes a test paper: its id, name, short name, date kept as a string, type, course id, the
 * ids of its questions and the Chapter array it is divided into.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.preview.Chapter;
import com.zensazo.android.common.data.BaseData;

public class Paper extends BaseData {

    //试卷id
    private int id;
    //试卷名称
    private String name;
    //日期
    private String date;
    //试卷短名
    private String shortName;
    //试卷类型
    private int type;
    //课程id
    private int courseId;
    //试卷试题id集合
    private int[] questionIds;
    //试卷章节
    private Chapter[] chapters;

    public Chapter[] getChapters() {
        return chapters;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the held array itself rather than a copy, so writes by a caller change this paper.
     * The result is null when no ids were ever assigned.
     */
    public int[] getQuestionIds() {
        return questionIds;
    }

    public String getShortName() {
        return shortName;
    }

    public int getType() {
        return type;
    }
}
