/*
 * Turns text popups on while a finger moves over the pager (ACTION_MOVE, 2) and off on lift
 * (ACTION_UP, 1); returning false leaves every touch to the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final
class SolutionTouchListener implements View.OnTouchListener
{
    @Override
    public final
    boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 2: {
                TextPatternUtils.setPopupEnabled(true);
                break;
            }
            case 1: {
                TextPatternUtils.setPopupEnabled(false);
                break;
            }
        }
        return false;
    }
}
