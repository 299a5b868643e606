/*
 * Shows one student in the group member list and handles taps on the row. A MemberListDelegate
 * gives the row its GroupMemberListActivity, whose inEditMode flag and students list drive both
 * the click handler and bind. In edit mode, a tap toggles the student's checked flag and puts the
 * checked count on the title bar's delete label. Otherwise, a tap opens the student detail screen
 * and logs the click. bind must run after setDelegate, because it casts the delegate and reads its
 * activity without a null check.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.activity.group.GroupMemberListActivity;
import com.vallenix.android.t.activity.group.GroupMemberListActivity.MemberListDelegate;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AppHelper;
import unnamed.ApiConfig;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.FrogLogger2;
import unnamed.ViewId;

public class GroupMemberListItem extends FbLinearLayout {

    /**
     * Has no members; the code in this class casts any delegate to MemberListDelegate to reach its
     * activity.
     */
    public static abstract class ItemDelegate {
    }

    public ItemDelegate delegate;

    @ViewId(R.id.member_name)
    private TextView textName;
    @ViewId(R.id.member_capacity)
    private TextView capacityView;
    @ViewId(R.id.member_capacity_change)
    private TextView capacityChangeView;
    @ViewId(R.id.checkbox)
    private CheckedTextView checkView;
    @ViewId(R.id.avatar)
    private AsyncRoundImageView avatarView;
    @ViewId(com.vallenix.android.teacher.R.id.divider)
    private View dividerView;

    public Student student;

    /**
     * Divider left indents in pixels for rows other than the last, in normal mode and in edit
     * mode.
     */
    public static final int dividerMarginNormal = DensityUtils.dpToPx(65);
    public static final int dividerMarginEditing = DensityUtils.dpToPx(95);

    public GroupMemberListItem(Context context) {
        super(context);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater,
                     AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_group_member, this);
        AppHelper.injectView(this, this);
        // Every row view gets the same fixed id.
        setId(R.id.adapter_group_member);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMemberListItem item = GroupMemberListItem.this;
                // Taps made before a delegate is set do nothing.
                if (item.delegate != null) {
                    GroupMemberListActivity activity = ((MemberListDelegate) item.delegate).activity;
                    if (activity.inEditMode) {
                        // Flips the student's checked state and mirrors it on the checkbox.
                        item.student.setChecked(!item.student.isChecked());
                        getCheckView(GroupMemberListItem.this).setChecked(GroupMemberListItem.this.student.isChecked());
                        GroupMemberListActivity listActivity = ((MemberListDelegate) GroupMemberListItem.this.delegate).activity;
                        if (listActivity.inEditMode) {
                            // show the number of checked students on the delete button
                            int checkedCount = 0;
                            for (Student member : listActivity.students) {
                                if (member.isChecked()) {
                                    checkedCount++;
                                }
                            }
                            if (checkedCount != 0) {
                                GroupMemberListActivity.getTitleBar(listActivity)
                                        .setRightText(listActivity.getString(R.string.homework_group_delete) + "("
                                                + checkedCount + ")");
                            } else {
                                GroupMemberListActivity.getTitleBar(listActivity)
                                        .setRightText(listActivity.getString(R.string.homework_group_delete));
                            }
                        }
                    } else {
                        Student clicked = item.student;
                        if (clicked != null) {
                            // Opens the detail screen with a one-element list holding only this
                            // student.
                            ActivityUtils.startStudentDetail(activity, activity.group.getId(),
                                    Arrays.asList(new Student[]{clicked}));
                            FrogLogger2.getInstance().logClick("Members", "click");
                        }
                    }
                }
            }
        });
    }

    public final void bind(Student student) {
        this.student = student;

        textName.setText(student.getDisplayName());
        // A negative capacity means there is no assessment: the label shows a dash and the change
        // indicator is hidden.
        if (student.getCapacity() < 0) {
            capacityView.setText("能力评估值 -");
            capacityChangeView.setVisibility(View.GONE);
        } else {
            // The change is taken between rounded values. 72.6 and 70.4 round to 73 and 70, giving
            // diff 3, while 70.4 and 70.2 both round to 70, so no change is shown. A negative
            // last-week value also hides the change.
            long cur = Math.round(student.getCapacity());
            long last = Math.round(student.getLastWeekCapacity());
            long diff = cur - last;
            if (diff == 0 || student.getLastWeekCapacity() < 0) {
                capacityChangeView.setVisibility(View.GONE);
            } else {
                capacityChangeView.setVisibility(View.VISIBLE);
                // Only the magnitude is shown; the icon and text colour carry the direction. For
                // example, diff -2 shows "2" with the decrease icon and text_010.
                capacityChangeView.setText(String.valueOf(diff < 0 ? -1 * diff : diff));
                Drawable drawable = getResources().getDrawable(diff < 0 ?
                        R.drawable.icon_capacity_decrease : R.drawable.icon_capacity_increase);
                capacityChangeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                capacityChangeView.setTextColor(getResources().getColor(diff < 0 ? R.color.text_010 : R.color.text_011));
            }
            capacityView.setText(String.format("能力评估值%d", cur));
        }
        if (CommonUtils4.isNotBlank(student.getAvatarId())) {
            avatarView.loadRemoteImage(ApiConfig.getPublicImageUrl(student.getAvatarId()));
        } else {
            avatarView.cancelLoad();
            avatarView.setImageResource(R.drawable.icon_default_avatar);
        }
        if (((MemberListDelegate) delegate).activity.inEditMode) {
            checkView.setVisibility(View.VISIBLE);
            checkView.setChecked(this.student.isChecked());
        } else {
            checkView.setVisibility(View.GONE);
        }
        List<Student> students = ((MemberListDelegate) delegate).activity.students;
        // The last row is found by matching studentId against the final entry of the activity's
        // list. That row gets a zero left margin, while other rows use the wider indent in edit
        // mode and the narrower one otherwise.
        boolean isLastItem = this.student.getStudentId() == students.get(students.size() - 1).getStudentId();
        int leftMargin = 0;
        if (!isLastItem) {
            leftMargin = ((MemberListDelegate) delegate).activity.inEditMode ? dividerMarginEditing : dividerMarginNormal;
        }
        // Edits the divider's existing layout params in place.
        LinearLayout.LayoutParams dividerLayoutParams = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
        dividerLayoutParams.leftMargin = leftMargin;
    }

    public GroupMemberListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMemberListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessor that lets the click listener reach the private checkbox.
     */
    public static CheckedTextView getCheckView(GroupMemberListItem item) {
        return item.checkView;
    }

    public void setDelegate(ItemDelegate delegate) {
        this.delegate = delegate;
    }
}
