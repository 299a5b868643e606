package com.vallenix.android.t.favorate.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * A favorited question, or a material with the ids of its questions.
 */
public class Favorite extends BaseData {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_MATERIAL = 2;

    private int type;
    private int id;
    private List<Integer> questionIds;

    public static Favorite generateFavoriteItem(int type, int id, List<Integer> questionIds) {
        Favorite favorite = new Favorite();
        favorite.type = type;
        favorite.id = id;
        favorite.questionIds = questionIds;
        return favorite;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /**
     * The material's question ids; null for a single question.
     */
    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
