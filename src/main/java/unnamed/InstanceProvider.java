/*
 * Holds one lazily created InstanceProvider; getInstance checks the field, then checks again under
 * a lock on the class before creating it.
 */
package unnamed;

public final class InstanceProvider {

    public static InstanceProvider instance;
    public static InstanceProvider getInstance() {
        if (instance == null) {
            synchronized (InstanceProvider.class) {
                if (instance == null) {
                    instance = new InstanceProvider();
                }
            }
        }
        return instance;
    }
}
