package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Calls onBackPressed on an Activity when a view is clicked, holding the context weakly so the
 * listener does not keep it alive.
 */
public class WeakBackPressListener implements View.OnClickListener {
    public WeakReference<Context> contextRef;

    @Override
    public void onClick(View v) {
        Context context = contextRef.get();
        // Nothing happens once the context has been collected or when it is not an Activity.
        if (context != null && context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    public WeakBackPressListener(Context context) {
        contextRef = new WeakReference<>(context);
    }
}
