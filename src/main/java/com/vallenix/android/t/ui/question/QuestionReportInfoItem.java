/*
 * Draws one row of a per-question report: an icon bar whose width grows with the number of
 * students in a group, a count with an optional percentage, and a list of those students' names.
 * Subclasses supply the icon, label, total and state for each group index through the abstract
 * hooks, and bindCount calls them while sizing the bar. Name clicks travel from the name list
 * through nameListDelegate to the row's delegate, but only while nameClickable is true.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.UniApplication;
import com.vallenix.android.t.data.Student;
import com.vallenix.android.teacher.R;

import java.util.List;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.ViewId;

public abstract class QuestionReportInfoItem extends FbLinearLayout {
    public boolean nameClickable;
    public QuestionReportInfoItemDelegate delegate;
    public String label;

    @ViewId(R.id.index)
    public TextView indexView;
    @ViewId(R.id.count_text)
    public TextView countText;
    @ViewId(R.id.count_image)
    public ImageView countImage;
    @ViewId(R.id.name_list_view)
    public QuestionReportInfoNameListView nameListView;

    /**
     * Drops clicks silently when names are not clickable or no delegate has been set.
     */
    public QuestionReportInfoNameListView.NameListDelegate nameListDelegate = new ItemNameListDelegate(this) {
        @Override
        public void onNameClick(Student student) {
            if (nameClickable && QuestionReportInfoItem.this.delegate != null) {
                QuestionReportInfoItem.this.delegate.onNameClick(student);
            }
        }
    };

    public QuestionReportInfoItem(Context context) {
        super(context);
    }

    public QuestionReportInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionReportInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(Dimens.padding, Dimens.padding, Dimens.padding, Dimens.padding);
        inflater.inflate(R.layout.adapter_question_report_info, this);
        AppHelper.injectView(this, this);
    }

    public final void bindCount(final int index,
                                final List<Student> students, int totalCount,
                                final int maxCount) {

        // The top padding centres the dot icon against the height of the disabled check icon; with
        // heights 40 and 20 the padding is 10.
        countImage.setImageResource(getIconRes(index));

        Drawable disableCheckDrawable = UniApplication.getInstance().getResources().
                getDrawable(R.drawable.option_btn_single_disable_checked);
        Drawable dotDrawable = UniApplication.getInstance().getResources().
                getDrawable(R.drawable.icon_right_answer_dot);
        countImage.setPadding(0, (disableCheckDrawable.getIntrinsicHeight() - dotDrawable.getIntrinsicHeight()) / 2, 0, 0);

        updateState(index);

        String text = students.size() + "人";
        // Percent rule: no students gives 0, a zero total gives 100, otherwise the rounded share,
        // e.g. 3 of 8 is 37.5 and shows 38.
        if (showPercent(index)) {
            text += "（" + (students.size() == 0 ? 0 : (totalCount == 0 ? 100 : Math.round(students.size() * 100f / totalCount)))
                    + "%）";
        }

        this.label = getLabel(index);
        countText.setText(text);

        if (students.size() > 0) {
            // The measured text width is widened by 1 + 4/length, about 1.57 times for a
            // 7-character text. The bar gets what is left after the check icon, this count and one
            // padding, scaled by students.size()/maxCount, so a group equal to maxCount fills it
            // all; it never drops below the dot width, which also covers an unmeasured row
            // reporting width 0.
            float scale = 1 + (4f / text.length());
            int countWidth = (int) Math.ceil(countText.getPaint().measureText(text) * scale);
            int width = getMeasuredWidth() - disableCheckDrawable.getIntrinsicWidth() - countWidth - Dimens.padding;
            int imageWidth = width * students.size() / maxCount;
            if (imageWidth < dotDrawable.getIntrinsicWidth()) {
                imageWidth = dotDrawable.getIntrinsicWidth();
            }
            countImage.getLayoutParams().width = imageWidth;

            nameListView.setVisibility(View.VISIBLE);
            nameListView.setDelegate(nameListDelegate);
            nameListView.updateNames(students, getTotal(index));
        } else {
            // An empty group keeps only the dot and hides its name list.
            countImage.getLayoutParams().width = dotDrawable.getIntrinsicWidth();
            nameListView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to drop the percentage for some groups.
     */
    public boolean showPercent(int index) {
        return true;
    }

    public void setDelegate(QuestionReportInfoItemDelegate delegate) {
        this.delegate = delegate;
    }

    public void setNameClickable(boolean nameClickable) {
        this.nameClickable = nameClickable;
    }

    /**
     * Called with the group index before the count text is built, so the subclass can set the
     * row's state first.
     */
    public abstract void updateState(int index);

    public abstract int getIconRes(int index);

    public abstract String getLabel(int index);

    /**
     * Handed to the name list together with the group's students.
     */
    public abstract int getTotal(int index);


    /** The name list's link back to its row, which the list's click handlers read. */
    public static class ItemNameListDelegate extends QuestionReportInfoNameListView.NameListDelegate {
        public final QuestionReportInfoItem item;

        public ItemNameListDelegate(QuestionReportInfoItem item) {
            this.item = item;
        }

        public void onNameClick(Student student) {
        }
    }

    public static abstract class QuestionReportInfoItemDelegate {
        public abstract void onCountClick();

        public abstract void onNameClick(final Student student);

        public abstract void onLabelClick(final String label);
    }
}
