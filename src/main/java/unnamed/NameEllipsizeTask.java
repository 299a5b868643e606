/*
 * Shows a student's display name followed by an edit icon on the header's name view, shortening
 * the name so the text fits beside the icon. The available width is computed from the name view,
 * the icon and a 10dp gap, and cached in the header's tabIndex. If the task runs before layout,
 * that width is zero or less: no shortening happens and the width is computed again on the next
 * run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.vallenix.android.t.ui.group.StudentCapacityHeaderView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemeUtils;

public final class NameEllipsizeTask implements Runnable {
    public final StudentCapacityHeaderView headerView;

    public NameEllipsizeTask(StudentCapacityHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void run() {
        String nameString = headerView.student.getDisplayName();
        // Zero or less means the width is not known yet. Example: a 300px view, a 48px icon and
        // 10dp at density 2 give 300 - 48 - 20 = 232.
        if (headerView.tabIndex <= 0) {
            headerView.tabIndex = StudentCapacityHeaderView.getNameView(headerView).getWidth()
                    - headerView.getResources().getDrawable(R.drawable.icon_edit_member_name).getIntrinsicWidth()
                    - DensityUtils.dpToPx(10.0F);
        }
        // Shorten the name so that it fits beside the edit icon
        float maxWidth = headerView.tabIndex;
        Paint paint = StudentCapacityHeaderView.getNameView(headerView).getPaint();
        float textWidth = paint.measureText(nameString);
        // Shortens only when the name is non-empty, measures wider than the space, and the space
        // is positive.
        if (!TextUtils.isEmpty(nameString) && !(textWidth <= maxWidth) && !(maxWidth <= 0.0F)) {
            String ellipsized = String.valueOf(TextUtils.ellipsize(nameString, new TextPaint(paint), maxWidth,
                    TextUtils.TruncateAt.END));
            // TextUtils.ellipsize returns an empty string when not even the ellipsis fits; the
            // name then becomes its first character plus a period, so "Alice" becomes "A.".
            if (TextUtils.isEmpty(ellipsized)) {
                nameString = nameString.substring(0, 1) + ".";
            } else {
                nameString = ellipsized;
            }
        }
        Context context = headerView.getContext();
        // Two spaces separate the name from the icon; the literal "image" only gives the ImageSpan
        // text to cover.
        String prefix = StringUtils.concat(nameString, "  ");
        SpannableString spannableString = new SpannableString(StringUtils.concat(prefix, "image"));
        // The span runs from just after the two spaces to the end, so it covers exactly "image".
        // When ThemeUtils.isThemeAware is true, the resource id passed is the one
        // ThemeUtils.getColorRes returns for the edit icon.
        spannableString.setSpan(new ImageSpan(context, ThemeUtils.isThemeAware(context) ?
                        ThemeUtils.getColorRes(context, R.drawable.icon_edit_member_name) :
                        R.drawable.icon_edit_member_name, ImageSpan.ALIGN_BOTTOM),
                prefix.length(),
                spannableString.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StudentCapacityHeaderView.getNameView(headerView).setText(spannableString);
    }
}
