/*
 * Handles taps on group headers in the outline list; opening a group closes the one the activity
 * last opened. Tapping an open group collapses it at once when its header is off screen or at the
 * list's bottom edge. Otherwise the first visible child is recorded in the group's state. Tapping
 * a closed group expands it, animated when there is room below its header. Every path returns
 * true, so the list's own expand and collapse never runs.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.ui.homework.AnimatedExpandableListView;

public final class OutlineGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final AnimatedExpandableListView listView;
    public final OutlineTextbookSettingActivity activity;
    
    public OutlineGroupClickListener(AnimatedExpandableListView listView, OutlineTextbookSettingActivity activity) {
        this.listView = listView;
        this.activity = activity;
    }
    
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        AnimatedExpandableListView listView = this.listView;
        OutlineTextbookSettingActivity activity = this.activity;
        
        if (listView.isGroupExpanded(groupPosition)) {
            // The flat position is -1 when the group is not in the flat list, and then both
            // off-screen checks are skipped.
            int indexOnScreen = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
            if (indexOnScreen != -1) {
                // Converts to a child-view index: with the first visible flat position at 10 and
                // the header at 12, the header is child view 2.
                indexOnScreen -= listView.getFirstVisiblePosition();
                if (indexOnScreen < 0 || indexOnScreen >= listView.getChildCount()) {
                    listView.collapseGroup(groupPosition);
                    return true;
                }

                View groupView = listView.getChildAt(indexOnScreen);
                // A header touching or below the list's bottom edge has no visible children
                // beneath it, so the group collapses at once.
                if (groupView.getBottom() >= listView.getBottom()) {
                    listView.collapseGroup(groupPosition);
                    return true;
                }
            }

            long packedPos = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
            int packedGroupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
            
            int visibleChildPosition;
            // Uses the first visible row's child index only when that row is a child of this
            // group. A header row, or a row of another group, starts from 0.
            if (childPosition == -1 || packedGroupPosition != groupPosition) {
                visibleChildPosition = 0;
            } else {
                visibleChildPosition = childPosition;
            }
            AnimatedExpandableListView.GroupState groupState = listView.groupStates.getGroupState(groupPosition);
            groupState.expanded = true;
            groupState.position = visibleChildPosition;
            groupState.animate = false;
            listView.groupStates.notifyDataSetChanged();
            listView.isGroupExpanded(groupPosition);
            return true;
        } else {
            
            int prevExpandedPos = activity.selectedGroup;
            // -1 means no group was selected before.
            if (prevExpandedPos != -1) {
                listView.collapseGroup(prevExpandedPos);
            }
            
            activity.selectedGroup = groupPosition;
            
            // The last group expands through the two-argument expandGroup with its flag on,
            // skipping the group-state setup below.
            if (groupPosition == listView.groupStates.getGroupCount() - 1) {
                listView.expandGroup(groupPosition, true);
                return true;
            } else {
                int indexOnScreen = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                if (indexOnScreen != -1) {
                    indexOnScreen -= listView.getFirstVisiblePosition();
                    if (indexOnScreen < listView.getChildCount()) {
                        View groupView = listView.getChildAt(indexOnScreen);
                        if (groupView.getBottom() >= listView.getBottom()) {
                            // With the header at the bottom edge, targetIndex is set to -1 and the
                            // group expands without the animated state.
                            listView.groupStates.getGroupState(groupPosition).targetIndex = -1;
                            listView.expandGroup(groupPosition);
                            return true;
                        }
                    }
                }
                
                AnimatedExpandableListView.GroupState groupState = listView.groupStates.getGroupState(groupPosition);
                groupState.expanded = true;
                groupState.position = 0;
                groupState.animate = true;
                listView.expandGroup(groupPosition);
                return true;
            }
        }
    }
    
}
