/*
 * On a tap, makes a cloze blank show its untruncated text, switches an unanswered blank into
 * focused input style and posts the blank's index on the event bus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ClozeBlankClickListener implements View.OnClickListener {
    public final BlankView blankView;

    public ClozeBlankClickListener(BlankView blankView) {
        this.blankView = blankView;
    }

    @Override
    public final void onClick(View view) {
        this.blankView.setEllipsize(null);
        if (!this.blankView.answered) {
            this.blankView.focused = true;
            this.blankView.applyInputStyle();
        }
        // Posted for answered and unanswered blanks alike, under the key "index".
        Bundle bundle = new Bundle();
        bundle.putInt("index", this.blankView.index);
        EventBus.getInstance().post("cloze.blank.selected", bundle);
    }
}
