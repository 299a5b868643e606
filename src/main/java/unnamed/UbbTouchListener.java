/*
 * Touch listener that forwards gestures on a UbbView to its controller and the controller's
 * components, after shifting each event by fixed spacing offsets. Move events give focus to the
 * first scrollable component and start a drag step each time the finger passes the slop from the
 * stored point. Release either continues a tap-driven drag or lets a component focus items at the
 * point. Down and other actions only block parent interception. All consumed events return true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zensazo.android.common.ubb.view.UbbView;

import java.util.Iterator;

public final class UbbTouchListener
implements View.OnTouchListener {
    public final UbbView ubbView;

    public UbbTouchListener(UbbView ubbView) {
        this.ubbView = ubbView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        UbbView ubbView = this.ubbView;
        // With touch forbidden the event is left unconsumed for other handlers.
        if (ubbView.forbidTouch) {
            return false;
        }
        UbbTouchHandler2 controller = ubbView.getUbbController();
        // Every consumed event first stops the scroll view from intercepting, so the gesture stays
        // here unless a branch below releases it.
        controller.view.getScrollView().requestDisallowInterceptTouchEvent(true);
        float x = motionEvent.getX() - UbbTouchHandler2.LARGE_SPACING;
        float y = motionEvent.getY() - UbbTouchHandler2.SMALL_SPACING;
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_CANCEL) {
                // Cancel clears focus and lets the scroll view intercept again.
                controller.focusIndex = -1;
                controller.view.getScrollView().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                boolean focused = false;
                // The first scrollable component is searched anew on every move.
                for (int i = 0; i < controller.getComponents().size(); ++i) {
                    if (((UbbTouchBase)controller.getComponents().get(i)).isScrollable()) {
                        controller.focusIndex = i;
                        focused = true;
                        break;
                    }
                }
                if (focused) {
                    // Moves within the slop on both axes are consumed without action.
                    if (!(Math.abs(x - controller.downX) > UbbTouchHandler2.TOUCH_SLOP_X) && !(Math.abs(y - controller.downY) > UbbTouchHandler2.TOUCH_SLOP_Y)) {
                        return true;
                    }
                    UbbTouchBase component = (UbbTouchBase)CommonUtils3.getOrNull(controller.getComponents(), controller.focusIndex);
                    if (component != null) {
                        component.onDragStart(x, y);
                    }
                    // The stored point is reset after each drag step, so the slop is measured from
                    // the last step, not from the first touch.
                    controller.downX = x;
                    controller.downY = y;
                    return true;
                }
                // With nothing scrollable, a move that passes isClick and onTap, while long press
                // is allowed, continues a drag with true; otherwise the scroll view may intercept
                // again.
                if (!controller.view.forbidLongPress && controller.isClick(x, y) && controller.onTap(x, y)) {
                    UbbTouchBase component = (UbbTouchBase)CommonUtils3.getOrNull(controller.getComponents(), controller.focusIndex);
                    if (component != null) {
                        component.onDragMove(x, y, true);
                    }
                    return true;
                }
                controller.view.getScrollView().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        } else {
            // Release applies the same test but passes false to onDragMove.
            if (!controller.view.forbidLongPress && controller.isClick(x, y) && controller.onTap(x, y)) {
                UbbTouchBase component = (UbbTouchBase)CommonUtils3.getOrNull(controller.getComponents(), controller.focusIndex);
                if (component != null) {
                    component.onDragMove(x, y, false);
                }
            } else {
                // Otherwise the focused component, if any, receives focusItemsAt; with none
                // focused, components are tried in order.
                UbbTouchBase component = (UbbTouchBase)CommonUtils3.getOrNull(controller.getComponents(), controller.focusIndex);
                if (component != null) {
                    component.focusItemsAt(x, y);
                } else {
                    // Stop at the first component that handles the release.
                    Iterator iterator = controller.getComponents().iterator();
                    while (iterator.hasNext() && !((UbbTouchBase)iterator.next()).focusItemsAt(x, y)) {
                    }
                }
            }
            // After every release focus is cleared, interception allowed again and onContentReady
            // called on the view.
            controller.focusIndex = -1;
            controller.view.requestDisallowInterceptTouchEvent(false);
            controller.view.onContentReady();
        }
        return true;
    }
}
