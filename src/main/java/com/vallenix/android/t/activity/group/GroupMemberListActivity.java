/*
 * Lists a group's students, sorts them by pinyin or by capacity, and supports a delete mode for
 * removing checked students. onCreate parses the group from the intent, adds an invite footer and
 * the adapter, and starts GroupMemberLoadTask on the thread pool. refreshList then sorts students
 * with getComparator and pushes them to the adapter, so students must be set before it runs. In
 * normal mode the title bar's right button opens a sort/edit menu, and in edit mode it asks for
 * delete confirmation. That confirmation, like remark updates, returns as a broadcast handled in
 * onReceive2.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.group.GroupMemberListItem;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackAndTextBar;
import com.zensazo.android.common.navibar.BackBar;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.DeleteMembersCallback;
import unnamed.Dimens;
import unnamed.DensityUtils;
import unnamed.FrogLogger2;
import unnamed.GroupMemberListClickListener;
import unnamed.GroupMemberLoadTask;
import unnamed.JsonUtils;
import unnamed.MemberListShareClickListener;
import unnamed.ShareHelper;
import unnamed.StudentCapacityComparator;
import unnamed.StudentPinyinComparator;
import unnamed.TopRightMoreDialog;
import unnamed.ViewId;

public class GroupMemberListActivity extends BaseActivity {

    public static final int DEFAULT = 0;
    public static final int defaultValue = DEFAULT;

    /**
     * The title asks to confirm deleting the selected students, and the description warns that
     * removed members cannot rejoin for 24 hours. The negative button carries the delete label.
     */
    public static class DeleteMemberDialog extends AlertDialogFragment {
        @Override
        public final String getTitle() {
            return "确认删除所选学生？";
        }

        @Override
        public final String getDesc() {
            return "群成员被删除之后，24小时内不能加群。";
        }

        @Override
        public final String getNegativeText() {
            return this.getResString(R.string.homework_group_delete);
        }
    }

    /**
     * Does nothing until students is loaded. In edit mode it shows the confirmation dialog only
     * when at least one student is checked. Otherwise it opens TopRightMoreDialog anchored at the
     * button's screen position and attaches sortMenuDelegate as its menu.
     */
    public BackBar.BackBarDelegateAdapter titleBarDelegate = new BackBar.BackBarDelegateAdapter() {

        @Override
        public final void onRightClick(CheckedTextView rightView) {
            if (students == null) {
                return;
            }
            if (inEditMode) {
                boolean hasCheckedStudent = false;

                for (Student s : students) {
                    if (s.isChecked()) {
                        hasCheckedStudent = true;
                        break;
                    }
                }
                if (hasCheckedStudent) {
                    pageDelegate.showDialog(DeleteMemberDialog.class);
                }
            } else {
                Bundle args = TopRightMoreDialog
                        .createArguments(DensityUtils.getViewLocation(rightView));
                sortMenuDelegate.attachTo(
                        pageDelegate.showDialogWithArgs(TopRightMoreDialog.class, args));
            }
        }
    };

    /**
     * The three menu items are built once on first request and cached in menuItems. Their ids 0, 1
     * and 2 match the positions handled in onItemSelected.
     */
    public TopRightMoreDialog.MenuModel sortMenuDelegate = new TopRightMoreDialog.MenuModel() {

        @Override
        public final List<TopRightMoreDialog.MenuItem2> getItems() {
            if (menuItems == null) {
                menuItems = new ArrayList<TopRightMoreDialog.MenuItem2>();
                menuItems.add(new TopRightMoreDialog.MenuItem2(0, getString(R.string.pinyin_order),
                        R.drawable.icon_pinyin_order));
                menuItems.add(new TopRightMoreDialog.MenuItem2(1, getString(R.string.capacity_order),
                        R.drawable.icon_capacity_order));
                menuItems.add(new TopRightMoreDialog.MenuItem2(2, getString(R.string.homework_group_delete_member),
                        R.drawable.icon_delete));
            }
            return menuItems;
        }

        @Override
        public final void onItemSelected(int position) {
            switch (position) {
                case 0:
                case 1:
                    // Positions 0 and 1 double as sortOrder values. For example, choosing 1 makes
                    // getComparator return the capacity comparator, and the list is re-sorted
                    // right away.
                    sortOrder = position;
                    updateRightBar();
                    refreshList();

                    FrogLogger2.getInstance().logClick("Members",
                            position == 0 ? "sort/default" : "sort/desc");
                    break;

                case 2:
                    FrogLogger2.getInstance().logClick("Members","edit");
                    // Unchecking everyone first keeps selections from an earlier edit session out
                    // of a new delete. students is non-null here because the menu opens only after
                    // the null check above.
                    for (Student s : students) {
                        s.setChecked(false);
                    }
                    inEditMode = true;
                    updateRightBar();
                    refreshList();
                    break;
            }
        }
    };

    /**
     * Cached menu items, null until getItems first runs.
     */
    public List<TopRightMoreDialog.MenuItem2> menuItems;

    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;

    @ViewId(R.id.member_list)
    private ListView memberListView;

    public Group group;

    /**
     * True while rows show checkboxes for deletion. It changes the right button's role and the
     * meaning of the back press.
     */
    public boolean inEditMode;

    /**
     * Null until loaded. refreshList and the remark handler iterate it without a null check.
     */
    public List<Student> students;

    public StudentPinyinComparator defaultComparator;

    public StudentCapacityComparator capacityComparator;

    /**
     * 0 selects pinyin order, and any other value selects capacity order.
     */
    public int sortOrder = 0;

    public MemberAdapter adapter;

    public ShareHelper pendingRequest;

    @Override
    public final void onBackPressed() {
        // Back in edit mode only leaves edit mode and restores the normal list. A second back
        // press leaves the screen.
        if (inEditMode) {
            inEditMode = false;
            updateRightBar();
            refreshList();
        } else {
            FrogLogger2.getInstance().logClick("Members","back");
            super.onBackPressed();
        }
    }

    @Override
    public final BroadcastRegistry createBroadcastRegistry() {
        BroadcastRegistry registry = super.createBroadcastRegistry();
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        // Remark edits made elsewhere arrive on this action so the matching row can update in
        // place.
        registry.addReceiver("update.member.remark", this);
        return registry;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            group = JsonUtils.fromJson(getIntent().getStringExtra("group"), Group.class);
        } catch (Exception e) {
            finish();
        }
        titleBar.setDelegate(titleBarDelegate);

        // Footer row inviting new students. Clicks go to MemberListShareClickListener.
        TextView footView = new TextView(this);
        footView.setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
        int padding = Dimens.defaultPadding;
        footView.setPadding(padding, padding, padding, padding);
        footView.setText("邀请新同学加入作业群");
        footView.setTextColor(getResources().getColor(R.color.text_002));
        DensityUtils.setTextSize(footView, R.dimen.text_16);
        footView.setOnClickListener(new MemberListShareClickListener(this));
        memberListView.addFooterView(footView);

        adapter = new MemberAdapter(this);
        memberListView.setAdapter(adapter);
        apiErrorTip.setOnClickListener(new GroupMemberListClickListener(this));

        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the serial queue.
        new GroupMemberLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Use the sort order to get comparator.
     */
    public final Comparator<Student> getComparator() {
        // Each comparator is created on first use and then reused.
        if (sortOrder == 0) {
            if (defaultComparator == null) {
                defaultComparator = new StudentPinyinComparator();
            }
            return defaultComparator;
        } else {
            if (capacityComparator == null) {
                capacityComparator = new StudentCapacityComparator();
            }
            return capacityComparator;
        }
    }

    /**
     * On load failure the list and right button are hidden and the error tip is shown. The title
     * is plain, without the member count.
     */
    public static void showLoadFailed(GroupMemberListActivity activity) {
        activity.titleBar
                .setTitle(activity.getString(R.string.homework_group_member));
        activity.apiErrorTip.setVisibility(View.VISIBLE);
        ((CheckedTextView) activity.titleBar.rightView)
                .setVisibility(View.GONE);
        activity.memberListView.setVisibility(View.GONE);
    }

    /**
     * Puts the list back in view after a possible error state. The title shows the count, e.g. 12
     * students give "…(12)". The right button is hidden for an empty list so no menu or delete can
     * start. The list is sorted in place.
     */
    public final void refreshList() {
        apiErrorTip.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        memberListView.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.homework_group_member) + "(" + students.size() + ")");
        ((CheckedTextView) titleBar.rightView).setVisibility(students.isEmpty() ? View.GONE : View.VISIBLE);
        Collections.sort(students, getComparator());
        adapter.setItems(students);
        adapter.notifyDataSetChanged();
    }

    /**
     * In edit mode the right button shows the delete label with no background image. Otherwise it
     * shows the "more" icon with empty text.
     */
    public final void updateRightBar() {
        if (inEditMode) {
            titleBar.setRightText(getString(R.string.homework_group_delete));
            ((CheckedTextView) titleBar.rightView).setBackgroundResource(0);
        } else {
            titleBar.setRightText("");
            ((CheckedTextView) titleBar.rightView).
                    setBackgroundResource(R.drawable.selector_bar_item_more);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) {
            Reference reference = pendingRequest.activityRef;
            if (reference != null) {
                reference.clear();
            }
            pendingRequest = null;
        }
    }

    @Override
    public final void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            boolean handled = false;
            // Accepts only this activity's own DeleteMemberDialog click, matched by class name and
            // hashCode.
            if (DeleteMemberDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS")) &&
                    hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)) {
                handled = true;
            }
            // Splits students into checked ids and the students who remain. For example, 5
            // students with 2 checked give 2 ids and 3 remaining. Nothing is sent when no one is
            // checked or when edit mode has already ended.
            if (handled && inEditMode) {
                List<Integer> studentIds = new ArrayList<Integer>();
                ArrayList<Student> newStudents = new ArrayList<Student>();
                for (Student s : students) {
                    if (!s.isChecked()) {
                        newStudents.add(s);
                    } else {
                        studentIds.add(s.getStudentId());
                    }
                }
                if (!studentIds.isEmpty()) {
                    new DeleteMembersCallback(this, group.getId(),
                            CommonUtils3.toIntArray(studentIds), newStudents).call(this);
                }
            }
        } else if (intent.getAction().equals("update.member.remark")) {
            // Copies the new remark onto the first student with the same id, then re-sorts and
            // rebinds the adapter.
            Bundle args = intent.getBundleExtra("args");
            Student s = JsonUtils.fromJson(args.getString("student"), Student.class);
            for (Student os : students) {
                if (os.getStudentId() == s.getStudentId()) {
                    os.setRemark(s.getRemark());
                    break;
                }
            }
            Collections.sort(students, getComparator());
            adapter.setItems(students);
            adapter.notifyDataSetChanged();
        }
        // Unlike the branches above, every action, including handled ones, is also passed to the
        // base class.
        super.onReceive2(intent);
    }

    /**
     * Each row is a GroupMemberListItem, bound with the shared itemDelegate and its student.
     */
    public final class MemberAdapter extends BaseListAdapter<Student> {

        public MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getViewTagId() {
            return R.id.adapter_group_member;
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            GroupMemberListItem itemView = new GroupMemberListItem(context);
            return itemView;
        }

        @Override
        public final void bindView(int position, View convertView) {
            Student student = (Student) getItem(position);
            GroupMemberListItem itemView = (GroupMemberListItem) convertView;
            itemView.setDelegate(itemDelegate);
            itemView.bind(student);
        }
    }

    /**
     * A single delegate instance is shared by every row.
     */
    public GroupMemberListItem.ItemDelegate itemDelegate = new MemberListDelegate(this);

    /**
     * The rows' delegate: the row reads the list's edit mode and members through it.
     */
    public static final class MemberListDelegate extends GroupMemberListItem.ItemDelegate {
        public final GroupMemberListActivity activity;

        public MemberListDelegate(GroupMemberListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_group_member_list;
    }

    /**
     * Static accessor that gives outside classes access to the private title bar.
     */
    public static BackAndTextBar getTitleBar(GroupMemberListActivity activity) {
        return activity.titleBar;
    }

    @Override
    public final String getPageName() {
        return "Members";
    }
}
