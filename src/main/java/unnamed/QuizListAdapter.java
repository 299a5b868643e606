package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.t.activity.homework.QuizSelectActivity;
import com.vallenix.android.t.data.Quiz;
import com.vallenix.android.teacher.R;

/**
 * The rows of QuizSelectActivity: letter (and location) headers and exam regions, named by their
 * quiz. Headers and disabled rows (locating, location failed) can't be tapped.
 */
public final class QuizListAdapter extends BaseListAdapter<ListItem> {

    public final QuizSelectActivity activity;

    public QuizListAdapter(QuizSelectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean isEnabled(int position) {
        ListItem item = getItem(position);
        return !item.isSection && item.enabled;
    }

    @Override
    public int getViewId() {
        return R.id.adapter_school;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_school, parent, false);
    }

    @Override
    public void bindView(int position, View convertView) {
        ListItem item = getItem(position);
        TextView sectionView = (TextView) convertView.findViewById(R.id.school_section);
        TextView nameView = (TextView) convertView.findViewById(R.id.school_name);
        View divider = convertView.findViewById(R.id.ytkui_divider);
        // Recycled rows switch between header and item, so every visibility is set each time.
        if (item.isSection) {
            sectionView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            sectionView.setText(item.label);
        } else {
            sectionView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            nameView.setText(((Quiz) item.data).getName());
            nameView.setEnabled(item.enabled);
        }
    }
}
