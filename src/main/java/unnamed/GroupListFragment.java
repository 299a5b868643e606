/*
 * Runs the group list screen. It shows any cached groups from UniPrefStore at once, then fetches
 * the list from HomeworkGroupListApi, which replaces and caches it. refreshGroupViews and
 * showErrorState switch the screen between the sorted list, the empty tip and the error tip, and
 * the `loading` flag stops a second fetch from starting while one is running. The title bar button
 * and the empty tip's action both open group creation, and tapping a row opens that group's info
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.EditGroupNameDescActivity;
import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TitleBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.Collections;
import java.util.List;

public class GroupListFragment extends BaseFragment2 {

    public static final int DEFAULT_POSITION = 0;

    @ViewId(R.id.group_list)
    private ListView groupListView;

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;

    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;

    /**
     * Title bar right button: logs the click and opens group creation.
     */
    public TitleBar.TitleBarDelegate titleBarDelegate =
            new TitleBar.TitleBarDelegateAdapter() {

                @Override
                public void onRightClick(CheckedTextView rightView) {
                    FrogLogger2.getInstance().logClick("Group", "createGroup");
                    ActivityUtils.startActivity(getActivity(), EditGroupNameDescActivity.class);
                }
            };

    /**
     * Empty-tip action: opens the same creation screen, but logs under the empty-list page key so
     * the two entry points can be told apart.
     */
    public EmptyTipView.EmptyTipDelegate emptyTipDelegate =
            new EmptyTipView.EmptyTipDelegate() {
                @Override
                public void onAction() {
                    FrogLogger2.getInstance().logClick("Group/EmptyList", "createGroup");
                    ActivityUtils.startActivity(getActivity(), EditGroupNameDescActivity.class);
                }
            };

    public GroupAdapter groupAdapter;

    /**
     * Holds the latest list, first from the cache and then from the server; refreshGroupViews
     * sorts it in place before handing it to the adapter.
     */
    public List<Group> groups;

    /**
     * Set just before the API call and cleared in both callbacks, so loadGroups returns early
     * until the current request finishes.
     */
    public boolean loading = false;

    /**
     * Gives the title bar button its add icon and connects the delegates and listeners, so the
     * views must be injected before this runs.
     */
    @Override
    public final void initViews() {
        ((CheckedTextView) titleBar.rightView).setCompoundDrawablePadding(Dimens.drawablePadding);
        ((CheckedTextView) titleBar.rightView)
                .setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_add_group), null, null, null);
        titleBar.setDelegate(titleBarDelegate);

        SectionTitleView.addCompactFooter(getActivity(), groupListView);
        groupAdapter = new GroupAdapter(getActivity());
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        FrogLogger2.getInstance().logClick("Group", "enterGroup");
                        // Reads the row's group from the parent, the view that actually supplies
                        // the rows.
                        Group group = (Group) parent.getItemAtPosition(position);
                        Activity activity = getActivity();
                        Intent intent = new Intent(activity, GroupInfoActivity.class);
                        // The group is passed as a JSON string under "group", with "confirm" set
                        // to false.
                        intent.putExtra("group", group.writeJson());
                        intent.putExtra("confirm", false);
                        activity.startActivity(intent);
                    }
                });

        // Tapping the error tip retries the whole load.
        apiErrorTip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadGroups();
                    }
                });
        emptyTipView.setDelegate(emptyTipDelegate);
    }

    /**
     * Reloads on every visibility change, including when the fragment is hidden; only the enter
     * event depends on being visible.
     */
    @Override
    public final void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        loadGroups();
        if (isVisibleToUser) {
            FrogLogger2.getInstance().logEvent("Group", "enter");
        }
    }

    public final void loadGroups() {
        if (loading == true) {
            return;
        }

        boolean hasGroups = false;
        // If the cache is non-empty it is drawn right away, so the user sees data before the
        // network replies.
        groups = UniPrefStore.getInstance().getGroups();

        if (!CommonUtils3.isCollectionEmpty(groups)) {
            hasGroups = true;
            refreshGroupViews();
        }

        loading = true;
        // Copied to a final local so the anonymous API class can read it when choosing its loading
        // dialog.
        final boolean hasCachedGroups = hasGroups;
        new HomeworkGroupListApi() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast without checking to List<Group>, then cached before display
                // so the next load starts from it.
                List<Group> data = (List<Group>) result;
                loading = false;
                UniPrefStore.getInstance().saveGroupList(data);
                groups = data;
                refreshGroupViews();
            }

            @Override
            public void onFailed(ApiException e) {
                LogUtils.logException(GroupListFragment.this, e);
                loading = false;
                // A failure switches to the error state even when a cached list is already on
                // screen.
                showErrorState(GroupListFragment.this);
            }

            // Only show a loading dialog when there is no cached list to display
            @Override
            public Class<? extends BaseTipDialog> getLoadingDialogClass() {
                return !hasCachedGroups ? LoadingDialog.class : null;
            }
        }.call(getYtkActivity());
    }

    /**
     * Expects `groups` to be non-null because it calls isEmpty; both callers set it to a list
     * first.
     */
    public final void refreshGroupViews() {
        apiErrorTip.setVisibility(View.GONE);
        if (groups.isEmpty()) {
            FrogLogger2.getInstance().logEvent("Group/EmptyList", "enter");
            ((CheckedTextView) titleBar.rightView).setVisibility(View.GONE);
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setTip(
                    "暂无作业群",
                    getString(R.string.homework_group_nogroup),
                    R.drawable.icon_group_empty,
                    "建立作业群");
            groupListView.setVisibility(View.GONE);
        } else {
            ((CheckedTextView) titleBar.rightView).setVisibility(View.VISIBLE);
            emptyTipView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);

            // Sorting happens here, not at load time, so both cached and fetched lists appear
            // newest first.
            Collections.sort(groups, new GroupCreatedTimeComparator());
            groupAdapter.setItems(groups);
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows only the reload tip: it hides the add button, the list and the empty tip.
     */
    public static void showErrorState(GroupListFragment fragment) {
        ((CheckedTextView) fragment.titleBar.rightView).setVisibility(View.GONE);
        fragment.apiErrorTip.setVisibility(View.VISIBLE);
        fragment.groupListView.setVisibility(View.GONE);
        fragment.emptyTipView.setVisibility(View.GONE);
    }

    public static final class GroupAdapter extends BaseListAdapter<Group> {

        public GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public final View newItemView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.adapter_group, parent, false);
            GroupViewHolder holder = new GroupViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);

            return view;
        }

        @Override
        public final void bindView(int position, View view) {

            GroupViewHolder holder = (GroupViewHolder) view.getTag();

            Group group = getItem(position);
            // When the group is null the text is left unchanged, but the divider is still updated.
            if (group != null) {
                holder.groupInfo.setText(group.getName());
                // An id of 123 is shown as "群号：123".
                holder.groupId.setText("群号：".concat(group.getId() + ""));
            }

            // Whether the divider shows depends on the row's position within this adapter.
            DividerVisibilityHelper.updateDividerVisibility(holder.dividerView, position, this);
        }

        public static final class GroupViewHolder implements ViewHolder {
            @ViewId(R.id.group_info)
            private TextView groupInfo;

            @ViewId(R.id.group_id)
            private TextView groupId;

            @ViewId(R.id.ytkui_divider)
            private View dividerView;
        }

        @Override
        public final int getLayoutId() {
            return R.id.adapter_homework_group;
        }
    }

    /**
     * Inflates without attaching to the parent and returns the root for the base fragment to
     * place.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_group_list, parent, false);
    }
}
