package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.t.UniApplication;

/**
 * Keeps a dialog fragment's broadcast handlers registered while it is in the foreground: from
 * resume to pause the actions of the fragment's getOwner registry reach its onReceive2.
 */
public final class LifecycleHelper {

    public final BaseDialogFragment2 fragment;
    public BroadcastRegistry registry;

    public LifecycleHelper(BaseDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        Context context = fragment.getActivity();
        return context != null ? context : UniApplication.getInstance();
    }

    /** Nothing is kept across a recreation: the registry is built again on resume. */
    public void restore(Bundle savedInstanceState) {
        registry = null;
    }

    public void start() {
        if (registry == null) {
            registry = fragment.getOwner();
        }
    }

    public void resume() {
        start();
        if (!registry.isEmpty()) {
            registry.register(LocalBroadcast.getInstance(getContext()));
        }
    }

    public void pause() {
        if (registry != null) {
            registry.unregister(LocalBroadcast.getInstance(getContext()));
            registry = null;
        }
    }
}
