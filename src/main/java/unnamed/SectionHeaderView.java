/*
 * Section header for a list, built in code: a full-width row 24dp tall with an asset background
 * and a single grey 14sp title, vertically centred and inset 10dp from the left. setTitle only
 * changes that text.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SectionHeaderView extends RelativeLayout {
    public TextView titleView;

    public SectionHeaderView(Context context) {
        super(context);

        // AbsListView.LayoutParams suit a ListView parent that takes this view as a row; the
        // height is 24dp converted to pixels for the device.
        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(getContext(), 24)));
        setBackgroundDrawable(UiUtils.getAssetDrawable(getContext(),
                "tableview_sectionheader_background.png"));

        this.titleView = new TextView(getContext());
        // With one argument, setTextSize takes sp units.
        titleView.setTextSize(14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = UiUtils.dpToPx(getContext(), 10);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.LEFT);
        // 0xFF929292 is an opaque mid grey: alpha FF, each colour channel 0x92.
        titleView.setTextColor(0xFF929292);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
