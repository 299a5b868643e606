/*
 * Shows a list of students as colored, tappable names inside one TextView, either collapsed to the
 * names that fit on one line or expanded across wrapped lines. updateNames stores the students and
 * the color, takes the TextView's current width as the width budget, and renders in whichever mode
 * the expanded flag selects. The arrow image flips that flag and renders again. Name taps, the
 * arrow when expanding, and the more label all report to the delegate of the owning
 * QuestionReportInfoItem, reached by casting delegate to ItemNameListDelegate. updateNames must
 * run before the arrow is tapped, since both render methods iterate students.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.AppHelper;
import unnamed.AppInfo;
import unnamed.ColoredTextUtils;
import unnamed.Dimens;
import unnamed.LogUtils;
import unnamed.StringUtils;
import unnamed.ViewId;

public class QuestionReportInfoNameListView extends FbLinearLayout {
    /**
     * Extra room added to every measured width before it is compared with nameListWidth, five
     * spacing units, so a line is cut a little before it would fill the view.
     */
    public static final int separatorWidth = Dimens.spacing * 5;
    public List<Student> students;
    public int nameColor;
    /**
     * Current display mode; updateNames reads it to choose between showCollapsed and showExpanded.
     */
    public boolean expanded = false;
    /**
     * Width budget in pixels, taken from nameList in updateNames. It is 0 if that runs before
     * layout; then only the first name shows when collapsed, and each name takes its own line when
     * expanded.
     */
    public int nameListWidth = 0;
    public NameListDelegate delegate;

    @ViewId(R.id.name_list)
    private TextView nameList;
    @ViewId(R.id.more_image)
    private ImageView moreImage;
    @ViewId(R.id.more_student)
    private TextView moreStudent;

    public QuestionReportInfoNameListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public QuestionReportInfoNameListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_question_report_info_name_list, this);
        AppHelper.injectView(this, this);

        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.icon_bg_namelist);
        PackageInfo packageInfo = AppInfo.packageInfo;
        // Only the bottom padding is replaced; the other three sides keep the values from the
        // layout.
        nameList.setPadding(nameList.getPaddingLeft(), nameList.getPaddingTop(),
                nameList.getPaddingRight(), Dimens.paddingBottom);
        // LinkMovementMethod is what routes taps on the ClickableSpans from createNameSpan to
        // their onClick.
        nameList.setMovementMethod(LinkMovementMethod.getInstance());
        moreImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing also hides the more label, which belongs only to the expanded list;
                // the flag is changed after rendering.
                if (expanded) {
                    showCollapsed();
                    expanded = false;
                    if (moreStudent.getVisibility() != GONE) {
                        moreStudent.setVisibility(GONE);
                    }
                } else {
                    showExpanded();
                    expanded = true;
                    // the delegate always belongs to a QuestionReportInfoItem
                    QuestionReportInfoItem.QuestionReportInfoItemDelegate itemDelegate =
                            ((QuestionReportInfoItem.ItemNameListDelegate) delegate).item.delegate;
                    if (itemDelegate != null) {
                        itemDelegate.onCountClick();
                    }
                }
            }
        });
        // The more label passes the owning item's label to its delegate, so the delegate can open
        // the whole group.
        moreStudent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionReportInfoItem item = ((QuestionReportInfoItem.ItemNameListDelegate) delegate).item;
                QuestionReportInfoItem.QuestionReportInfoItemDelegate itemDelegate = item.delegate;
                if (itemDelegate != null) {
                    itemDelegate.onLabelClick(item.label);
                }
            }
        });
    }

    /**
     * Appends names, separated by a wide space, until the next one would exceed the budget; then
     * it stops and shows the down arrow. The first name is always appended, whatever its width.
     * Example: with a 300 px budget and separatorWidth 20, if the first three names measure 290 px
     * together, 290 + 20 = 310 > 300, so the third is dropped and the arrow appears. An empty list
     * gives empty text and hides the arrow.
     */
    public final void showCollapsed() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean overflow = false;
        String lastName = "";
        for (Student student : students) {
            SpannableString spanned = createNameSpan(student);
            // A student whose display name is empty leaves lastName empty, so the next student is
            // treated as the first again.
            if (lastName.isEmpty()) {
                lastName = student.getDisplayName();
                builder.append(spanned);
            } else {
                // lastName holds the plain text of everything placed so far, so the measurement
                // covers the whole line, not just the new name.
                lastName = StringUtils.startBuilder(lastName, "　").append(student.getDisplayName()).toString();
                int width = (int) nameList.getPaint().measureText(lastName) + separatorWidth;
                LogUtils.log(this);
                if (width > nameListWidth) {
                    overflow = true;
                    break;
                }
                builder.append("　");
                builder.append(spanned);
            }
        }
        nameList.setText(builder);
        if (overflow) {
            moreImage.setImageResource(R.drawable.icon_arrow_down);
            moreImage.setVisibility(VISIBLE);
        } else {
            moreImage.setVisibility(GONE);
        }
    }

    /**
     * Uses the same measurement as showCollapsed, but a name that does not fit starts a new line
     * instead of ending the list. line counts those breaks; on the tenth the more label is shown
     * and the loop stops, so at most ten lines appear. The arrow is switched to point up, but its
     * visibility is not changed here.
     */
    public final void showExpanded() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (moreStudent.getVisibility() == View.VISIBLE) {
            moreStudent.setVisibility(GONE);
        }
        int line = 0;
        String lastName = "";
        for (Student student : students) {
            SpannableString spanned = createNameSpan(student);
            if (lastName.isEmpty()) {
                lastName = student.getDisplayName();
                builder.append(spanned);
            } else {
                lastName = StringUtils.startBuilder(lastName, "　").append(student.getDisplayName()).toString();
                int width = (int) nameList.getPaint().measureText(lastName) + separatorWidth;
                LogUtils.log(this);
                if (width > nameListWidth) {
                    line++;
                    if (line == 10) {
                        moreStudent.setVisibility(VISIBLE);
                        break;
                    }
                    // After a break the running text restarts with just this name, so the next
                    // measurement covers only the new line.
                    lastName = student.getDisplayName();
                    builder.append("\n");
                    builder.append(spanned);
                } else {
                    builder.append("　");
                    builder.append(spanned);
                }
            }
        }
        nameList.setText(builder);
        moreImage.setImageResource(R.drawable.icon_arrow_up);
    }

    /**
     * Wraps the name in styled text from ColoredTextUtils and lays a ClickableSpan over its whole
     * length. A tap reaches onNameClick only when a delegate and an item delegate are set and the
     * item's nameClickable is true.
     */
    public final SpannableString createNameSpan(final Student student) {
        final SpannableString clickName =
                ColoredTextUtils.createStyledText(getContext(), student.getDisplayName(),
                        nameColor);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NameListDelegate nameListDelegate = delegate;
                if (nameListDelegate != null) {
                    QuestionReportInfoItem item =
                            ((QuestionReportInfoItem.ItemNameListDelegate) nameListDelegate).item;
                    QuestionReportInfoItem.QuestionReportInfoItemDelegate itemDelegate = item.delegate;
                    if (itemDelegate != null && item.nameClickable) {
                        itemDelegate.onNameClick(student);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the span adds neither the link color nor
                // an underline, and the name keeps nameColor.
                ds.setUnderlineText(false);
            }
        };
        clickName.setSpan(clickableSpan, 0, student.getDisplayName().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return clickName;
    }

    /**
     * Reads the width again on each call, so a resized view gets a fresh budget.
     */
    public final void updateNames(List<Student> students, int nameColor) {
        this.students = students;
        this.nameColor = nameColor;
        nameListWidth = nameList.getWidth();
        if (expanded) {
            showExpanded();
        } else {
            showCollapsed();
        }
    }

    public void setDelegate(NameListDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Has no members; the click handlers cast it to QuestionReportInfoItem.ItemNameListDelegate to
     * reach the item.
     */
    public static abstract class NameListDelegate {
    }

}
