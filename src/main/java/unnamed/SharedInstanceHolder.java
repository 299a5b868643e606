package unnamed;

public interface SharedInstanceHolder {
    /**
     * A single shared instance, created when the interface is initialized.
     */
    SharedInstance INSTANCE = new SharedInstance();

    /**
     * The same instance under the names its users read.
     */
    SharedInstance EMPTY = INSTANCE;
    SharedInstance instance = INSTANCE;
    SharedInstance sharedInstance = INSTANCE;

    final class SharedInstance extends NameValueList {

        public SharedInstance() {
            super();
        }
    }
}
