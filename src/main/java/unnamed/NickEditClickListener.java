/*
 * Click listener that submits the nickname through the activity's static submitNick.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.NickEditActivity;

public final class NickEditClickListener implements View.OnClickListener {

    public final NickEditActivity activity;

    @Override
    public final void onClick(View view) {
        // The view passed in is ignored; every click submits.
        NickEditActivity.submitNick(this.activity);
    }

    public NickEditClickListener(NickEditActivity activity) {
        this.activity = activity;
    }


}
