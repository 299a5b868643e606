package com.vallenix.android.t.favorate.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

/**
 * Read-only pairing of one favorite with a list of metadata entries, each giving a set id and an
 * update time.
 */
public class FavoriteInfo extends BaseData {

    private Favorite favorite;
    private List<FavoriteMeta> favoriteMeta;

    public Favorite getFavorite() {
        return favorite;
    }

    public List<FavoriteMeta> getFavoriteMeta() {
        return favoriteMeta;
    }

}
