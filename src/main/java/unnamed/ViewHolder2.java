/*
 * Generic holder pairing a view type and parent container with a value that starts as null.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewHolder2<T> {
    public T value;
    public int viewType;
    public ViewGroup container;

    public ViewHolder2(int viewType, ViewGroup container) {
        this.viewType = viewType;
        this.container = container;
        this.value = null;
    }
}
