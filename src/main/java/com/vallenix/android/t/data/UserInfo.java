package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * The signed-in user's profile. An update sends only the fields it sets; the others stay null.
 */
public class UserInfo extends BaseData {

    private String nickname;
    private long nicknameUpdatedTime;
    private String avatarId;
    private TeacherInfo.Phase phase;
    private TeacherInfo.Subject subject;

    public static UserInfo buildUpdateAvatarId(String avatarId) {
        UserInfo info = new UserInfo();
        info.avatarId = avatarId;
        return info;
    }

    public static UserInfo buildUpdateNickname(String nickname) {
        UserInfo info = new UserInfo();
        info.nickname = nickname;
        return info;
    }

    /**
     * The nickname, or an empty text for a teacher who has none yet (the editor measures it).
     */
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    /**
     * The nickname, or the given text when none is set.
     */
    public String getNickname(String defaultName) {
        return nickname == null || nickname.length() == 0 ? defaultName : nickname;
    }

    /**
     * Epoch milliseconds of the last nickname change; 0 when it never changed.
     */
    public long getNicknameUpdatedTime() {
        return nicknameUpdatedTime;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public TeacherInfo.Phase getPhase() {
        return phase;
    }

    public TeacherInfo.Subject getSubject() {
        return subject;
    }
}
