/*
 * Loads the sync outlines for the signed-in teacher's phase and subject and shows them as an
 * animated expandable list with one group per textbook. Each group has a single child, the grid of
 * that textbook's volumes. A waiting dialog covers each load. Success swaps the reload tip for the
 * list and, when a saved setting came in the user_setting extra, posts a click on the matching
 * textbook so it opens. The listeners built here receive this activity, and the select listener
 * also receives the adapter.
 */
package com.vallenix.android.t.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.api.homework.OutlineApis;
import com.vallenix.android.t.data.homework.Outline;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.data.preview.IdName;
import com.vallenix.android.t.ui.homework.AnimatedExpandableListView;
import com.vallenix.android.t.ui.homework.OutlineChildItemContainerView;
import com.vallenix.android.t.ui.homework.OutlineGroupItemView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.tip.ReloadTipView;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTipDialog;
import unnamed.JsonUtils;
import unnamed.OutlineGroupClickListener;
import unnamed.OutlineTextbookSettingSelectListener;
import unnamed.PerformItemClickRunnable;
import unnamed.ResultCallback2;
import unnamed.UserSession;
import unnamed.ViewId;

/**
 * 教材版本: the textbooks (outlines) of the teacher's phase and subject, one open at a time, each
 * with the grid of its volumes (filters). Tapping a volume saves it as the sync outline setting
 * (OutlineTextbookSettingCallback), which returns it to the caller (request code 5).
 */
public class OutlineTextbookSettingActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.list_view)
    private AnimatedExpandableListView listView;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;

    /**
     * Built once in onCreate and kept; later loads refill it through setOutlines instead of making
     * a new one.
     */
    public OutlineAdapter adapter;

    /** The open textbook, -1 for none. */
    public int selectedGroup = -1;

    /** The list row of the textbook to open once the list is shown. */
    public int itemPosition = -1;

    /**
     * Null when the page starts without a user_setting extra; then no textbook opens by itself and
     * every grid gets -1 as its selected id.
     */
    @Nullable
    public UserSetting userSetting;

    @Override
    public int getLayoutResId() {
        return R.layout.outline_activity_textbook_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("user_setting");
        // The JSON extra is decoded only when present, so a missing extra leaves userSetting null
        // rather than passing null to the parser.
        userSetting = json == null ? null : JsonUtils.fromJson(json, UserSetting.class);
        adapter = new OutlineAdapter();
        listView.setAdapter(adapter);
        // Clearing the indicator removes the list's built-in expand arrow; group rows show their
        // state through the isExpanded flag passed to bindData.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new OutlineGroupClickListener(listView, this));
        apiErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked();
            }
        });
        loadOutlines();
    }

    /** The reload tip's action: loads the textbooks again. */
    public final void onActionClicked() {
        loadOutlines();
    }

    public final void loadOutlines() {
        int phaseId = UserSession.getInstance().getTeacherInfo().getPhase().getId();
        int subjectId = UserSession.getInstance().getTeacherInfo().getSubject().getId();
        // The dialog shown here is dismissed in onFinish below, so it covers the whole request.
        pageDelegate.showDialog(BaseTipDialog.class);
        OutlineApis.INSTANCE.buildGetSyncOutline(phaseId, subjectId).call(this, new ResultCallback2<List<Outline>>() {
            @Override
            public void onSuccess(@Nullable List<Outline> outlines) {
                apiErrorTip.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A null list arrives as an empty adapter: setOutlines clears and adds nothing,
                // getGroupCount returns 0 and the loop below never runs.
                adapter.setOutlines(outlines);
                // The textbook of the current setting opens by itself.
                for (int i = 0; userSetting != null && i < adapter.getGroupCount(); i++) {
                    // Only the first textbook whose id equals the saved outlineId opens; the break
                    // stops the search there.
                    if (adapter.getGroup(i).getId() == userSetting.getOutlineId()) {
                        itemPosition = i;
                        // itemPosition is set before the post, so it is already in place when the
                        // runnable runs on a later turn of the main thread.
                        listView.post(new PerformItemClickRunnable(listView, OutlineTextbookSettingActivity.this));
                        break;
                    }
                }
            }

            @Override
            public void onError(@Nullable Throwable e) {
                // A failed load hides the list and shows the tip, whose click calls
                // onActionClicked to load again.
                listView.setVisibility(View.GONE);
                apiErrorTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                pageDelegate.dismissDialog(BaseTipDialog.class);
            }
        });
    }

    /** The textbooks as groups, each with one child: the grid of its volumes. */
    public final class OutlineAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private final List<Outline> outlines = new ArrayList<Outline>();

        public void setOutlines(List<Outline> list) {
            outlines.clear();
            if (list != null) {
                outlines.addAll(list);
            }
            // notifyDataSetChanged runs even for an empty or null input, so the list redraws with
            // no groups.
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return outlines.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each textbook has exactly one child row, the whole volume grid, so even a textbook
            // without filters expands to one row with an empty grid.
            return 1;
        }

        @Override
        public Outline getGroup(int groupPosition) {
            // Out-of-range positions, such as -1, give null instead of throwing.
            return groupPosition >= 0 && groupPosition < outlines.size() ? outlines.get(groupPosition) : null;
        }

        @Override
        public List<IdName> getChild(int groupPosition, int childPosition) {
            Outline outline = getGroup(groupPosition);
            // Never returns null: a missing textbook or missing filters becomes a new empty list,
            // so bindItems always gets a list.
            return outline == null || outline.getFilters() == null ? new ArrayList<IdName>() : outline.getFilters();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions and hasStableIds is false, so ids carry no meaning across reloads.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is already an OutlineGroupItemView; anything
            // else is replaced by a new one.
            OutlineGroupItemView view = convertView instanceof OutlineGroupItemView
                    ? (OutlineGroupItemView) convertView : new OutlineGroupItemView(OutlineTextbookSettingActivity.this);
            view.bindData(getGroup(groupPosition).getName(), isExpanded);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            OutlineChildItemContainerView view = convertView instanceof OutlineChildItemContainerView
                    ? (OutlineChildItemContainerView) convertView
                    : new OutlineChildItemContainerView(OutlineTextbookSettingActivity.this);
            Outline outline = getGroup(groupPosition);
            // The current volume is marked only under the textbook it belongs to.
            int selectedId = userSetting != null && outline.getId() == userSetting.getOutlineId()
                    ? userSetting.getFilterId() : -1;
            // With a saved outlineId of 7 and filterId of 3, the grid of textbook 7 gets 3 as its
            // selected id and every other grid gets -1; the listener gets groupPosition so a tap
            // is tied to this textbook.
            view.bindItems(getChild(groupPosition, childPosition), selectedId,
                    new OutlineTextbookSettingSelectListener(OutlineTextbookSettingActivity.this, this, groupPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
