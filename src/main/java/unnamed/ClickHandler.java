package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;

/**
 * A click listener shared by several screens; id picks the action and fixes the type of target.
 * 1: the confirm button of ConfigureTestEnvironmentActivity, which switches to the selected host.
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
            default:
                throw new IllegalStateException("no click action " + id + " for " + target);
        }
    }
}
