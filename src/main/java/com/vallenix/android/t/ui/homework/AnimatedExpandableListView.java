package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose adapter (groupStates) keeps a state per group that a click handler
 * sets before it expands or collapses a group: whether a change is pending (expanded), the child
 * it starts from (position), whether to animate and the target row. Here a pending change on an
 * expanded group collapses it as soon as the adapter is told of the change; expanding is done by
 * expandGroup. Changes are shown at once, without animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListAdapter groupStates;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            groupStates = (AnimatedExpandableListAdapter) adapter;
            groupStates.listView = this;
        }
    }

    /** What a click handler asks of one group. */
    public static final class GroupState {
        public boolean expanded;
        public int position;
        public boolean animate;
        public int targetIndex = -1;
    }

    /** An expandable-list adapter that keeps a GroupState for each group. */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        private final SparseArray<GroupState> states = new SparseArray<GroupState>();
        AnimatedExpandableListView listView;

        public GroupState getGroupState(int groupPosition) {
            GroupState state = states.get(groupPosition);
            if (state == null) {
                state = new GroupState();
                states.put(groupPosition, state);
            }
            return state;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
            getGroupState(groupPosition).expanded = false;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (listView == null) {
                return;
            }
            for (int i = 0; i < getGroupCount(); i++) {
                GroupState state = states.get(i);
                if (state != null && state.expanded && listView.isGroupExpanded(i)) {
                    state.expanded = false;
                    listView.collapseGroup(i);
                }
            }
        }
    }
}
