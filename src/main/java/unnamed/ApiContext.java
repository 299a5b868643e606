package unnamed;

/**
 * The caller of requests that belong to the app rather than to one page (the settings tab's
 * background refreshes): its requests are tracked in its own tracker, it shows no progress dialog
 * and it never finishes, so its answers always arrive.
 */
public final class ApiContext {

    private static volatile ApiContext instance;

    public final Navigable caller = new Navigable() {
        private final StreamEncoder tracker = new StreamEncoder();

        @Override
        public StreamEncoder getPageTracker() {
            return tracker;
        }

        @Override
        public void addFragmentType(Class<? extends ApiTask> fragmentType) {
        }

        @Override
        public void removeFragmentType(Class<? extends ApiTask> fragmentType) {
        }

        @Override
        public boolean isFinishing() {
            return false;
        }
    };

    public static ApiContext getInstance() {
        if (instance == null) {
            synchronized (ApiContext.class) {
                if (instance == null) {
                    instance = new ApiContext();
                }
            }
        }
        return instance;
    }
}
