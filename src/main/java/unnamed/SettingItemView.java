/*
 * Builds, in code, a list row 40dp tall with a title text pinned left and a value text pinned
 * right, both centered vertically.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SettingItemView extends RelativeLayout {

    public TextView titleView;
    public TextView valueView;

    public SettingItemView(Context context, String title, String value) {
        super(context);

        // AbsListView.LayoutParams suits the row for an adapter-backed list; -1 is MATCH_PARENT
        // width, and the height is 40dp converted to pixels by UiUtils.
        setLayoutParams(new AbsListView.LayoutParams(-1, UiUtils.dpToPx(getContext(), 40)));

        // Title on the left
        titleView = new TextView(getContext());
        // setTextSize with a single argument uses scaled pixels, so both texts follow the user's
        // font scale.
        titleView.setTextSize(16);
        RelativeLayout.LayoutParams marriageNameParams = new RelativeLayout.LayoutParams(-2, -2);
        marriageNameParams.leftMargin = UiUtils.dpToPx(getContext(), 15);
        marriageNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        marriageNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(marriageNameParams);
        titleView.setText(title);
        // Colors are opaque ARGB values; the leading ff byte is full alpha.
        titleView.setTextColor(0xff333333);
        addView(titleView);

        // Value on the right
        valueView = new TextView(getContext());
        valueView.setTextSize(16);
        RelativeLayout.LayoutParams marriageValueParams = new RelativeLayout.LayoutParams(-2, -2);
        marriageValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        marriageValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 40dp right margin is wider than the title's 15dp left margin, which leaves more room
        // at the row's right edge.
        marriageValueParams.rightMargin = UiUtils.dpToPx(getContext(), 40);
        valueView.setLayoutParams(marriageValueParams);
        valueView.setText(value);
        valueView.setTextColor(0xff507daf);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        addView(valueView);
        titleView.setText(title);
        valueView.setText(value);
    }
}
