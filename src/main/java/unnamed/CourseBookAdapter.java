package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.activity.homework.CourseBookSelectActivity;
import com.vallenix.android.t.data.CourseBook;

/**
 * The course books of CourseBookSelectActivity, one checkable row each, showing the book's name;
 * the list marks the chosen row.
 */
public final class CourseBookAdapter extends BaseListAdapter<CourseBook> {

    public final CourseBookSelectActivity activity;

    public CourseBookAdapter(CourseBookSelectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
    }

    @Override
    public void bindView(int position, View itemView) {
        ((TextView) itemView).setText(getItem(position).getName());
    }
}
