/*
 * A titled grid of exam-setting choices built from FilterSpecification items in one of two modes:
 * mode 1 lists major names, and any other mode lists province names. bindData removes duplicates
 * by the mode's name, puts majors into a fixed order, sets the title and its visibility from the
 * teacher's phase, and only then installs the adapter and click handler. For each cell, the
 * adapter and the click handler ask the SectionFilterDelegate whether the name is selected or
 * disabled. A tap reports the name through onSelect.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.t.data.homework.FilterSpecification;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.layout.YtkLinearLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.UserSession;
import unnamed.ViewId;

public class OutlineExamSectionContainer extends YtkLinearLayout {

    @ViewId(R.id.grid_view)
    private NoScrollGridView gridView;

    @ViewId(R.id.title_view)
    private TextView titleView;

    /**
     * 1 selects major names; any other value selects province names (see isMajorMode).
     */
    public int mode;
    /**
     * Holds at most one specification per name, in first-seen order (reordered in major mode);
     * grid positions index this list.
     */
    public LinkedList<FilterSpecification> specifications = new LinkedList<>();

    /**
     * Used only by the duplicate check in bindData and cleared at the start of each call.
     */
    public HashSet<String> seenNames = new HashSet<>();

    public OutlineExamSectionContainer(Context context) {
        super(context);
    }

    public OutlineExamSectionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutlineExamSectionContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.outline_view_exam_section_container, this);
        AppHelper.injectView(this, this);
    }

    public void setupGrid() {
        gridView.setAdapter(new SectionAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored only when the name is disabled and not selected, so a disabled
                // cell that is already selected is still reported.
                if (delegate.isDisabled(isMajorMode(), getDisplayName(OutlineExamSectionContainer.this, specifications.get(position))) &&
                        !delegate.isSelected(isMajorMode(), getDisplayName(OutlineExamSectionContainer.this, specifications.get(position)))) {
                    return;
                }
                // bindData dropped null names, so the name passed here equals what getDisplayName
                // would return.
                delegate.onSelect(isMajorMode(), isMajorMode() ? specifications.get(position).getMajorName() :
                        specifications.get(position).getProviceName());
            }
        });
    }

    /**
     * A null name becomes an empty string, so callers that ask the delegate through this method
     * never pass null.
     */
    public static String getDisplayName(OutlineExamSectionContainer container, FilterSpecification specification) {
        String rsp =  container.isMajorMode() ? specification.getMajorName() : specification.getProviceName();
        return rsp == null ? "" : rsp;
    }

    public SectionFilterDelegate delegate;

    public void bindData(int mode, List<FilterSpecification> specifications, SectionFilterDelegate delegate) {
        this.mode = mode;
        this.delegate = delegate;

        // Both collections are reset so repeated bindData calls do not pile up entries from
        // earlier calls.
        seenNames.clear();
        this.specifications.clear();
        for (FilterSpecification specification : specifications) {
            String name = isMajorMode() ? specification.getMajorName() : specification.getProviceName();
            // Drops null names and keeps only the first specification for each name; e.g.
            // provinces A, B, A, null leave the first A and then B.
            if (name == null || seenNames.contains(name)) {
                continue;
            }
            this.specifications.add(specification);
            seenNames.add(name);
        }

        if (isMajorMode()) {
            final List<String> majorNamesOrder = Arrays.asList("文科", "理科", "不分文理");
            // Names in the fixed list sort by their index (0, 1, 2), and any other name gets index
            // 3. Collections.sort is stable, so unknown names keep their order after the known
            // ones; e.g. [X, third, first] becomes [first, third, X].
            Collections.sort(this.specifications, new Comparator<FilterSpecification>() {
                @Override
                public int compare(FilterSpecification o1, FilterSpecification o2) {

                    int i1 = majorNamesOrder.indexOf(o1.getMajorName());
                    int i2 = majorNamesOrder.indexOf(o2.getMajorName());
                    if (i1 < 0) {
                        i1 = majorNamesOrder.size();
                    }
                    if (i2 < 0) {
                        i2 = majorNamesOrder.size();
                    }
                    return i1 - i2;
                }
            });
        }

        titleView.setText(isMajorMode() ? "文理分科" : "高考省份");

        // The title text is always set, but it is visible only for the high-school phase.
        if (UserSession.getInstance().getTeacherInfo().getPhase().isGaozhong()) {
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // The adapter is installed last so it sees the finished, sorted list.
        setupGrid();
    }

    public boolean isMajorMode() {
        return mode == 1;
    }

    public final class SectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return specifications.size();
        }

        @Override
        public Object getItem(int position) {
            return specifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OutlineExamSettingAdapterItemView view;
            if (convertView == null) {
                view = new OutlineExamSettingAdapterItemView(getContext());
            } else {
                view = (OutlineExamSettingAdapterItemView) convertView;
            }
            FilterSpecification specification = specifications.get(position);
            String majorName = isMajorMode() ? specification.getMajorName() : specification.getProviceName();
            // Major mode passes an empty sub name, which the item view hides.
            String subName = isMajorMode() ? "" : specification.getOutlineName();
            view.bindData(majorName, subName, delegate.isSelected(isMajorMode(), getDisplayName(OutlineExamSectionContainer.this, specification)), delegate.isDisabled(isMajorMode(), getDisplayName(OutlineExamSectionContainer.this, specification)));
            return view;
        }
    }

    public interface SectionFilterDelegate {

        void onSelect(boolean isMajorMode, String name);

        boolean isSelected(boolean isMajorMode, String name);

        boolean isDisabled(boolean isMajorMode, String name);
    }

    @Override
    public void onSent() {
        getThemePlugin().setTextColor(titleView, R.color.text_005);
    }
}
