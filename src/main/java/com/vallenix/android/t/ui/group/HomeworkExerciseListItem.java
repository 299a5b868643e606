/*
 * Renders one row of a homework list as either a section header or a homework entry, chosen by the
 * NamedValue flag. For an entry, bindItem fills in the title, with a colored prefix when some
 * answers await comment, plus a type icon and a schedule or deadline line through setInfo. It also
 * fills in the question count, a group and submission line, and a correct-rate arc. Each branch
 * sets the visibility of every view it toggles, so a row bound again keeps no state from its
 * previous item. setupView must have run before binding, because it inflates the layout and fills
 * the @ViewId fields.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.progress.ArcProgressView;

import unnamed.AppHelper;
import unnamed.CommonUtils4;
import unnamed.DateFormatter;
import unnamed.DensityUtils;
import unnamed.NamedValue;
import unnamed.StringUtils;
import unnamed.ViewId;

public class HomeworkExerciseListItem extends FbLinearLayout {
    @ViewId(R.id.section)
    private TextView sectionView;
    @ViewId(R.id.section_container)
    private ViewGroup sectionContainer;
    @ViewId(R.id.item_container)
    private ViewGroup itemContainer;
    @ViewId(R.id.homework_name)
    private TextView textName;
    @ViewId(R.id.homework_info)
    private TextView textInfo;
    @ViewId(R.id.question_count)
    private TextView questionCountText;
    @ViewId(R.id.correct_rate_arc)
    private ArcProgressView correctRateArc;
    @ViewId(R.id.correct_rate_label)
    private TextView correctRateLabel;
    @ViewId(R.id.correct_rate_text)
    private TextView correctRateText;
    @ViewId(R.id.ytkui_divider)
    private View dividerView;
    @ViewId(R.id.homework_group)
    private TextView textGroupInfo;

    public HomeworkExerciseListItem(Context context) {
        super(context);
    }

    public HomeworkExerciseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkExerciseListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Injection must follow inflation, since AppHelper.injectView looks up the views that the
        // inflated layout has just added.
        inflater.inflate(R.layout.adapter_homework_exercise, this);
        AppHelper.injectView(this, this);
        setId(R.id.adapter_homework_exercise);

        // The arc's track and progress colors are set once here; bindItem only changes the
        // progress values.
        correctRateArc.init(R.color.group_arc_progress_backgroud, R.color.group_arc_progress_primary);
    }

    public final void bindItem(NamedValue<Homework> item, boolean isAllHomeworksTab) {
        // A header row shows only item.name and hides the entry container; item.value is not read
        // in this branch.
        if (item.flag) {
            sectionContainer.setVisibility(View.VISIBLE);
            sectionView.setText(item.name);
            itemContainer.setVisibility(View.GONE);
        } else {
            sectionContainer.setVisibility(View.GONE);
            itemContainer.setVisibility(View.VISIBLE);
            Homework homework = item.value;
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
            // The prefix needs both a meta object and an uncommented count above zero;
            // buildColoredText colors characters 0 to 5, which covers the whole five-character
            // prefix.
            if (homework.getMeta() != null && homework.getMeta().getUncommentedCount() > 0) {
                CharSequence prefixString = CommonUtils4.buildColoredText(getContext(), "【待批改】", R.color.text_002, 0, 5);
                nameBuilder.append(prefixString);
            }
            nameBuilder.append(homework.getTitle());
            textName.setText(nameBuilder);
            // Type 1 gets the pick icon; every other type value gets the smart icon.
            if (homework.getType() == 1) {
                textName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_homework_type_pick, 0);
            } else {
                textName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_homework_type_smart, 0);
            }
            // Status 0 takes this branch: the line shows the formatted publish time only when a
            // group is assigned, otherwise it is hidden.
            if (homework.getStatus() == 0) {
                if (homework.getGroup() == null) {
                    textInfo.setVisibility(View.GONE);
                } else {
                    textInfo.setVisibility(View.VISIBLE);
                    setInfo(R.drawable.icon_clock,
                            R.color.text_003,
                            String.format("将于%s发布", DateFormatter.formatMonthDayTime(homework.getPublishTime())));
                }
            } else {
                textInfo.setVisibility(View.VISIBLE);
                // endStatus 1 and 4 use the plain clock, 2 the red clock with text_016, and 3 the
                // eye icon; 1 and 2 get the closing text and 3 and 4 the ended text. Any other
                // value leaves textInfo visible with the icon, color and text from its previous
                // bind.
                switch (homework.getEndStatus()) {
                    case 1:
                        setInfo(R.drawable.icon_clock, R.color.text_003, describeClosing(homework));
                        break;
                    case 2:
                        setInfo(R.drawable.icon_clock_red, R.color.text_016, describeClosing(homework));
                        break;
                    case 3:
                        setInfo(R.drawable.icon_eye, R.color.text_016, describeEnded(homework));
                        break;
                    case 4:
                        setInfo(R.drawable.icon_clock, R.color.text_003, describeEnded(homework));
                        break;
                    case 5:
                        setInfo(R.drawable.icon_clock, R.color.text_003, "无截止时间");
                        break;
                    default:
                        break;
                }
            }
            questionCountText.setText(homework.getQuestionCount() + "题");

            // groupInfo is built from two parts. The name part appears only on the all-homeworks
            // tab, with a fixed placeholder when no group is set. The submission part appears only
            // when there is a group and the status is not 0.
            String groupInfo = "";
            if (isAllHomeworksTab) {
                if (homework.getGroup() == null) {
                    groupInfo = "未指定作业群";
                } else {
                    groupInfo = homework.getGroup().getName();
                }
            }

            if (homework.getGroup() != null && homework.getStatus() != 0) {
                // A missing meta counts as 0 of 0; for example, group "A" with 8 of 30 finished on
                // the all tab gives "A", four spaces, then the counter 8/30.
                int finishedStudentCount = homework.getMeta() == null ? 0 : homework.getMeta().getFinishedStudentCount();
                int totalStudentCount = homework.getMeta() == null ? 0 : homework.getMeta().getTotalStudentCount();
                if (!CommonUtils4.isEmpty(groupInfo)) {
                    groupInfo = StringUtils.concat(groupInfo, "    ");
                }
                groupInfo = StringUtils.newBuilder(groupInfo)
                        .append(String.format("已提交 %d/%d", finishedStudentCount, totalStudentCount))
                        .toString();
            }
            // An empty result, for example outside the all tab with status 0, hides the line
            // instead of showing blank text.
            if (CommonUtils4.isEmpty(groupInfo)) {
                textGroupInfo.setVisibility(View.GONE);
            } else {
                textGroupInfo.setVisibility(View.VISIBLE);
                textGroupInfo.setText(groupInfo);
            }

            // Status 0 hides the rate label, uses the smaller text size and zeroes the arc. Any
            // other status shows the rounded percentage and the arc.
            if (homework.getStatus() == 0) {
                correctRateLabel.setVisibility(View.GONE);
                DensityUtils.setTextSize(correctRateText, R.dimen.text_10);
                correctRateText.setTextColor(getResources().getColor(R.color.text_023));
                correctRateText.setText("未发布");
                correctRateArc.setMinProgress(0);
                correctRateArc.setProgress(0, 0);
            } else {
                correctRateLabel.setVisibility(View.VISIBLE);
                DensityUtils.setTextSize(correctRateText, R.dimen.text_13);
                correctRateText.setTextColor(getResources().getColor(R.color.text_022));
                double correctRate = homework.getMeta() == null ? 0 : homework.getMeta().getCorrectRate();
                // The rate is a fraction; for example, 0.876 times 100 rounds to 88 and shows as
                // "88%". A missing meta shows "0%".
                correctRateText.setText(Math.round(correctRate * 100) + "%");
                correctRateArc.setMinProgress(3.0555556f);
                // The arc gets the rate as progress out of a maximum of 1; the minimum progress is
                // set only in this branch and reset to 0 in the status-0 branch.
                correctRateArc.setProgress((float) correctRate, 1);
            }
        }
    }

    /**
     * left and color are resource ids. Only the left compound drawable is set, which clears any
     * top, right or bottom drawable.
     */
    public final void setInfo(int left, int color, String value) {
        textInfo.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
        textInfo.setTextColor(getResources().getColor(color));
        textInfo.setText(value);
    }

    /**
     * Both helpers format the closed time the same way and differ only in the fixed suffix
     * appended.
     */
    public static String describeEnded(Homework homework) {
        return DateFormatter.formatMonthDayTime(homework.getClosedTime()) + "已截止";
    }

    public static String describeClosing(Homework homework) {
        return DateFormatter.formatMonthDayTime(homework.getClosedTime()) + "截止";
    }

    public View getDividerView() {
        return dividerView;
    }
}
