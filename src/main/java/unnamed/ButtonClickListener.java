/*
 * Click listener that forwards each click, whatever the view, to the target's onButtonClicked.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final ClickTarget target;

    public ButtonClickListener(ClickTarget clickTarget) {
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        this.target.onButtonClicked();
    }
}
