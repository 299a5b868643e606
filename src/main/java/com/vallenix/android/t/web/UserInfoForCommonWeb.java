/*
 * An immutable user record for common web pages: user id, nickname, avatar id and URL, grade id
 * and name, school name and user type. Every field is set once in the constructor and read through
 * a getter, and the string and type fields are marked @NotNull.
 */
package com.vallenix.android.t.web;

import com.zensazo.android.common.data.BaseData;

import org.jetbrains.annotations.NotNull;

public final class UserInfoForCommonWeb extends BaseData {

    private final int userId;
    @NotNull
    private final String nickName;
    @NotNull
    private final String avatarId;
    @NotNull
    private final String avatarUrl;
    private final int gradeId;
    @NotNull
    private final String gradeName;
    @NotNull
    private final String schoolName;
    @NotNull
    private final UserType userType;

    public UserInfoForCommonWeb(
            int userId,
            @NotNull String nickName,
            @NotNull String avatarId,
            @NotNull String avatarUrl,
            int gradeId,
            @NotNull String gradeName,
            @NotNull String schoolName,
            @NotNull UserType userType
    ) {
        super();
        this.userId = userId;
        this.nickName = nickName;
        this.avatarId = avatarId;
        this.avatarUrl = avatarUrl;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.schoolName = schoolName;
        this.userType = userType;
    }

    @NotNull
    public final String getAvatarId() {
        return avatarId;
    }

    @NotNull
    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final int getGradeId() {
        return gradeId;
    }

    @NotNull
    public final String getGradeName() {
        return gradeName;
    }

    @NotNull
    public final String getNickName() {
        return nickName;
    }

    @NotNull
    public final String getSchoolName() {
        return schoolName;
    }

    public final int getUserId() {
        return userId;
    }

    @NotNull
    public final UserType getUserType() {
        return userType;
    }
}
