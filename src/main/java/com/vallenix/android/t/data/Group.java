package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * A class (group) of students kept by a teacher. The field names are the server's JSON keys.
 */
public class Group extends BaseData {

    private int id;
    private String name;
    private String desc;
    private long createdTime;
    private Teacher owner;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Teacher getOwner() {
        return owner;
    }

    public void setOwner(Teacher owner) {
        this.owner = owner;
    }

    /**
     * The teacher who owns the group: user id and display name.
     */
    public static class Teacher extends BaseData {
        private int id;
        private String nickname;

        public Teacher(int id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
