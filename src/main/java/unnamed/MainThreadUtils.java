/*
 * Main-thread helpers: a Handler on the main Looper, an Executor that posts to it, and access to
 * the application context and resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.t.UniApplication;

import java.util.Objects;
import java.util.concurrent.Executor;

public abstract class MainThreadUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final class MainThreadExecutor implements Executor{
        @Override
        public final void execute(Runnable command){
            MainThreadUtils.mainHandler.post(command);
        }
    }

    public static MainThreadExecutor mainExecutor = new MainThreadExecutor();

    public static Context getAppContext(){
        // Throws NullPointerException if the service locator has no provider yet.
        Objects.requireNonNull(ServiceLocator.getInstance().provider);
        return UniApplication.getInstance();
    }
    public static Resources getAppResources(){
        // Has the same service-locator precondition as getAppContext.
        return getAppContext().getResources();
    }
    public static void runOnMain(Runnable runnable){
        mainHandler.post(runnable);
    }
    public static void runOnMainDelayed(Runnable runnable, long delayMiillis){
        // The delay is in milliseconds.
        mainHandler.postDelayed(runnable,delayMiillis);
    }
}
