/*
 * Click listener that reports a toolbar click to the window callback as the selection of a menu
 * item built once in the constructor from the toolbar's context.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper toolbar;
    public final NavMenuItem menuItem;

    public ToolbarMenuClickListener(ToolbarWidgetWrapper wrapper) {
        this.toolbar = wrapper;
        this.menuItem = new NavMenuItem(wrapper.a.getContext(), wrapper.i);
    }

    @Override
    public final void onClick(View view) {
        ToolbarWidgetWrapper wrapper = this.toolbar;
        Window.Callback callback = wrapper.l;
        // Nothing is sent when there is no callback or when the wrapper's boolean flag is false.
        if (callback != null && wrapper.m) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
