package unnamed;

/**
 * A logger of frog events that carries extras: each extra set goes out with every later event.
 * Both calls return a logger to chain on.
 */
public interface EventLogger {

    EventLogger extra(String key, Object value);

    EventLogger log(String eventName);
}
