/*
 * Shows the group ranking list that is held in UniMemStore.groupRanks, under a fixed-height header
 * view. The list must be stored there before launch. When it is null, the activity finishes
 * without building the list.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.GroupRank;
import com.vallenix.android.t.datasource.UniMemStore;
import com.vallenix.android.t.ui.group.GroupRankAdapterItem;
import com.vallenix.android.t.ui.group.GroupRankListHeaderView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class GroupRankListActivity extends BaseActivity {

    /**
     * Each row is a GroupRankAdapterItem bound to one GroupRank.
     */
    public static final class RankAdapter extends BaseListAdapter<GroupRank> {
        public RankAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getViewTagId() {
            return R.id.adapter_group_rank_list;
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            return new GroupRankAdapterItem(context);
        }

        @Override
        public final void bindView(int position, View convertView) {
            ((GroupRankAdapterItem) convertView).bind(getItem(position));
        }

    }

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.list_view)
    private ListView listView;

    public RankAdapter adapter;

    public List<GroupRank> rankList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The in-memory store is the only data source, so there is no request here and no reload
        // on resume.
        rankList = UniMemStore.getInstance().groupRanks;
        if (rankList != null) {
            init();
        } else {
            finish();
        }
    }

    public final void init() {
        titleBar.setTitle((int) R.string.homework_group_rank);
        View header = new GroupRankListHeaderView(this);
        // The header is 95dp tall, converted with dp2px, and is added before setAdapter.
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(95)));
        listView.addHeaderView(header);
        adapter = new RankAdapter(this);
        adapter.setItems(rankList);
        listView.setAdapter(adapter);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_group_rank_list;
    }

    @Override
    public final int getBackgroundResId() {
        return R.color.bg_014;
    }

    /**
     * Empty override, so this screen applies no theme changes.
     */
    @Override
    public final void applyTheme() {
    }

}
