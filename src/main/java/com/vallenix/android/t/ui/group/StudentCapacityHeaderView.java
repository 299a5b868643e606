/*
 * Builds the header of a student report: name, avatar, capacity score with its week-over-week
 * change, a recent-homework strip, a curve chart, and a switch between two keypoint tabs. The
 * click listeners and the tab listener reach the report fragment through the delegate, cast to
 * StudentReportDelegate. setupView inflates and injects the views before wiring them up.
 * bindStudent, setRecentHomework and setCurves can be called independently; each skips its work on
 * missing data and leaves the previous display as it was.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.CapacityGroupCurve;
import com.vallenix.android.t.data.CapacityUserCurve;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.TabSwitchView;
import com.vallenix.android.teacher.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppHelper;
import unnamed.CapacityHeaderClickListener;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.FrogLogger2;
import unnamed.NameEllipsizeTask;
import unnamed.StudentHeaderClickListener;
import unnamed.StudentReportDelegate;
import unnamed.StudentReportFragment;
import unnamed.UserSession;
import unnamed.ViewId;

public class StudentCapacityHeaderView extends FbLinearLayout {
    @ViewId(R.id.name)
    private TextView nameView;
    @ViewId(R.id.avatar)
    private AsyncRoundImageView avatarView;
    @ViewId(R.id.capacity)
    private TextView capacityView;
    @ViewId(R.id.capacity_change)
    private TextView capacityChangeView;
    @ViewId(R.id.capacity_info)
    private ImageView capacityInfoView;
    @ViewId(R.id.capacity_divider)
    private View capacityDivider;

    @ViewId(R.id.recent_homework_container)
    private ViewGroup recentHomeworkContainer;
    @ViewId(R.id.recent_homework)
    private StudentRecentHomeworkView recentHomeworkView;

    @ViewId(R.id.tab_switch)
    private TabSwitchView tabSwitchView;

    @ViewId(R.id.capacity_curve)
    private CapacityCurveLayout curveView;

    /**
     * Created lazily by getTabSwitchViewDelegate and cached, so every later call returns the same
     * instance.
     */
    public TabSwitchView.TabSwitchListener tabSwitchDelegate;

    public Student student;
    public int tabIndex;

    public StudentCapacityDelegate delegate;

    /**
     * An empty base type; the listeners and tab logic cast it to StudentReportDelegate.
     */
    public abstract static class StudentCapacityDelegate {
    }

    public StudentCapacityHeaderView(Context context) {
        super(context);
    }

    public StudentCapacityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentCapacityHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TabSwitchView.TabSwitchListener getTabSwitchViewDelegate() {
        if (tabSwitchDelegate == null) {
            tabSwitchDelegate = new TabSwitchView.TabSwitchListener() {
                @Override
                public final boolean canSwitch(int fromIndex, int toIndex) {
                    // canSwitch always returns true, so the switch is never refused. The fragment
                    // is updated only when a delegate is set and the index actually changes.
                    StudentCapacityDelegate currentDelegate = StudentCapacityHeaderView.this.delegate;
                    if (currentDelegate != null) {
                        StudentReportDelegate reportDelegate = (StudentReportDelegate) currentDelegate;
                        if (fromIndex != toIndex) {
                            FrogLogger2.getInstance().logClick("StudentReport", "switch");
                            StudentReportFragment fragment = reportDelegate.fragment;
                            fragment.currentTab = toIndex;
                            // The keypoint key is computed after currentTab is set, so
                            // getKeypointKey receives the fragment with the new tab index before
                            // refreshView redraws.
                            fragment.keypointTree = KeypointLogic.getInstance()
                                    .getKeypointTree(StudentReportFragment.getKeypointKey(reportDelegate.fragment));
                            reportDelegate.fragment.refreshView();
                        }
                    }
                    return true;
                }
            };
        }
        return tabSwitchDelegate;
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_student_capacity_header, this);
        AppHelper.injectView(this, this);

        setBackgroundResource(R.color.bg_002);
        setOrientation(VERTICAL);

        nameView.setOnClickListener(new StudentHeaderClickListener(this));
        capacityInfoView.setOnClickListener(new CapacityHeaderClickListener(this));
        recentHomeworkView.setOnClickListener(new RecentHomeworkClickListener(this));

        LinkedList<Integer> hiddenTabs = new LinkedList<Integer>();
        // Index 1, the second of the two titles, is hidden when the session flag is set.
        if (UserSession.getInstance().isReviewTabHidden()) {
            hiddenTabs.add(1);
        }
        tabSwitchView.setTabs(new String[]{"同步考点", "总复习考点"}, hiddenTabs);
        tabSwitchView.setDelegate(getTabSwitchViewDelegate());
    }

    public final void setRecentHomework(List<SHRWithHomeworkMeta> recent) {
        // A non-empty list shows the container; an empty one leaves the container's visibility as
        // it was, because it is never hidden here.
        if (!CommonUtils3.isCollectionEmpty(recent)) {
            recentHomeworkContainer.setVisibility(VISIBLE);
            recentHomeworkView.bindHomeworks(recent);
        }
    }

    public static TextView getNameView(StudentCapacityHeaderView view) {
        return view.nameView;
    }

    public final void setCurves(CapacityGroupCurve groupData, CapacityUserCurve userData) {
        // Without group data the chart is left untouched; user data is optional and passed as null
        // when absent.
        if (groupData == null) {
            return;
        }
        curveView.setData(groupData.getGroupPoints(), userData != null ? userData.getUserPoints() : null);
    }

    public final void bindStudent(Student student) {
        if (student == null) {
            return;
        }
        this.student = student;
        // The student is stored before NameEllipsizeTask is posted, since the task receives this
        // view and runs later on the name view's queue.
        nameView.post(new NameEllipsizeTask(this));

        // A negative capacity shows a dash and hides the change display.
        if (student.getCapacity() < 0.0) {
            capacityDivider.setVisibility(GONE);
            capacityChangeView.setVisibility(GONE);
            capacityView.setText("-");
        } else {
            // The change is taken between rounded values; for example, 71.6 and 69.4 give 72 minus
            // 69, which is 3. It stays hidden when the change is 0 or last week's value is
            // negative.
            long capacityChange = Math.round(student.getCapacity()) - Math.round(student.getLastWeekCapacity());
            boolean isCapacityChangeVisible = capacityChange != 0 && !(student.getLastWeekCapacity() < 0.0);
            if (isCapacityChangeVisible) {
                capacityDivider.setVisibility(VISIBLE);
                capacityChangeView.setVisibility(VISIBLE);
                // Only the magnitude is shown, and the direction comes from the icon and color;
                // for example, -3 shows "3" with the decrease icon in text_010.
                long capacityChangeValue = capacityChange < 0 ? capacityChange * -1 : capacityChange;
                capacityChangeView.setText(String.valueOf(capacityChangeValue));
                capacityChangeView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(capacityChange < 0 ?
                                R.drawable.icon_capacity_decrease :
                                R.drawable.icon_capacity_increase),
                        null,
                        null,
                        null);
                capacityChangeView.setTextColor(
                        getResources().getColor(capacityChange < 0 ?
                                R.color.text_010 :
                                R.color.text_011));
            } else {
                capacityDivider.setVisibility(GONE);
                capacityChangeView.setVisibility(GONE);
            }
            capacityView.setText(String.valueOf(Math.round(student.getCapacity())));
        }

        // A blank avatar id falls back to the default avatar image instead of loading a remote
        // URL.
        if (CommonUtils4.isNotBlank(student.getAvatarId())) {
            avatarView.loadRemoteImage(ApiConfig.getPublicImageUrl(student.getAvatarId()));
        } else {
            avatarView.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    public final void selectTab(int tabIndex) {
        tabSwitchView.switchToTab(tabIndex);
    }

    public void setDelegate(StudentCapacityDelegate delegate) {
        this.delegate = delegate;
    }
}
