/*
 * Shows schools and section headers from BaseSection items, with footer views appended after them.
 * Item rows are left to the base adapter, with createView and bindView choosing one of two layouts
 * by type: 0 or any other value. Positions at or past the item count belong to footerViews, so
 * getView returns those views directly and getItem and getSection give null there.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.data.setting.School;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.section.BaseSection;

import java.util.ArrayList;
import java.util.List;

public final class SchoolListAdapter extends BaseListAdapter {
    /**
     * 0 selects the adapter_school layout and id; any other value selects the
     * adapter_school_setting pair.
     */
    public final int type;

    /** Rows shown after the items (a loading row), in the order they were added. */
    public final List<View> footerViews = new ArrayList<>();

    public SchoolListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public final void addFooterView(View footer) {
        // A view already present is ignored, so each footer appears once; no redraw is requested
        // here.
        if (!footerViews.contains(footer)) {
            footerViews.add(footer);
        }
    }

    public final void removeFooterView(View footer) {
        footerViews.remove(footer);
    }

    public final void setSections(List<? extends BaseSection> sections) {
        // Copied into a new list of Object for the base adapter; null is passed on as null.
        setItems(sections == null ? null : new ArrayList<Object>(sections));
    }

    public final void setSchools(List<School> schools) {
        // School objects are accepted where BaseSection subtypes are expected, so they reach
        // bindView as sections.
        setSections(schools);
    }

    @Override
    public final int getCount() {
        // With 10 items and one footer, positions 0 to 9 are items and 10 is the footer.
        return super.getCount() + footerViews.size();
    }

    @Override
    public final int getViewTypeCount() {
        // Type 0 is the only recycled type; footers report IGNORE_ITEM_VIEW_TYPE rather than a
        // second index.
        return 2;
    }

    /** Footer rows are never recycled into item rows. */
    @Override
    public final int getItemViewType(int position) {
        return position >= super.getCount() ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only item positions can be clicked or selected; footers cannot.
        return position < super.getCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position >= super.getCount()) {
            // convertView is ignored for footers; e.g. position 11 with 10 items returns
            // footerViews.get(1).
            return footerViews.get(position - super.getCount());
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public final int getViewId() {
        // Returns the id paired with the layout createView inflates for the same type.
        switch (this.type) {
            case 0:
                return R.id.adapter_school;
            default:
                return R.id.adapter_school_setting;
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        switch (this.type) {
            case 0:
                return inflater.inflate(R.layout.adapter_school, parent, false);
            default:
                return inflater.inflate(R.layout.adapter_school_setting, parent, false);
        }
    }

    @Override
    public final void bindView(int position, View convertView) {
        switch (this.type) {
            case 0:
                // A header row shows school_section with the section background and hides
                // school_name and the divider; a school row does the reverse.
                if (getSection(position).isSection()) {
                    convertView.findViewById(R.id.school_section).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.school_name).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.school_section)).setText(getSection(position).getName());
                    convertView.findViewById(R.id.ytkui_divider).setVisibility(View.GONE);
                    ListDividerThemePlugin.getInstance().setBackground(convertView.findViewById(R.id.school_section), R.color.bg_list_section);
                } else {
                    convertView.findViewById(R.id.school_section).setVisibility(View.GONE);
                    convertView.findViewById(R.id.school_name).setVisibility(View.VISIBLE);
                    // Type 0 rows leave the divider to ListFooterHelper.setInvisibleIfLast, other
                    // types to DividerVisibilityHelper.updateDividerVisibility; both receive the
                    // position and this adapter.
                    ListFooterHelper.setInvisibleIfLast(convertView.findViewById(R.id.ytkui_divider), position, this);
                    ((TextView) convertView.findViewById(R.id.school_name)).setText(getSection(position).getName());
                }
                break;
            default:
                // Same as type 0 apart from the divider helper and the order of the header steps.
                if (getSection(position).isSection()) {
                    convertView.findViewById(R.id.school_section).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.school_name).setVisibility(View.GONE);
                    convertView.findViewById(R.id.ytkui_divider).setVisibility(View.GONE);
                    ((TextView) convertView.findViewById(R.id.school_section)).setText(getSection(position).getName());
                    ListDividerThemePlugin.getInstance().setBackground(convertView.findViewById(R.id.school_section), R.color.bg_list_section);
                } else {
                    convertView.findViewById(R.id.school_section).setVisibility(View.GONE);
                    convertView.findViewById(R.id.school_name).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.school_name)).setText(getSection(position).getName());
                    DividerVisibilityHelper.updateDividerVisibility(convertView.findViewById(R.id.ytkui_divider), position, this);
                }
                break;
        }
    }

    public final BaseSection getSection(int position) {
        // Footer positions have no item, so null is returned rather than reading past the base
        // list.
        if (position >= super.getCount()) {
            return null;
        }
        // Both branches cast the base item to BaseSection, so type makes no difference here.
        switch (this.type) {
            case 0:
                return (BaseSection) super.getItem(position);
            default:
                return (BaseSection) super.getItem(position);
        }
    }

    @Override
    public final Object getItem(int position) {
        // Items are read through getSection, so footer positions give null here as well.
        switch (this.type) {
            case 0:
                return getSection(position);
            default:
                return getSection(position);
        }
    }
}
