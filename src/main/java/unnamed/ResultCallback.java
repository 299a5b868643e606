package unnamed;

/**
 * Receives the result of an asynchronous load (a font, for one).
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
