/*
 * Scroll listener that turns off the TextPatternUtils popup whenever the scroll position changes.
 */
package unnamed;

import com.zensazo.android.common.ubb.view.UbbScrollView;

public final class ScrollChangedListener implements UbbScrollView.ScrollChangedListener {
    public ScrollChangedListener() {
    }

    @Override
    public final void onScrollChanged() {
        TextPatternUtils.setPopupEnabled(false);
    }
}
