package unnamed;

public interface SharedInstanceHolder {
    /**
     * A single shared instance, created when the interface is initialized.
     */
    SharedInstance INSTANCE = new SharedInstance();

    final class SharedInstance extends NameValueList {

        public SharedInstance() {
            super();
        }
    }
}
