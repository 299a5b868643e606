/*
 * Lazy singleton holding a listener field, created on the first getInstance call.
 */
package unnamed;

/**
 * 基于 jdk 同步块，lazy
 */
public final class LazySingleton {
    public static LazySingleton instance;

    // jdk 同步块
    public static LazySingleton getInstance() {
        if (instance == null) {
            synchronized (LazySingleton.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }

    public Listener listener;


    public interface Listener{

    }
}
