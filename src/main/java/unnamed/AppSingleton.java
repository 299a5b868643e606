/*
 * Holds one shared instance carrying a Listener; getInstance checks for null again under the class
 * lock, so concurrent first calls still create only one instance.
 */
package unnamed;

public final class AppSingleton {
    public static  AppSingleton instance;
    public static boolean initialized=false;
    public Listener listener;

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }
        return instance;
    }

    public interface Listener {
}
}
