/*
 * Lazily creates the shared instance, checking the inherited instance field again under the
 * Singleton.class lock so two threads create only one.
 */
package unnamed;

public class DefaultSingleton extends Singleton {
    public static DefaultSingleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new DefaultSingleton();
                }
            }
        }
        return (DefaultSingleton) instance;
    }
}
