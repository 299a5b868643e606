/*
 * Base adapter that stores a layout id and gets a LayoutInflater from the context, for subclasses
 * to inflate rows with.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class InflatingAdapter extends BaseAdapter2 {
    public LayoutInflater inflater;
    public int layoutResId;
    public int resId;

    @Deprecated
    public InflatingAdapter(Context context, int i) {
        super(context);
        this.layoutResId = i;
        // Both id fields receive the same constructor argument.
        this.resId = i;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
