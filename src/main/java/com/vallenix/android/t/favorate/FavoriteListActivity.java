/*
 * Hosts a SelectFavoriteListFragment that shows the items of one favorite set. The set arrives as
 * JSON in the "favorite_set" intent extra. It is parsed in onCreate and handed to the fragment
 * through a FragmentHost whose getter reads the current field. A back press either leaves the
 * screen or takes the fragment out of its managing state, and pause and resume are forwarded to
 * the fragment.
 */
package com.vallenix.android.t.favorate;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.favorate.data.FavoriteSet;
import com.vallenix.android.teacher.R;

import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;

public class FavoriteListActivity extends BaseActivity {
    public SelectFavoriteListFragment fragment;
    public FavoriteSet favoriteSet;

    /**
     * Reads the field on each call, so it returns the parsed set even though the host is attached
     * before parsing.
     */
    public SelectFavoriteListFragment.FragmentHost fragmentListener = new SelectFavoriteListFragment.FragmentHost() {
        @Override
        public FavoriteSet getFavoriteSet() {
            return favoriteSet;
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.favorite_activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new SelectFavoriteListFragment();
        fragment.host = fragmentListener;
        try {
            String ret = getIntent().getStringExtra("favorite_set");
            favoriteSet = JsonUtils.fromJson(ret, FavoriteSet.class);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.list_container, fragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onBackPressed() {
        SelectFavoriteListFragment fragment = this.fragment;
        boolean shouldFinish;
        // In LOOK state the press is logged as a back click and the activity finishes; in any
        // other state it only returns the fragment to LOOK, clearing the selection and refreshing
        // the items.
        if (fragment.showStatus == SelectFavoriteListFragment.FavoriteShowStatus.LOOK) {
            FrogLogger2.getInstance().logFavoriteDetailClick(fragment.getSubjectId(), fragment.favoriteSet.getId(), "back");
            shouldFinish = true;
        } else {
            // 管理状态下返回先退回到查看状态
            fragment.showStatus = SelectFavoriteListFragment.FavoriteShowStatus.LOOK;
            fragment.selectAllDelegate.onDeselectAll();
            fragment.showPickItems();
            shouldFinish = false;
        }
        if (shouldFinish) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        fragment.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        fragment.resume();
    }

}
