/*
 * Sets or clears a view's tooltip. From API level 26 it uses the platform tooltip; on older
 * versions it uses TooltipHandler, first dropping a pending handler anchored to the same view.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class TooltipHelper {
    public static void setTooltip(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
            return;
        }

        TooltipHandler tooltipViewToAdd = TooltipHandler.pending;
        if (tooltipViewToAdd != null && tooltipViewToAdd.anchor == view) {
            TooltipHandler.setPending(null);
        }

        // Clearing hides an active tooltip anchored to this view and removes the long-click and
        // hover handling from it.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler tooltipViewToRemove = TooltipHandler.active;
            if (tooltipViewToRemove != null && tooltipViewToRemove.anchor == view) {
                tooltipViewToRemove.hide();
            }

            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
        } else {
            new TooltipHandler(view, tooltipText);
        }
    }
}
