package com.vallenix.android.t.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One row of a group's ranking: the member, their rank and score.
 */
public class GroupRank extends BaseData {

    private Member member;
    private int rank;
    private double score;

    public Member getMember() {
        return member;
    }

    public int getRank() {
        return rank;
    }

    public double getScore() {
        return score;
    }

    public static class Member extends BaseData {
        private int id;
        private String avatarId;
        private NameCard nameCard;

        public int getId() {
            return id;
        }

        public String getAvatarId() {
            return avatarId;
        }

        public NameCard getNameCard() {
            return nameCard;
        }
    }

    /**
     * The name a member shows in the group.
     */
    public static class NameCard extends BaseData {
        private String name;

        public String getName() {
            return name;
        }
    }
}
