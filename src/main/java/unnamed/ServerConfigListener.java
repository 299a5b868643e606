package unnamed;

/**
 * The app's side of the server configuration, given to LazySingleton as its listener.
 */
public interface ServerConfigListener extends LazySingleton.Listener {
}
