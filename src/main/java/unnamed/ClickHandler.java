package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;
import com.vallenix.android.t.fragment.SingleImageFragment;

/**
 * A click listener shared by several screens; id picks the action and fixes the type of target.
 * 1: the confirm button of ConfigureTestEnvironmentActivity, which switches to the selected host.
 * 2: the share button of SingleImageFragment, which shows the fragment's share dialog.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickHandler(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                ConfigureTestEnvironmentActivity.applyHostSelection((ConfigureTestEnvironmentActivity) target);
                return;
            case 2:
                ((SingleImageFragment) target).getShareDialogDelegate().show();
                return;
            default:
                throw new IllegalStateException("no click action " + id + " for " + target);
        }
    }
}
