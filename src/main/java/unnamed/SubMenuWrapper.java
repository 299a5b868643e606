/*
 * Adapts a SubMenuHost to the platform SubMenu interface. Header and icon calls go to the delegate
 * and return this wrapper for chaining, and getItem passes the delegate's item through the base
 * class's wrapMenuItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper
        extends MenuWrapper implements SubMenu {
    /**
     * The base class receives the same object, but this typed field lets SubMenu calls reach
     * SubMenuHost methods directly.
     */
    public final SubMenuHost delegate;

    public SubMenuWrapper(Context context, SubMenuHost subMenuHost) {
        super(context, subMenuHost);
        this.delegate = subMenuHost;
    }

    @Override
    public final void clearHeader() {
        this.delegate.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        // Returns the wrapped item rather than the raw one, so callers always get a MenuItem
        // produced by wrapMenuItem.
        return wrapMenuItem(this.delegate.getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        this.delegate.setHeaderIcon(iconRes);
        // Returning this, not any delegate result, keeps chained calls on the wrapper. Every
        // setter below follows the same rule.
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        this.delegate.setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int title) {
        this.delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        this.delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        this.delegate.setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        this.delegate.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        this.delegate.setIcon(icon);
        return this;
    }
}
