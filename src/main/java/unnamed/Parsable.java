package unnamed;

/**
 * Marks a task whose failures show no message and are not retried (see CancellableTask and
 * NetworkErrorHandler).
 */
public interface Parsable {
}
