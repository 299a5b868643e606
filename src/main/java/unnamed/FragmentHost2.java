/*
 * Base for an object that hosts fragments on behalf of an activity. It owns a fragment manager and
 * keeps the activity, the same object as its context, and a Handler. Subclasses supply the host
 * object, permission checks, menu invalidation, state dumps and the layout inflater.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import java.io.PrintWriter;

public abstract class FragmentHost2<E> extends LogUtils {
    public final AppFragmentManager fragmentManager = new AppFragmentManager();
    public final Activity activity;
    public final Context context;
    public final Handler handler;

    public abstract E getHost();

    public abstract boolean hasPermission(String permission);

    public abstract void invalidateOptionsMenu();

    public abstract void dump(PrintWriter printWriter, String[] args);

    public abstract LayoutInflater getLayoutInflater();

    public FragmentHost2(FragmentActivity fragmentActivity) {
        // The no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one, or the Handler constructor throws.
        Handler mainHandler = new Handler();
        this.activity = fragmentActivity;
        McsUtils.requireNonNull(fragmentActivity, "context == null");
        // The one activity serves as both activity and context.
        this.context = fragmentActivity;
        this.handler = mainHandler;
    }
}
