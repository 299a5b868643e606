package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zensazo.android.common.ubb.view.UbbView;

/**
 * A component of a UbbView's controller (UbbTouchHandler2): it hears the view's layout, paging and
 * touch events. Components with a higher layer order are asked first.
 */
public abstract class UbbTouchBase {
    public final UbbView view;
    /** The view the component's own child views (input blanks) go into. */
    public final ViewGroup container;

    public UbbTouchBase(UbbView view) {
        this.view = view;
        this.container = view;
    }

    public final Context getContext() {
        return view.getContext();
    }

    public abstract int getLayerOrder();

    /** After the content is laid out: the scroll position and the number of paragraph views. */
    public abstract void onSizeChanged(int scrollY, int paperCount);

    /** An element of the text was tapped. */
    public abstract void onSelectionChanged(DependencyHolder element);

    /** The finger was lifted. */
    public abstract void onLayoutChanged();

    /** The paragraph view of this rank is ready after the content was laid out. */
    public abstract void onPageChanged(int rank);

    /** The paragraph view of this rank was drawn. */
    public abstract void onItemChanged(int rank);

    /** Whether the component takes a drag once it is focused. */
    public abstract boolean isScrollable();

    public abstract boolean isZoomable();

    public abstract void onDragStart(float x, float y);

    /** A drag or tap at (x, y); moving is true while the finger still moves. */
    public abstract void onDragMove(float x, float y, boolean moving);

    /** Loading finished: drop any state that belonged to the old content. */
    public abstract void onCancel();

    /** A down event at the given text position; true claims the gesture. */
    public abstract boolean onTouchEvent(MotionEvent event, LayoutMetrics position);

    /** A tap at (x, y); true when the component took it. */
    public abstract boolean focusItemsAt(float x, float y);
}
