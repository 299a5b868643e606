package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.ConfigureTestEnvironmentActivity;

/**
 * A click listener whose id picks the action. 1: the open button of
 * ConfigureTestEnvironmentActivity, which opens the typed URL.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ActionClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                ConfigureTestEnvironmentActivity.openInputUrl((ConfigureTestEnvironmentActivity) target);
                return;
            default:
                throw new IllegalStateException("no click action " + id + " for " + target);
        }
    }
}
