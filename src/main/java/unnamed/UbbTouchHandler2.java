/*
 * Tracks tap handling for a UbbView across a lazily created list of touch components. It keeps one
 * focused component index, and the start point and last tap time used to tell a click from a drag
 * or a repeat tap.
 */
package unnamed;

import com.zensazo.android.common.ubb.view.UbbView;

import java.util.ArrayList;
import java.util.List;

public final class UbbTouchHandler2 {

    /**
     * Each spacing and slop value is converted from dp to pixels once, when the class loads.
     */
    public static final int LARGE_SPACING = DensityUtils.dipToPixel(15.0F);
    public static final int SMALL_SPACING = DensityUtils.dipToPixel(8.0F);
    public static final int TOUCH_SLOP_X = DensityUtils.dipToPixel(8.0F);
    public static final int TOUCH_SLOP_Y = DensityUtils.dipToPixel(8.0F);

    public UbbView view;                 // owner
    public ArrayList components;
    /**
     * -1 means no component is focused.
     */
    public int focusIndex = -1;
    public float downX = 0, downY = 0;
    public long lastTapTime;

    public UbbTouchHandler2(UbbView view) {
        this.view = view;
    }

    public final UbbTouchBase findComponent(Class<? extends UbbTouchBase> type) {
        for (UbbTouchBase component : getComponents()) {
            if (type.isAssignableFrom(component.getClass())) {
                return component;
            }
        }
        return null;
    }

    public final List<UbbTouchBase> getComponents() {
        if (components == null) {
            components = new ArrayList<UbbTouchBase>();
        }
        return components;
    }

    /**
     * Once a component holds focus, only it is tested and its answer is returned, even when
     * another component would match.
     */
    public final boolean onTap(float x, float y) {
        //hit current component first
        UbbTouchBase current = (UbbTouchBase) CommonUtils3.getOrNull(getComponents(), focusIndex);
        if (current != null) {
            return current.focusItemsAt(x, y);
        }

        // hit first component
        for (int i = 0; i < getComponents().size(); i++) {
            // With nothing focused, the first component in list order that accepts the point
            // becomes focused.
            if (getComponents().get(i).focusItemsAt(x, y)) {
                focusIndex = i;
                return true;
            }
        }
        return false;
    }

    public final boolean isClick(float x, float y) {
        // A click needs more than 300 ms since lastTapTime and less than the slop on each axis
        // from the down point. For example, downX 100 and x 105 is a 5 px move, which passes if
        // the 8 dp slop exceeds 5 px.
        return System.currentTimeMillis() - lastTapTime > 300L
                && Math.abs(x - downX) < TOUCH_SLOP_X && Math.abs(y - downY) < TOUCH_SLOP_Y;
    }

}
