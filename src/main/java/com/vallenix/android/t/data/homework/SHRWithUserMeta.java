/*
 * Student homework report extended with who did it: the user id, nickname, a RemarkName remark and
 * the time taken to finish.
 */
package com.vallenix.android.t.data.homework;

import com.vallenix.android.t.data.RemarkName;

/*
 * 学生作业报告
 */
public class SHRWithUserMeta extends SHomeworkReport {

    // 用户ID
    private int userId;

    // 昵称
    private String nickname;

    // RemarkName
    private RemarkName remark;

    // 完成作业用时
    private int elapsedTime;

    public int getElapsedTime() {
        return elapsedTime;
    }

    public String getNickname() {
        return nickname;
    }

    public RemarkName getRemark() {
        return remark;
    }

    public int getUserId() {
        return userId;
    }
}
