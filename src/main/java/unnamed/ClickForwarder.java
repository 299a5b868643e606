/*
 * Passes every click to the owner's handleClick; which view was clicked is ignored.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
    Forwards clicks to its owner.
 */
public final class ClickForwarder implements View.OnClickListener {
    @NotNull
    public final ClickTarget owner;

    public ClickForwarder(ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handleClick();
    }
}
