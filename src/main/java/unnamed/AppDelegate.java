package unnamed;

/**
 * The app's delegate for AppSingleton; modules that need the app reach it through
 * AppSingleton.getInstance().listener.
 */
public interface AppDelegate extends AppSingleton.Listener {
}
