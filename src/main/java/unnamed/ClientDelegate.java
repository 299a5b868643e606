package unnamed;

/**
 * The app's side of the HTTP clients, given to GlobalScheduler as its delegate.
 */
public interface ClientDelegate extends GlobalScheduler.Delegate {
}
