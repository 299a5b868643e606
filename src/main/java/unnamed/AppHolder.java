package unnamed;

import android.app.Application;
import android.content.Context;

import com.vallenix.android.t.UniApplication;

/**
 * The running Application and the app delegate, for code outside the app package.
 */
public final class AppHolder {

    public static AppHolder instance;

    public final Application application;
    public final AppSingleton.Listener delegate;

    public AppHolder(Application application, AppSingleton.Listener delegate) {
        this.application = application;
        this.delegate = delegate;
    }

    /**
     * Built on first use and built again while the app delegate is still missing, so a use before
     * UniApplication.initSingletons does not keep a null delegate.
     */
    public static AppHolder getInstance() {
        if (instance == null || instance.delegate == null) {
            synchronized (AppHolder.class) {
                if (instance == null || instance.delegate == null) {
                    instance = new AppHolder(UniApplication.getInstance(), AppSingleton.getInstance().listener);
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().application;
    }
}
