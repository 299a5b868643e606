/*
 * Shows a progress overlay that fills a parent ViewGroup. It reuses the child with the given id if
 * there is one, or creates a TransparentProgressView with that id. Either way, ThemePlugin then
 * applies the ytkui_bg_window background.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.progress.ui.TransparentProgressView;
import com.zensazo.android.common.theme.ThemePlugin;

public abstract class ProgressViewHelper {

    public static void showLoadingView(ViewGroup parent, int viewId) {
        View progressView = parent.findViewById(viewId);
        if (progressView == null) {
            progressView = new TransparentProgressView(parent.getContext());
            progressView.setId(viewId);
            // Added at index getChildCount with MATCH_PARENT (-1) for width and height, so it sits
            // above the existing children and covers the whole parent.
            parent.addView(progressView, parent.getChildCount(), new ViewGroup.LayoutParams(-1, -1));
        } else {
            progressView.setVisibility(View.VISIBLE);
            // A reused view may be hidden or covered by children added later. It is made visible
            // and moved to the top of the drawing order.
            parent.bringChildToFront(progressView);
        }

        // Both branches leave a view here, so the background is applied on every call, including
        // when a view is reused.
        if (progressView != null) {
            ThemePlugin themePlugin = ThemePlugin.getInstance();
            Context context = parent.getContext();
            themePlugin.setBackground(context, progressView, ColorRes.ytkui_bg_window);
        }
    }
}
